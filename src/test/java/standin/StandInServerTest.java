package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The stand-in answers the app's own https URLs (through the hosts file and trust store of the
 * test JVM) with answers computed from its content set.
 */
public class StandInServerTest {

    private static final String LIVE_API = "https://cdn.media-app.example/liveapi/";

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void answersConfigSectionPageSearchAndLogin() throws IOException {
        JsonObject config = (JsonObject) call("GET", LIVE_API + "channel/channelGetConfig.json", null)[1];
        JsonObject channel = config.getAsJsonArray("channels").get(0).getAsJsonObject();
        assertTrue(config.getAsJsonObject("config").getAsJsonObject("android").get("versionCode").getAsInt() <= 346);
        assertEquals("HOME", channel.getAsJsonArray("tab_ordering").get(0).getAsJsonObject().get("layout").getAsString());
        assertEquals(LIVE_API + "english/story/news_id.json", channel.get("topic_post_url").getAsString());

        StandInServer.setVersionCodes(400, 350);
        JsonObject android = ((JsonObject) call("GET", LIVE_API + "channel/channelGetConfig.json", null)[1])
                .getAsJsonObject("config").getAsJsonObject("android");
        assertEquals(400, android.get("versionCode").getAsInt());
        assertEquals(350, android.get("minimumSupportedVersionCode").getAsInt());

        // World has five stories and pages hold two: page 2 (counted from 0) is the oldest story alone.
        JsonObject page2 = (JsonObject) call("GET", LIVE_API + "english/section.json?id=world&page=2", null)[1];
        assertEquals(3, page2.get("totalpage").getAsInt());
        assertEquals(2, page2.get("threshold").getAsInt());
        assertEquals(1, page2.getAsJsonArray("news").size());
        assertEquals("1005", page2.getAsJsonArray("news").get(0).getAsJsonObject().get("id").getAsString());

        // The app appends the typed text unencoded; both words must match ("rice" is not "prices").
        JsonObject search = (JsonObject) call("GET", LIVE_API + "english/search.json?q=rice water&page=0", null)[1];
        JsonArray found = search.getAsJsonArray("news");
        assertEquals(1, found.size());
        assertEquals("Researchers grow rice that needs less water", found.get(0).getAsJsonObject().get("title").getAsString());

        Object[] login = call("POST", "https://user.sso-accounts.example/api/v1/sso/login",
                "{\"uniqueid\":\"asha.rao@example.com\",\"password\":\"not-her-password\",\"source\":\"example-app\"}");
        assertEquals(422, login[0]);
        JsonObject error = ((JsonObject) login[1]).getAsJsonObject("error");
        assertEquals("The password is incorrect.", error.getAsJsonObject("details").getAsJsonArray("password").get(0).getAsString());
        assertEquals("not-her-password", StandInServer.received("user.sso-accounts.example", "/api/v1/sso/login").get(0).json().get("password").getAsString());
    }

    /** Returns {status, body as JSON}. */
    private static Object[] call(String method, String url, String body) throws IOException {
        HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = connection.getResponseCode();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
        }
        return new Object[]{status, JsonParser.parseString(new String(bytes.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject()};
    }
}
