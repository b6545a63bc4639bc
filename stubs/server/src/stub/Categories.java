/*
 * Stub server (see StubServer): the categories, each with its subcategories and the count of its
 * new catalogues: those added in the 30 days up to the newest catalogue.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

final class Categories {

    static void register(final StubServer s) {
        s.route("category/GetCategory", c -> getCategory(s.db));
    }

    private static JsonObject getCategory(JsonObject db) {
        LocalDate newest = LocalDate.MIN;
        for (JsonElement e : db.getAsJsonArray("catalogues")) {
            LocalDate added = day(e.getAsJsonObject());
            if (added.isAfter(newest)) newest = added;
        }
        JsonArray data = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("categories")) {
            JsonObject category = e.getAsJsonObject().deepCopy();
            int fresh = 0;
            for (JsonElement c : db.getAsJsonArray("catalogues")) {
                JsonObject cat = c.getAsJsonObject();
                if (StubServer.str(cat, "categoryid").equals(StubServer.str(category, "categoryid"))
                        && day(cat).isAfter(newest.minusDays(30))) fresh++;
            }
            category.addProperty("new_catalog", String.valueOf(fresh));
            data.add(category);
        }
        JsonObject answer = StubServer.answer("true");
        answer.add("data", data);
        return answer;
    }

    private static LocalDate day(JsonObject catalogue) {
        return LocalDate.parse(StubServer.str(catalogue, "createddate").substring(0, 10));
    }
}
