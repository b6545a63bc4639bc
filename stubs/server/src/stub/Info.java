/*
 * Stub server (see StubServer): what the shop tells its resellers: the news and offers, the FAQ
 * and the policies.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Info {

    static void register(final StubServer s) {
        s.route("NewsUpdate/NewsUpdate", c -> list(s.db, "news"));
        s.route("Policy/GetPolicy", c -> list(s.db, "policies"));
        s.route("Faq/GetFaq", c -> faq(s.db));
    }

    private static JsonObject list(JsonObject db, String table) {
        JsonObject answer = StubServer.answer("true");
        answer.add("data", db.getAsJsonArray(table).deepCopy());
        return answer;
    }

    /** The category names, and every question with the category it belongs to. */
    private static JsonObject faq(JsonObject db) {
        JsonArray categories = new JsonArray(), data = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("faq")) {
            String category = StubServer.str(e.getAsJsonObject(), "category");
            categories.add(category);
            for (JsonElement q : e.getAsJsonObject().getAsJsonArray("questions")) {
                JsonObject entry = q.getAsJsonObject().deepCopy();
                entry.addProperty("faqcategory", category);
                data.add(entry);
            }
        }
        JsonObject answer = StubServer.answer("true");
        answer.add("data", data);
        answer.add("category", categories);
        return answer;
    }
}
