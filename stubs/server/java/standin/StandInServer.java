/*
 * Stand-in server for the app's outside servers, which are not served here: the config CDN and its
 * feeds, the region lookup, the cricket score API, the event-tracking service, the player config
 * and token API, and the two sign-in hosts. It speaks HTTPS on 127.0.0.1:443; the JVM reaches it
 * through -Djdk.net.hosts.file=stubs/hosts (every host the app names maps to 127.0.0.1) and trusts
 * it through -Djavax.net.ssl.trustStore (the keytool certificate that -Dstandin.keystore also
 * names). Every answer is computed from the content set in stubs/server/data (-Dstandin.data).
 *
 * Tests call start() and stop(); received() returns what the app sent; the static setters below
 * let a test change the version gate or the region, or take the server down; issuedOtp() reads the
 * OTP the sign-in service sent.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    static final String MEDIA_HOST = "cdn.media-app.example";
    static final String PLAYER_HOST = "static.player-config.example";
    static final String ANALYTICS_HOST = "analytics.example";

    private static ServerSocket serverSocket;
    private static Thread acceptThread;
    private static ExecutorService workers;
    private static volatile Content content;
    private static volatile SignIn signIn;
    private static JsonObject trackingConfig;
    private static volatile boolean down;
    private static final List<Received> RECEIVED = Collections.synchronizedList(new ArrayList<Received>());

    private static final String STOP_HOOK = "standin.stop";
    private static final Runnable OWN_STOP = StandInServer::stop;

    private StandInServer() {
    }

    /** Loads the content set and listens on 127.0.0.1:443. A second call while running does nothing. */
    public static synchronized void start() {
        if (serverSocket != null) {
            return;
        }
        try {
            File data = new File(System.getProperty("standin.data", "stubs/server/data"));
            content = new Content(data);
            signIn = new SignIn(data);
            trackingConfig = Content.readJson(new File(data, "analytics.json")).getAsJsonObject();
            RECEIVED.clear();
            // Robolectric loads this class again in each of its sandboxes: a copy in another class
            // loader of this JVM may hold the port, and hands over through this hook.
            Object other = System.getProperties().get(STOP_HOOK);
            if (other instanceof Runnable && other != OWN_STOP) {
                ((Runnable) other).run();
            }
            serverSocket = bind();
            System.getProperties().put(STOP_HOOK, OWN_STOP);
            workers = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-worker");
                t.setDaemon(true);
                return t;
            });
            final ServerSocket listening = serverSocket;
            final ExecutorService pool = workers;
            acceptThread = new Thread(() -> {
                while (!listening.isClosed()) {
                    try {
                        final Socket socket = listening.accept();
                        try {
                            pool.execute(() -> serve(socket));
                        } catch (RuntimeException stopping) {
                            socket.close();
                        }
                    } catch (IOException closed) {
                        // stop() closed the socket
                    }
                }
            }, "standin-accept");
            acceptThread.setDaemon(true);
            acceptThread.start();
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("stand-in server could not start: " + e, e);
        }
    }

    /** Another test run on this machine holds the port until its JVM ends: wait for it (up to 30 min). */
    private static ServerSocket bind() throws Exception {
        for (int tries = 0; ; tries++) {
            try {
                return sslContext().getServerSocketFactory().createServerSocket(443, 50, bindAddress());
            } catch (java.net.BindException busy) {
                if (tries >= 1800) {
                    throw busy;
                }
                Thread.sleep(1000);
            }
        }
    }

    /** The address the hosts file (-Djdk.net.hosts.file) gives the app's hosts: 127.0.0.1 in stubs/hosts. */
    private static InetAddress bindAddress() throws IOException {
        String hosts = System.getProperty("jdk.net.hosts.file");
        if (hosts != null) {
            for (String line : java.nio.file.Files.readAllLines(new File(hosts).toPath())) {
                if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
                    return InetAddress.getByName(line.trim().split("\\s+")[0]);
                }
            }
        }
        return InetAddress.getByName("127.0.0.1");
    }

    /** Closes the socket and ends every worker. Safe to call when not running. */
    public static synchronized void stop() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
        }
        if (workers != null) {
            workers.shutdownNow();
            try {
                workers.awaitTermination(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        }
        if (acceptThread != null) {
            try {
                acceptThread.join(5000);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        }
        serverSocket = null;
        System.getProperties().remove(STOP_HOOK, OWN_STOP);
        acceptThread = null;
        workers = null;
    }

    // ---- hooks for tests ----

    /** Sets config.android.versionCode and minimumSupportedVersionCode in every config answer. */
    public static void setVersionCodes(int versionCode, int minimumSupportedVersionCode) {
        requireStarted().setVersionCodes(versionCode, minimumSupportedVersionCode);
    }

    /** The region that region.json answers ("IN" or "US"). */
    public static void setRegion(String region) {
        requireStarted().setRegion(region);
    }

    /** When true every request is answered 503, as by a server that is down; reset() brings it back. */
    public static void setDown(boolean isDown) {
        down = isDown;
    }

    /** The last OTP the sign-in service issued for this e-mail or mobile number, or null. */
    public static String issuedOtp(String emailOrMobile) {
        requireStarted();
        return signIn.issuedOtp(emailOrMobile);
    }

    /** Reloads the content set and the users, drops sessions, OTPs, tokens and what was received. */
    public static synchronized void reset() {
        if (serverSocket == null) {
            return;
        }
        File data = new File(System.getProperty("standin.data", "stubs/server/data"));
        content = new Content(data);
        signIn = new SignIn(data);
        RECEIVED.clear();
        down = false;
    }

    /** Every request received since start, reset or clearReceived, oldest first. */
    public static List<Received> received() {
        synchronized (RECEIVED) {
            return new ArrayList<>(RECEIVED);
        }
    }

    /** The requests to this host whose path starts with pathPrefix, oldest first. */
    public static List<Received> received(String host, String pathPrefix) {
        List<Received> found = new ArrayList<>();
        for (Received r : received()) {
            if (r.host.equalsIgnoreCase(host) && r.path.startsWith(pathPrefix)) {
                found.add(r);
            }
        }
        return found;
    }

    public static void clearReceived() {
        RECEIVED.clear();
    }

    private static Content requireStarted() {
        if (content == null) {
            throw new IllegalStateException("stand-in server not started");
        }
        return content;
    }

    // ---- HTTP ----

    /** One request as the app sent it. */
    public static final class Received {
        public final String method;
        public final String host;
        public final String path;
        /** The query string as sent, without "?", or "" when there is none. */
        public final String query;
        public final String body;

        Received(String method, String host, String path, String query, String body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        /** The body as JSON (null when it is empty or not JSON). */
        public JsonObject json() {
            return Request.parseObject(body);
        }

        @Override
        public String toString() {
            return method + " https://" + host + path + (query.isEmpty() ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    /** A parsed request: host, path, decoded query parameters and body. */
    static final class Request {
        final String method;
        final String host;
        final String path;
        final Map<String, String> params;
        final String body;

        Request(String method, String host, String path, Map<String, String> params, String body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.params = params;
            this.body = body;
        }

        String param(String name) {
            return params.get(name);
        }

        /** The page parameter, 0 when absent or not a number (pages count from 0). */
        int page() {
            try {
                return Math.max(0, Integer.parseInt(params.get("page").trim()));
            } catch (RuntimeException e) {
                return 0;
            }
        }

        JsonObject json() {
            return parseObject(body);
        }

        static JsonObject parseObject(String text) {
            try {
                JsonElement element = JsonParser.parseString(text);
                return element.isJsonObject() ? element.getAsJsonObject() : null;
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    static final class Response {
        final int status;
        final String contentType;
        final byte[] body;

        Response(int status, String contentType, String body) {
            this(status, contentType, body.getBytes(StandardCharsets.UTF_8));
        }

        Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Response json(int status, JsonElement body) {
            return new Response(status, "application/json; charset=utf-8", body.toString());
        }

        static Response json(JsonElement body) {
            return json(200, body);
        }

        static Response text(int status, String contentType, String body) {
            return new Response(status, contentType, body);
        }

        static Response notFound() {
            JsonObject body = new JsonObject();
            body.addProperty("error", "not found");
            return json(404, body);
        }
    }

    private static void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(15000);
            InputStream in = s.getInputStream();
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return;
            }
            Map<String, String> headers = new LinkedHashMap<>();
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
            }
            byte[] body = new byte[0];
            if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
                body = readChunked(in);
            } else if (headers.containsKey("content-length")) {
                body = readFully(in, Integer.parseInt(headers.get("content-length")));
            }
            Response response = handle(requestLine, headers, new String(body, StandardCharsets.UTF_8));
            boolean head = requestLine.startsWith("HEAD ");
            OutputStream out = s.getOutputStream();
            String head1 = "HTTP/1.1 " + response.status + " " + reason(response.status) + "\r\n"
                    + "Content-Type: " + response.contentType + "\r\n"
                    + "Content-Length: " + response.body.length + "\r\n"
                    + "Connection: close\r\n\r\n";
            out.write(head1.getBytes(StandardCharsets.ISO_8859_1));
            if (!head) {
                out.write(response.body);
            }
            out.flush();
        } catch (Exception e) {
            // a client that went away, or a broken request: nothing to answer
        }
    }

    /**
     * The request target is everything between the method and the last " HTTP/", so a query the
     * client did not encode (a search for two words sends a raw space) arrives whole.
     */
    static Response handle(String requestLine, Map<String, String> headers, String body) {
        int firstSpace = requestLine.indexOf(' ');
        int version = requestLine.lastIndexOf(" HTTP/");
        String method = requestLine.substring(0, firstSpace);
        String target = version > firstSpace ? requestLine.substring(firstSpace + 1, version) : requestLine.substring(firstSpace + 1);
        String host = headers.containsKey("host") ? headers.get("host").replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT) : "";
        // "?" starts the query; a URL that appends "&page=N" to a path without "?" is read the same way
        int split = target.indexOf('?');
        if (split < 0) {
            split = target.indexOf('&');
        }
        String path = split < 0 ? target : target.substring(0, split);
        String query = split < 0 ? "" : target.substring(split + 1);
        RECEIVED.add(new Received(method, host, path, query, body));
        Request request = new Request(method, host, path, parseQuery(query), body);
        Response response;
        if (down) {
            return Response.text(503, "text/plain; charset=utf-8", "down");
        }
        try {
            response = route(request);
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("error", String.valueOf(e));
            response = Response.json(500, error);
        }
        return response == null ? Response.notFound() : response;
    }

    private static Response route(Request request) {
        String host = request.host;
        if (host.startsWith("user.sso")) {
            return signIn.answer(request);
        }
        if (host.equals(ANALYTICS_HOST)) {
            return tracking(request);
        }
        return content.answer(request);
    }

    /**
     * Event tracking: GET /{propertyId}/config gives the module's timings; POST /registration
     * answers the device's id (the same id for the same device description); /subscription,
     * /user, /batch and /event are acknowledged. received() keeps every upload.
     */
    private static Response tracking(Request request) {
        String path = request.path;
        if ("GET".equals(request.method) && path.matches("/[^/]+/config")) {
            return Response.json(trackingConfig);
        }
        if (!"POST".equals(request.method)) {
            return null;
        }
        JsonObject body = request.json();
        if (body == null) {
            JsonObject error = new JsonObject();
            error.addProperty("error", "body is not a JSON object");
            return Response.json(400, error);
        }
        JsonObject answer = new JsonObject();
        switch (path) {
            case "/registration":
                String device = body.has("_dev") ? body.get("_dev").toString() : body.toString();
                answer.addProperty("id", "ln-" + UUID.nameUUIDFromBytes(device.getBytes(StandardCharsets.UTF_8)));
                return Response.json(answer);
            case "/batch":
                answer.addProperty("status", "ok");
                answer.addProperty("events", body.has("e") && body.get("e").isJsonArray() ? body.getAsJsonArray("e").size() : 0);
                return Response.json(answer);
            case "/subscription":
            case "/user":
            case "/event":
                answer.addProperty("status", "ok");
                return Response.json(answer);
            default:
                return null;
        }
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(name), decode(value));
        }
        return params;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return text;
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c == -1 && line.size() == 0) {
            return null;
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    private static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] bytes = new byte[length];
        int read = 0;
        while (read < length) {
            int n = in.read(bytes, read, length - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        return bytes;
    }

    private static byte[] readChunked(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (String size = readLine(in); size != null; size = readLine(in)) {
            int length = Integer.parseInt(size.split(";")[0].trim(), 16);
            if (length == 0) {
                for (String trailer = readLine(in); trailer != null && !trailer.isEmpty(); trailer = readLine(in)) {
                    // trailers are ignored
                }
                break;
            }
            body.write(readFully(in, length));
            readLine(in);
        }
        return body.toByteArray();
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 400: return "Bad Request";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 422: return "Unprocessable Entity";
            case 503: return "Service Unavailable";
            default: return "Error";
        }
    }

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("standin.keystore", "target/standin/standin.p12");
        char[] password = "standin".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }
}
