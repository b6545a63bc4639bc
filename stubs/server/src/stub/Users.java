/*
 * Stub server (see StubServer): the users' accounts: log in, register, the forgotten password's
 * OTP, the password change and the profile with its photo.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.ThreadLocalRandom;

final class Users {

    static void register(final StubServer s) {
        s.route("Login_registrator/login", c -> login(s.db, c));
        s.route("Login_registrator/register", c -> signUp(s.db, c));
        s.route("Login_registrator/GetUserDetails", c -> withUser(StubServer.find(s.db, "users", "userid", c.get("user_id"))));
        s.route("Login_registrator/updateUserProfile", c -> updateProfile(s, c));
        s.route("Users/ForgotPassword", c -> forgotPassword(s.db, c));
        s.route("Users/ChangePassword", c -> changePassword(s.db, c));
    }

    /** The user's details as the app reads them: everything but the password and the OTP. */
    static JsonObject details(JsonObject user) {
        JsonObject out = user.deepCopy();
        out.remove("password");
        out.remove("otp");
        return out;
    }

    /** The user with that email, in any case, or null. */
    private static JsonObject byEmail(JsonObject db, String email) {
        for (JsonElement e : db.getAsJsonArray("users")) {
            if (StubServer.str(e.getAsJsonObject(), "email").equalsIgnoreCase(email.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    /** Checks the password of the user with that email (in any case). */
    private static JsonObject login(JsonObject db, StubServer.Call c) {
        JsonObject user = byEmail(db, c.get("email"));
        if (user != null && StubServer.str(user, "password").equals(c.get("password"))) {
            JsonObject answer = result("1", "Login successful");
            answer.getAsJsonArray("data").add(details(user));
            return answer;
        }
        return result("0", "Invalid email or password");
    }

    /** A new reseller account, unless the email is taken. */
    private static JsonObject signUp(JsonObject db, StubServer.Call c) {
        if (c.get("email").trim().isEmpty() || c.get("password").isEmpty()) return result("0", "Email and password are required");
        if (byEmail(db, c.get("email")) != null) return result("0", "This email is already registered");
        JsonObject user = new JsonObject();
        user.addProperty("userid", String.valueOf(Checkout.nextId(db.getAsJsonArray("users"), "userid")));
        user.addProperty("email", c.get("email").trim());
        user.addProperty("password", c.get("password"));
        user.addProperty("fname", c.get("first_name"));
        user.addProperty("lname", c.get("last_name"));
        user.addProperty("mono", c.get("mobile"));
        user.addProperty("username", c.get("user_name"));
        user.addProperty("image", "");
        user.addProperty("facebook", "");
        user.addProperty("referral_code", c.get("referral_code"));
        user.addProperty("login_type", "email");
        user.addProperty("balance", "0");
        user.addProperty("life_line", "0");
        user.addProperty("roleid", "3");
        user.addProperty("token", c.get("token"));
        db.getAsJsonArray("users").add(user);
        return withUser(user);
    }

    /** Stores the names, and the photo when one is sent under a new path of its own. */
    private static JsonObject updateProfile(StubServer s, StubServer.Call c) {
        JsonObject user = StubServer.find(s.db, "users", "userid", c.get("user_id"));
        if (user == null) return withUser(null);
        user.addProperty("fname", c.get("first_name"));
        user.addProperty("lname", c.get("last_name"));
        byte[] photo = c.files.get("image");
        if (photo != null) {
            String path = "uploads/users/" + StubServer.str(user, "userid") + "_" + s.served() + ".jpg";
            s.store(path, photo);
            user.addProperty("image", path);
        }
        return withUser(user);
    }

    /** Makes an OTP for a known email; the real server mails it, this one prints it. */
    private static JsonObject forgotPassword(JsonObject db, StubServer.Call c) {
        JsonObject user = byEmail(db, c.get("email"));
        JsonObject answer = StubServer.answer(user == null ? "false" : "true");
        if (user == null) {
            answer.addProperty("massage", "This email is not registered");
            return answer;
        }
        String otp = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
        user.addProperty("otp", otp);
        System.out.println("stub server mail to " + StubServer.str(user, "email") + ": your OTP is " + otp);
        answer.addProperty("massage", "An OTP has been sent to <b>" + StubServer.str(user, "email") + "</b>");
        answer.addProperty("OTP", otp);
        JsonArray data = new JsonArray();
        data.add(details(user));
        answer.add("data", data);
        return answer;
    }

    /** Sets the user's password; this call answers "true", not "1". */
    private static JsonObject changePassword(JsonObject db, StubServer.Call c) {
        JsonObject user = StubServer.find(db, "users", "userid", c.get("userid"));
        if (user == null || c.get("pass").isEmpty()) return result("false", "Password not changed");
        user.addProperty("password", c.get("pass"));
        user.remove("otp");
        return result("true", "Password changed successfully");
    }

    /** The user in the Login answer, or a refusal when there is none. */
    private static JsonObject withUser(JsonObject user) {
        if (user == null) return result("0", "No such user");
        JsonObject answer = result("1", "Success");
        answer.getAsJsonArray("data").add(details(user));
        return answer;
    }

    static JsonObject result(String success, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        answer.addProperty("message", message);
        answer.add("data", new JsonArray());
        return answer;
    }
}
