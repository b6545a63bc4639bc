/*
 * Stub server (see StubServer): the users' wallets. A wallet's balance is
 * the sum of its entries (table "wallet"): credits (transactionType "1", money added) less
 * withdrawal requests ("2").
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Wallet {

    static void register(final StubServer s) {
        s.route("WalletBalance/GetUserCurrentBalance", c -> passbook(s.db, c.get("user_id")));
        s.route("WalletBalance/AddWithdrawRequest", c -> withdraw(s.db, c));
        s.route("WalletBalance/AddWalletBalance", c -> credit(s.db, c));
    }

    /** The balance and the entries, newest first. */
    private static JsonObject passbook(JsonObject db, String userId) {
        if (StubServer.find(db, "users", "userid", userId) == null) return StubServer.answer("false");
        JsonArray history = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("wallet")) {
            if (StubServer.str(e.getAsJsonObject(), "userid").equals(userId)) history.add(e);
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = history.size() - 1; i >= 0; i--) newestFirst.add(history.get(i));
        JsonObject data = new JsonObject();
        data.addProperty("balance", String.valueOf(balance(db, userId)));
        JsonObject answer = StubServer.answer("true");
        answer.add("data", data);
        answer.add("transactionHistory", newestFirst);
        return answer;
    }

    static int balance(JsonObject db, String userId) {
        int sum = 0;
        for (JsonElement e : db.getAsJsonArray("wallet")) {
            JsonObject entry = e.getAsJsonObject();
            if (!StubServer.str(entry, "userid").equals(userId)) continue;
            int amount = StubServer.number(StubServer.str(entry, "amount"), 0);
            sum += StubServer.str(entry, "transactionType").equals("2") ? -amount : amount;
        }
        return sum;
    }

    /** A withdrawal request of a whole amount, at most the balance. */
    private static JsonObject withdraw(JsonObject db, StubServer.Call c) {
        String userId = c.get("user_id");
        int amount = StubServer.number(c.get("amount"), 0);
        JsonObject answer = new JsonObject();
        boolean known = StubServer.find(db, "users", "userid", userId) != null;
        boolean ok = known && amount > 0 && amount <= balance(db, userId);
        answer.addProperty("status", ok);
        if (!ok) {
            answer.addProperty("massage", known && amount > 0 ? "Insufficient wallet balance" : "Invalid request");
            return answer;
        }
        add(db, userId, "2", amount, "Withdrawal request");
        answer.addProperty("massage", "Withdrawal request of Rs. " + amount + " sent");
        return answer;
    }

    /** Money added through a Paytm payment. */
    private static JsonObject credit(JsonObject db, StubServer.Call c) {
        String userId = c.get("user_id");
        int amount = (int) Math.round(parse(c.get("amount")));
        if (StubServer.find(db, "users", "userid", userId) == null || amount <= 0) {
            JsonObject answer = StubServer.answer("false");
            answer.addProperty("massage", "Invalid request");
            return answer;
        }
        add(db, userId, "1", amount, "Added from Paytm (" + c.get("txnid") + ")");
        JsonObject answer = StubServer.answer("true");
        answer.addProperty("balance", String.valueOf(balance(db, userId)));
        answer.addProperty("massage", "Rs. " + amount + " added to your wallet");
        return answer;
    }

    private static double parse(String amount) {
        try {
            return Double.parseDouble(amount.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Adds an entry dated now (UTC) and keeps the user's balance, which login answers, in step. */
    private static void add(JsonObject db, String userId, String type, int amount, String description) {
        JsonObject entry = new JsonObject();
        entry.addProperty("userid", userId);
        entry.addProperty("description", description);
        entry.addProperty("transactionType", type);
        entry.addProperty("amount", String.valueOf(amount));
        entry.addProperty("addedOn", Checkout.now());
        db.getAsJsonArray("wallet").add(entry);
        StubServer.find(db, "users", "userid", userId).addProperty("balance", String.valueOf(balance(db, userId)));
    }
}
