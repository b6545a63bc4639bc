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
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Orders {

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
