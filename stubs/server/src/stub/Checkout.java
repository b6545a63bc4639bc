/*
 * Stub server (see StubServer): the checkout. Each user's senders and buyers, the stock check,
 * placing an order (its lines, totals and payment, with the stock lowered) and the checksum that
 * a prepaid payment carries, made with the key of the setting lyka.paytm.key.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import fi.iki.elonen.NanoHTTPD.Method;

final class Checkout {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] SENDER = {"sendername", "senderno"};
    private static final String[] BUYER = {"buyername", "contactno", "flatno", "street", "city", "state", "pincode"};

    static void register(final StubServer s) {
        s.route("sender/sender", c -> c.method == Method.POST
                ? save(s.db, "senders", "senderid", SENDER, c, "") : list(s.db, "senders", c));
        s.route("sender/editsender", c -> save(s.db, "senders", "senderid", SENDER, c, c.get("senderid")));
        s.route("Buyer/Buyer", c -> c.method == Method.POST
                ? save(s.db, "buyers", "buyerid", BUYER, c, c.get("buyerid")) : list(s.db, "buyers", c));
        s.route("order/CheckAvalability", c -> {
            JsonArray lines = lines(c.get("orderitemlist"));
            return lines == null ? failure("No items in the order") : stock(s.db, lines);
        });
        s.route("order/order", c -> order(s.db, c));
        s.route("Paytm/generateChecksum", c -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("CHECKSUMHASH", checksum(c));
            return answer;
        });
    }

    /** The user's rows of a table; status "false" when there are none. */
    private static JsonObject list(JsonObject db, String table, StubServer.Call c) {
        JsonArray data = new JsonArray();
        for (JsonElement e : db.getAsJsonArray(table)) {
            if (StubServer.str(e.getAsJsonObject(), "userid").equals(c.get("userid"))) data.add(e);
        }
        JsonObject answer = StubServer.answer(data.size() > 0 ? "true" : "false");
        answer.add("data", data);
        return answer;
    }

    /** Adds a row for the user (id "") or changes the user's row with that id; answers the row. */
    private static JsonObject save(JsonObject db, String table, String idKey, String[] fields,
                                   StubServer.Call c, String id) {
        if (StubServer.find(db, "users", "userid", c.get("userid")) == null) return failure("No such user");
        JsonObject row = null;
        if (id.isEmpty()) {
            row = new JsonObject();
            row.addProperty(idKey, String.valueOf(nextId(db.getAsJsonArray(table), idKey)));
            row.addProperty("userid", c.get("userid"));
            db.getAsJsonArray(table).add(row);
        } else {
            for (JsonElement e : db.getAsJsonArray(table)) {
                JsonObject r = e.getAsJsonObject();
                if (StubServer.str(r, idKey).equals(id) && StubServer.str(r, "userid").equals(c.get("userid"))) row = r;
            }
            if (row == null) return failure("No such address");
        }
        for (String f : fields) row.addProperty(f, c.get(f).trim());
        JsonObject answer = StubServer.answer("true");
        answer.add("data", new JsonArray());
        answer.getAsJsonArray("data").add(row);
        return answer;
    }

    /** Now (UTC), as the server dates its rows. */
    static String now() {
        return ZonedDateTime.now(ZoneOffset.UTC).format(DATE);
    }

    static int nextId(JsonArray rows, String idKey) {
        int max = 0;
        for (JsonElement e : rows) max = Math.max(max, StubServer.number(StubServer.str(e.getAsJsonObject(), idKey), 0));
        return max + 1;
    }

    /** The order's lines (productid, qty, sizeid, ...), or null when there are none. */
    private static JsonArray lines(String json) {
        try {
            JsonArray lines = JsonParser.parseString(json).getAsJsonArray();
            return lines.size() > 0 ? lines : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The product's size that a line names, or null. */
    private static JsonObject size(JsonObject db, JsonObject line) {
        JsonObject product = StubServer.find(db, "products", "productid", StubServer.str(line, "productid"));
        if (product == null) return null;
        for (JsonElement t : product.getAsJsonArray("types")) {
            if (StubServer.str(t.getAsJsonObject(), "sizecolor_id").equals(StubServer.str(line, "sizeid"))) return t.getAsJsonObject();
        }
        return null;
    }

    /**
     * Lines that ask for more than their size has in stock, each with what is left; status "true"
     * when there are none.
     */
    private static JsonObject stock(JsonObject db, JsonArray lines) {
        JsonArray out = new JsonArray();
        List<String> names = new ArrayList<>();
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject(), size = size(db, line);
            int stock = size == null ? 0 : StubServer.number(StubServer.str(size, "quantity"), 0);
            if (StubServer.number(StubServer.str(line, "qty"), 0) <= stock) continue;
            JsonObject o = new JsonObject();
            o.add("productid", line.get("productid"));
            o.add("sizecolor_id", line.get("sizeid"));
            o.addProperty("quantity", String.valueOf(stock));
            out.add(o);
            JsonObject product = StubServer.find(db, "products", "productid", StubServer.str(line, "productid"));
            names.add(StubServer.str(product, "productname") + " (" + StubServer.str(size, "sizecolor_name") + "): only " + stock + " left");
        }
        JsonObject answer = out.size() == 0 ? StubServer.answer("true") : failure("Out of stock: " + String.join(", ", names));
        answer.add("outofstock", out);
        return answer;
    }

    /**
     * Places the order: checks the buyer and the stock, keeps the buyer, sender, lines, totals
     * and payment, lowers the stock, and answers the order as the order lists show it.
     */
    private static JsonObject order(JsonObject db, StubServer.Call c) {
        JsonObject user = StubServer.find(db, "users", "userid", c.get("userid"));
        JsonObject buyer = StubServer.find(db, "buyers", "buyerid", c.get("buyerid"));
        JsonArray lines = lines(c.get("orderitemlist"));
        if (user == null || buyer == null || !StubServer.str(buyer, "userid").equals(c.get("userid"))) {
            return failure("Choose a buyer");
        }
        if (lines == null) return failure("No items in the order");
        JsonObject shortage = stock(db, lines);
        if (!StubServer.str(shortage, "status").equals("true")) return shortage;

        JsonArray orders = db.getAsJsonArray("orders");
        int id = nextId(orders, "orderid");
        JsonObject order = new JsonObject();
        order.addProperty("orderid", String.valueOf(id));
        order.addProperty("orderno", "LYK" + (1000 + id));
        order.addProperty("userid", c.get("userid"));
        order.addProperty("orderdate", now());
        for (String key : new String[]{"paymenttype", "totalamount", "shippingcharge", "codcharge", "returnCharge",
                "walletbalance", "courierId", "buyerid", "senderid", "bankname", "txnid", "banktxnid", "currency",
                "gatewayname", "amount", "response"}) {
            order.addProperty(key, c.get(key));
        }
        order.addProperty("codamount", c.get("paymenttype").equals("2") ? c.get("codamount") : "0");
        for (String f : BUYER) order.add(f, buyer.get(f));
        JsonObject sender = StubServer.find(db, "senders", "senderid", c.get("senderid"));
        boolean own = sender != null && StubServer.str(sender, "userid").equals(c.get("userid"));
        for (String f : SENDER) order.addProperty(f, own ? StubServer.str(sender, f) : "");
        order.addProperty("trackingid", "");
        order.addProperty("remark", "");
        JsonArray items = new JsonArray();
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject(), size = size(db, line);
            JsonObject product = StubServer.find(db, "products", "productid", StubServer.str(line, "productid"));
            int qty = StubServer.number(StubServer.str(line, "qty"), 0);
            size.addProperty("quantity", String.valueOf(StubServer.number(StubServer.str(size, "quantity"), 0) - qty));
            JsonObject item = new JsonObject();
            item.add("productid", product.get("productid"));
            item.add("productname", product.get("productname"));
            item.add("imagepath", product.getAsJsonArray("images").get(0));
            for (String key : new String[]{"mrp", "rate", "seller_rate"}) item.add(key, product.get(key));
            item.add("amount", line.get("amount"));
            item.add("sizeid", line.get("sizeid"));
            item.add("orderSize", size.get("sizecolor_name"));
            item.addProperty("orderQty", String.valueOf(qty));
            items.add(item);
        }
        order.add("orderItemList", items);
        order.add("tracking", new JsonArray());
        Orders.setStatus(order, 1);
        orders.add(order);

        JsonObject answer = StubServer.answer("true");
        answer.addProperty("massage", "Order placed");
        answer.add("data", new JsonArray());
        answer.getAsJsonArray("data").add(detail(db, order));
        return answer;
    }

    /** An order as the app reads it: with its status in words and its courier's name. */
    static JsonObject detail(JsonObject db, JsonObject order) {
        JsonObject out = order.deepCopy();
        out.add("orderstatus", order.get("statusname"));
        out.addProperty("order_courier_name", StubServer.str(
                StubServer.find(db, "couriers", "courier_id", StubServer.str(order, "courierId")), "courier_name"));
        return out;
    }

    static JsonObject failure(String message) {
        JsonObject answer = StubServer.answer("false");
        answer.addProperty("massage", message);
        return answer;
    }

    /** HMAC-SHA256 of the posted fields' values, in the order of their names, joined by "|". */
    private static String checksum(StubServer.Call c) {
        TreeMap<String, String> fields = new TreeMap<>(c.params);
        fields.remove("CHECKSUMHASH");
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(System.getProperty("lyka.paytm.key", "stub-merchant-key")
                    .getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] sum = mac.doFinal(String.join("|", fields.values()).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(sum);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
