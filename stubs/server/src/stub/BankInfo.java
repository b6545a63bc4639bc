/*
 * Stub server (see StubServer): the users' payout details (table "bank_details"), bank account,
 * Paytm and a cheque photo, one record a user.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class BankInfo {
    private static final String[] FIELDS = {"accname", "bankname", "accno", "ifsccode", "branch", "acctype",
            "paytmname", "paytmno"};

    static void register(final StubServer s) {
        s.route("BankInfo/BankInfo", c -> c.method == StubServer.Method.GET
                ? answer(s, StubServer.find(s.db, "bank_details", "userid", c.get("userid")))
                : save(s, c));
    }

    /** Stores every posted field, and the uploaded photo in place of the old one. */
    private static JsonObject save(StubServer s, StubServer.Call c) {
        String userId = c.get("customerid");
        if (StubServer.find(s.db, "users", "userid", userId) == null) return answer(s, null);
        JsonObject record = StubServer.find(s.db, "bank_details", "userid", userId);
        if (record == null) {
            record = new JsonObject();
            record.addProperty("userid", userId);
            s.db.getAsJsonArray("bank_details").add(record);
        }
        for (String field : FIELDS) record.addProperty(field, c.get(field));
        byte[] photo = c.files.get("image");
        if (photo != null) {
            record.addProperty("image", s.store("uploads/cheque/" + userId + "-" + System.nanoTime() + ".jpg", photo));
        }
        return answer(s, record);
    }

    /** The record as the app reads it, its photo as a full URL; "false" when there is none. */
    private static JsonObject answer(StubServer s, JsonObject record) {
        JsonObject answer = StubServer.answer(record == null ? "false" : "true");
        JsonArray data = new JsonArray();
        if (record != null) {
            JsonObject out = record.deepCopy();
            String image = StubServer.str(record, "image");
            out.addProperty("image", image.isEmpty() ? "" : s.backend() + image);
            data.add(out);
        }
        answer.add("data", data);
        return answer;
    }
}
