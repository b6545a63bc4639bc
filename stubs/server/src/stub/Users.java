/*
 * Stub server (see StubServer): the users' accounts.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Users {

    static void register(final StubServer s) {
        s.route("Login_registrator/login", c -> login(s.db, c));
    }

    /** The user's details as the app reads them: everything but the password. */
    static JsonObject details(JsonObject user) {
        JsonObject out = user.deepCopy();
        out.remove("password");
        return out;
    }

    /** Checks the password of the user with that email (in any case). */
    private static JsonObject login(JsonObject db, StubServer.Call c) {
        for (JsonElement e : db.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (StubServer.str(user, "email").equalsIgnoreCase(c.get("email").trim())
                    && StubServer.str(user, "password").equals(c.get("password"))) {
                JsonObject answer = result("1", "Login successful");
                answer.getAsJsonArray("data").add(details(user));
                return answer;
            }
        }
        return result("0", "Invalid email or password");
    }

    static JsonObject result(String success, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        answer.addProperty("message", message);
        answer.add("data", new JsonArray());
        return answer;
    }
}
