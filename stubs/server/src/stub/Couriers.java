/*
 * Stub server (see StubServer): the couriers that deliver to a pincode, with their charge.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Couriers {

    static void register(final StubServer s) {
        s.route("AdmPincode/AdmPincode", c -> serving(s.db, c.get("pin_code").trim()));
    }

    /** Status "false", with no couriers, when none serves the pincode. */
    private static JsonObject serving(JsonObject db, String pinCode) {
        JsonArray data = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("couriers")) {
            JsonObject courier = e.getAsJsonObject();
            for (JsonElement pin : courier.getAsJsonArray("pincodes")) {
                if (!pin.getAsString().equals(pinCode)) continue;
                JsonObject out = courier.deepCopy();
                out.remove("pincodes");
                out.addProperty("pin_code", pinCode);
                data.add(out);
            }
        }
        JsonObject answer = StubServer.answer(data.size() > 0 ? "true" : "false");
        answer.add("data", data);
        return answer;
    }
}
