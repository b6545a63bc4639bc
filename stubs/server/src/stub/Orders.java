/*
 * Stub server (see StubServer): the orders that checkout placed, as each user and the shop see
 * them. A seeded order's dates may be relative, "@-1/05 10:30:00" (a month from now and a day of
 * that month), and are made absolute when the seed loads.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Orders {
    private static final String[] STATUS = {"Placed", "Confirm", "Ready to Shippment", "Shipped", "Delivered", "Cancelled"};

    static void register(final StubServer s) {
        s.route("Order/Order", c -> {
            JsonArray data = new JsonArray();
            for (JsonObject order : newestFirst(s.db)) {
                if (StubServer.str(order, "userid").equals(c.get("userid"))) data.add(Checkout.detail(s.db, order));
            }
            JsonObject answer = StubServer.answer("true");
            answer.add("data", data);
            return answer;
        });
        s.route("Order/GetOrder", c -> getOrder(s.db, c));
        s.route("Order/ChangeStatus", c -> changeStatus(s.db, c));
    }

    /** Every order placed from startdate to enddate (days here), newest first, paged. */
    private static JsonObject getOrder(JsonObject db, StubServer.Call c) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : newestFirst(db)) {
            String day = LocalDateTime.parse(StubServer.str(order, "orderdate"), Checkout.DATE).atOffset(ZoneOffset.UTC)
                    .atZoneSameInstant(ZoneId.systemDefault()).toLocalDate().toString();
            if (day.compareTo(c.get("startdate")) >= 0 && day.compareTo(c.get("enddate")) <= 0) found.add(order);
        }
        JsonArray data = new JsonArray();
        for (JsonObject order : StubServer.page(found, StubServer.number(c.get("pageno"), 0), StubServer.number(c.get("pagesize"), 20))) {
            data.add(Checkout.detail(db, order));
        }
        JsonObject answer = StubServer.answer("true");
        answer.add("data", data);
        return answer;
    }

    /** Sets the order's status (1 to 6), with its tracking id and remark if given. */
    private static JsonObject changeStatus(JsonObject db, StubServer.Call c) {
        JsonObject order = StubServer.find(db, "orders", "orderid", c.get("orderid"));
        int status = StubServer.number(c.get("status"), 0);
        if (order == null || status < 1 || status > STATUS.length) return Checkout.failure("No such order or status");
        if (!c.get("trackid").isEmpty()) order.addProperty("trackingid", c.get("trackid"));
        if (!c.get("Remark").isEmpty()) order.addProperty("remark", c.get("Remark"));
        setStatus(order, status);
        JsonObject answer = StubServer.answer("true");
        answer.addProperty("massage", "Order " + StubServer.str(order, "orderno") + " is now " + STATUS[status - 1]);
        return answer;
    }

    /** Sets the order's status (1 to 6) and adds it, dated now, to the order's history. */
    static void setStatus(JsonObject order, int status) {
        order.addProperty("status", String.valueOf(status));
        order.addProperty("statusname", STATUS[status - 1]);
        JsonObject step = new JsonObject();
        step.addProperty("status", STATUS[status - 1]);
        step.addProperty("date", Checkout.now());
        order.getAsJsonArray("tracking").add(step);
    }

    static List<JsonObject> newestFirst(JsonObject db) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("orders")) orders.add(e.getAsJsonObject());
        orders.sort(Comparator.comparing((JsonObject o) -> StubServer.str(o, "orderdate"))
                .thenComparing(o -> StubServer.number(StubServer.str(o, "orderid"), 0)).reversed());
        return orders;
    }

    /** Makes the seeded orders' relative dates absolute. */
    static void resolveDates(JsonObject db) {
        for (JsonElement e : db.getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            order.addProperty("orderdate", absolute(StubServer.str(order, "orderdate")));
            for (JsonElement t : order.getAsJsonArray("tracking")) {
                t.getAsJsonObject().addProperty("date", absolute(StubServer.str(t.getAsJsonObject(), "date")));
            }
        }
    }

    private static String absolute(String date) {
        if (!date.startsWith("@")) return date;
        String[] monthDay = date.substring(1, date.indexOf(' ')).split("/");
        LocalDate day = LocalDate.now().plusMonths(Integer.parseInt(monthDay[0])).withDayOfMonth(Integer.parseInt(monthDay[1]));
        return day + date.substring(date.indexOf(' '));
    }
}
