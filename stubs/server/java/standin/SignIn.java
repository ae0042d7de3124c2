/*
 * Part of the stand-in server for the app's outside servers (see StandInServer): the sign-in
 * service on user.sso.example and user.sso-accounts.example. It holds the users of
 * stubs/server/data/users.json plus those who register, issues OTPs (StandInServer.issuedOtp reads
 * them), and checks every request against what it holds. Answers are
 * {result:{...}, error:{message, details:{field:[text]}}, status:"200"|"4xx"}; flags are "true"/"false".
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

final class SignIn {

    private static final int MIN_PASSWORD = 6;

    static final class User {
        String firstName;
        String lastName;
        String email;
        String mobile;
        /** Null for a user who only signed in through a social account. */
        String password;
        String city;
        String state;
        String profileImage;
    }

    private static final class Session {
        final String token;
        final User user;

        Session(String token, User user) {
            this.token = token;
            this.user = user;
        }
    }

    private static final class Pending {
        final User user;
        final String otp;

        Pending(User user, String otp) {
            this.user = user;
            this.otp = otp;
        }
    }

    private final List<User> users = new ArrayList<>();
    /** Registrations waiting for their OTP, by device uuid. */
    private final Map<String, Pending> pending = new LinkedHashMap<>();
    /** Password-reset OTPs, by user. */
    private final Map<User, String> resetOtps = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    /** The last OTP issued for each e-mail or mobile (lower case), for tests. */
    private final Map<String, String> issued = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();

    SignIn(File data) {
        for (JsonElement e : Content.readJson(new File(data, "users.json")).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.firstName = Content.str(o, "first_name");
            u.lastName = Content.str(o, "last_name");
            u.email = Content.str(o, "email");
            u.mobile = Content.str(o, "mobile");
            u.password = Content.str(o, "password");
            u.city = Content.str(o, "city");
            u.state = Content.str(o, "state");
            u.profileImage = Content.str(o, "profile_image");
            users.add(u);
        }
    }

    synchronized String issuedOtp(String emailOrMobile) {
        return emailOrMobile == null ? null : issued.get(emailOrMobile.trim().toLowerCase(Locale.ROOT));
    }

    synchronized Response answer(Request r) {
        String path = r.path;
        if (!path.startsWith("/api/v1/")) {
            return null;
        }
        path = path.substring("/api/v1/".length());
        if ("GET".equals(r.method) && "user/loggedin".equals(path)) {
            return loggedIn(r.param("source"));
        }
        if (!"POST".equals(r.method)) {
            return null;
        }
        JsonObject body = r.json();
        if (body == null) {
            return fail(400, "The request body must be a JSON object.", null);
        }
        switch (path) {
            case "sso/login":
                return login(body);
            case "user/registers":
                return register(body);
            case "user/verifyregisteruser":
                return verifyRegistration(body);
            case "user/forgetpassword":
                return forgotPassword(body);
            case "user/verifyotp":
                return resetPassword(body);
            case "user/logout":
                return logout(body);
            case "user/sociallogin":
                return socialLogin(body);
            default:
                return null;
        }
    }

    private Response login(JsonObject body) {
        String uniqueId = text(body, "uniqueid");
        String password = text(body, "password");
        Map<String, String> errors = new LinkedHashMap<>();
        if (uniqueId.isEmpty()) {
            errors.put("uniqueid", "The email or mobile field is required.");
        }
        if (password.isEmpty()) {
            errors.put("password", "The password field is required.");
        }
        if (!errors.isEmpty()) {
            return fail(422, "The given data was invalid.", errors);
        }
        User user = find(uniqueId);
        if (user == null) {
            return fail(422, "Login failed.", one("uniqueid", "No account was found for this email or mobile."));
        }
        if (user.password == null || !user.password.equals(password)) {
            return fail(422, "Login failed.", one("password", "The password is incorrect."));
        }
        JsonObject result = newSession(user);
        result.addProperty("message", "You are now logged in.");
        return ok(result);
    }

    private Response register(JsonObject body) {
        User user = new User();
        user.firstName = text(body, "first_name");
        user.lastName = text(body, "last_name");
        user.email = text(body, "email");
        user.mobile = text(body, "mobile");
        user.password = text(body, "password");
        String uuid = text(body, "uuid");
        Map<String, String> errors = new LinkedHashMap<>();
        if (user.firstName.isEmpty()) {
            errors.put("first_name", "The first name field is required.");
        }
        if (user.email.isEmpty() && user.mobile.isEmpty()) {
            errors.put("email", "The email or mobile field is required.");
        } else if (!user.email.isEmpty() && !user.email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            errors.put("email", "The email must be a valid email address.");
        } else if (!user.email.isEmpty() && find(user.email) != null) {
            errors.put("email", "The email has already been taken.");
        }
        if (!user.mobile.isEmpty() && !user.mobile.matches("\\d{10}")) {
            errors.put("mobile", "The mobile must be 10 digits.");
        } else if (!user.mobile.isEmpty() && find(user.mobile) != null) {
            errors.put("mobile", "The mobile has already been taken.");
        }
        if (user.password.length() < MIN_PASSWORD) {
            errors.put("password", "The password must be at least " + MIN_PASSWORD + " characters.");
        }
        if (uuid.isEmpty()) {
            errors.put("uuid", "The uuid field is required.");
        }
        if (!errors.isEmpty()) {
            return fail(422, "The given data was invalid.", errors);
        }
        String otp = newOtp(user);
        pending.put(uuid, new Pending(user, otp));
        JsonObject result = new JsonObject();
        result.addProperty("isSend", "true");
        result.addProperty("message", "An OTP has been sent to " + mask(user.email.isEmpty() ? user.mobile : user.email) + ".");
        return ok(result);
    }

    private Response verifyRegistration(JsonObject body) {
        Pending waiting = pending.get(text(body, "uuid"));
        if (waiting == null) {
            return fail(422, "The given data was invalid.", one("uuid", "No registration is waiting for this device."));
        }
        if (!waiting.otp.equals(text(body, "otp"))) {
            return fail(422, "The given data was invalid.", one("otp", "The OTP is invalid."));
        }
        pending.remove(text(body, "uuid"));
        users.add(waiting.user);
        JsonObject result = newSession(waiting.user);
        result.addProperty("isRegister", "true");
        result.addProperty("message", "Your account has been created.");
        return ok(result);
    }

    private Response loggedIn(String sessionId) {
        Session session = sessionId == null ? null : sessions.get(sessionId);
        if (session == null) {
            return fail(400, "The session has expired. Please log in again.", null);
        }
        User u = session.user;
        JsonObject details = new JsonObject();
        details.addProperty("first_name", orEmpty(u.firstName));
        details.addProperty("last_name", orEmpty(u.lastName));
        details.addProperty("email", orEmpty(u.email));
        details.addProperty("mobile", orEmpty(u.mobile));
        details.addProperty("city", orEmpty(u.city));
        details.addProperty("state", orEmpty(u.state));
        details.addProperty("profile_image", orEmpty(u.profileImage));
        JsonObject data = new JsonObject();
        data.addProperty("token", session.token);
        data.add("details", details);
        JsonObject result = new JsonObject();
        result.addProperty("message", "User details.");
        result.addProperty("token", session.token);
        result.addProperty("sessionId", sessionId);
        result.add("data", data);
        return ok(result);
    }

    private Response forgotPassword(JsonObject body) {
        String uniqueId = text(body, "uniqueid");
        if (uniqueId.isEmpty()) {
            return fail(422, "The given data was invalid.", one("uniqueid", "The email or mobile field is required."));
        }
        User user = find(uniqueId);
        if (user == null) {
            return fail(422, "The given data was invalid.", one("uniqueid", "No account was found for this email or mobile."));
        }
        resetOtps.put(user, newOtp(user));
        JsonObject result = new JsonObject();
        result.addProperty("isVerify", "true");
        result.addProperty("isSend", "true");
        result.addProperty("message", "An OTP has been sent to " + mask(uniqueId) + ".");
        return ok(result);
    }

    private Response resetPassword(JsonObject body) {
        User user = find(text(body, "uniqueid"));
        if (user == null) {
            return fail(422, "The given data was invalid.", one("uniqueid", "No account was found for this email or mobile."));
        }
        String otp = resetOtps.get(user);
        if (otp == null || !otp.equals(text(body, "otp"))) {
            return fail(422, "The given data was invalid.", one("otp", "The OTP is invalid."));
        }
        String password = text(body, "password");
        if (password.length() < MIN_PASSWORD) {
            return fail(422, "The given data was invalid.", one("password", "The password must be at least " + MIN_PASSWORD + " characters."));
        }
        user.password = password;
        resetOtps.remove(user);
        JsonObject result = new JsonObject();
        result.addProperty("isVerify", "true");
        result.addProperty("message", "Your password has been changed. Please log in.");
        return ok(result);
    }

    private Response logout(JsonObject body) {
        String sessionId = text(body, "sess_id");
        String token = text(body, "token");
        Session session = sessions.get(sessionId);
        if (session == null || (!token.isEmpty() && !token.equals(session.token))) {
            return fail(400, "No active session was found.", null);
        }
        sessions.remove(sessionId);
        JsonObject result = new JsonObject();
        result.addProperty("isLogout", "true");
        result.addProperty("message", "You have been logged out.");
        return ok(result);
    }

    /** Google or Facebook sign-in: the account with this e-mail, created on first use. */
    private Response socialLogin(JsonObject body) {
        String email = text(body, "email");
        if (email.isEmpty()) {
            email = text(body, "social_id");
        }
        if (email.isEmpty()) {
            return fail(422, "The given data was invalid.", one("email", "The email field is required."));
        }
        User user = find(email);
        boolean created = user == null;
        if (created) {
            user = new User();
            user.firstName = text(body, "first_name");
            user.lastName = text(body, "last_name");
            user.email = email;
            user.mobile = text(body, "mobile");
            user.profileImage = text(body, "profile_image");
            users.add(user);
        }
        JsonObject result = newSession(user);
        result.addProperty("isRegister", created ? "true" : "false");
        result.addProperty("message", "You are now logged in with " + text(body, "platform") + ".");
        return ok(result);
    }

    // ---- helpers ----

    private User find(String uniqueId) {
        String id = uniqueId.trim();
        for (User u : users) {
            if ((u.email != null && !u.email.isEmpty() && u.email.equalsIgnoreCase(id))
                    || (u.mobile != null && !u.mobile.isEmpty() && u.mobile.equals(id))) {
                return u;
            }
        }
        return null;
    }

    private JsonObject newSession(User user) {
        String sessionId = UUID.randomUUID().toString();
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionId, new Session(token, user));
        JsonObject result = new JsonObject();
        result.addProperty("token", token);
        result.addProperty("sessionId", sessionId);
        return result;
    }

    private String newOtp(User user) {
        String otp = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        for (String key : new String[]{user.email, user.mobile}) {
            if (key != null && !key.isEmpty()) {
                issued.put(key.toLowerCase(Locale.ROOT), otp);
            }
        }
        return otp;
    }

    private static String mask(String id) {
        int at = id.indexOf('@');
        if (at > 0) {
            return id.charAt(0) + stars(at - 1) + id.substring(at);
        }
        return id.length() <= 4 ? id : stars(id.length() - 4) + id.substring(id.length() - 4);
    }

    private static String stars(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append('*');
        }
        return s.toString();
    }

    private static String text(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e instanceof JsonNull ? "" : e.getAsString().trim();
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static Map<String, String> one(String field, String message) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put(field, message);
        return m;
    }

    private static Response ok(JsonObject result) {
        JsonObject o = new JsonObject();
        o.add("result", result);
        o.add("error", JsonNull.INSTANCE);
        o.addProperty("status", "200");
        return Response.json(o);
    }

    private static Response fail(int status, String message, Map<String, String> details) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        if (details != null) {
            JsonObject d = new JsonObject();
            for (Map.Entry<String, String> e : details.entrySet()) {
                JsonArray texts = new JsonArray();
                texts.add(e.getValue());
                d.add(e.getKey(), texts);
            }
            error.add("details", d);
        }
        JsonObject o = new JsonObject();
        o.add("result", JsonNull.INSTANCE);
        o.add("error", error);
        o.addProperty("status", String.valueOf(status));
        return Response.json(status, o);
    }
}
