/*
 * Stub server (see StubServer): the catalogue calls. A catalogue's price, pictures and product
 * count come from its products.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class Catalogue {

    static void register(final StubServer s) {
        s.route("Catalogue/GetCatalogue", c -> getCatalogue(s.db, c));
        s.route("Catalogue/SearchCatalogue", c -> search(s.db, c));
        s.route("Product/GetProduct", c -> getProduct(s.db, c));
        s.route("Ads/Ads", c -> {
            JsonObject answer = StubServer.answer("true");
            answer.add("data", s.db.get("ads"));
            return answer;
        });
    }

    /** Filtered by category, subcategories, brand and popularity, then paged. */
    private static JsonObject getCatalogue(JsonObject db, StubServer.Call c) {
        List<String> subs = Arrays.asList(c.get("subcategory").split(","));
        List<JsonObject> found = new ArrayList<>();
        Set<String> brands = new LinkedHashSet<>();
        for (JsonElement e : db.getAsJsonArray("catalogues")) {
            JsonObject cat = e.getAsJsonObject();
            if (!all(c.get("category")) && !c.get("category").equals(StubServer.str(cat, "categoryid"))) continue;
            if (!all(c.get("subcategory")) && !subs.contains(StubServer.str(cat, "subcategoryid"))) continue;
            if (c.get("popular").equals("1") && !StubServer.str(cat, "is_popular").equals("1")) continue;
            brands.add(StubServer.str(cat, "brandid"));
            if (!c.get("brandid").isEmpty() && !c.get("brandid").equals(StubServer.str(cat, "brandid"))) continue;
            found.add(cat);
        }
        JsonObject answer = page(db, found, c);
        answer.addProperty("version", db.get("version").getAsInt());
        JsonArray brandList = new JsonArray();
        for (JsonElement b : db.getAsJsonArray("brands")) {
            if (brands.contains(StubServer.str(b.getAsJsonObject(), "brandid"))) brandList.add(b);
        }
        answer.add("brand_list", brandList);
        return answer;
    }

    /** The catalogue's products, each with its vendor's name and its reviews' averages. */
    private static JsonObject getProduct(JsonObject db, StubServer.Call c) {
        JsonObject cat = StubServer.find(db, "catalogues", "catalogueid", c.get("catalogue"));
        JsonObject full = cat == null ? null : full(db, cat);
        JsonArray data = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (full == null || !StubServer.str(p, "catalogueid").equals(c.get("catalogue"))) continue;
            JsonObject out = p.deepCopy();
            for (String key : new String[]{"cataloguename", "brand_name", "brandName"}) out.add(key, full.get(key));
            out.addProperty("vender_name", StubServer.str(StubServer.find(db, "vendors", "vender_id", StubServer.str(p, "vender_id")), "vender_name"));
            JsonArray images = new JsonArray();
            for (JsonElement path : p.getAsJsonArray("images")) {
                JsonObject image = new JsonObject();
                image.add("imagepath", path);
                images.add(image);
            }
            out.add("images", images);
            out.remove("reviews");
            out.add("review", review(p.getAsJsonArray("reviews")));
            data.add(out);
        }
        JsonObject answer = StubServer.answer(data.size() > 0 ? "true" : "false");
        answer.addProperty("massage", data.size() > 0 ? "" : "Product not available");
        answer.add("data", data);
        return answer;
    }

    /** The reviews with their average and the count of each star rating. */
    private static JsonObject review(JsonArray reviews) {
        int[] stars = new int[6];
        double sum = 0;
        for (JsonElement r : reviews) {
            int rating = StubServer.number(StubServer.str(r.getAsJsonObject(), "rating"), 0);
            stars[Math.max(0, Math.min(5, rating))]++;
            sum += rating;
        }
        JsonObject avg = new JsonObject();
        avg.addProperty("avg_rating", String.valueOf(reviews.size() == 0 ? 0 : sum / reviews.size()));
        avg.addProperty("total_user", String.valueOf(reviews.size()));
        String[] names = {"", "one", "two", "three", "four", "five"};
        for (int i = 1; i <= 5; i++) avg.addProperty(names[i] + "_star_rating", String.valueOf(stars[i]));
        JsonObject review = new JsonObject();
        review.add("avg_review_data", avg);
        review.add("review_data", reviews);
        return review;
    }

    /** The catalogues whose name, description or brand holds the word, in any case, paged. */
    private static JsonObject search(JsonObject db, StubServer.Call c) {
        String word = c.get("search").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("catalogues")) {
            JsonObject cat = e.getAsJsonObject();
            String brand = StubServer.str(StubServer.find(db, "brands", "brandid", StubServer.str(cat, "brandid")), "brand_name");
            String text = StubServer.str(cat, "cataloguename") + "\n" + StubServer.str(cat, "description") + "\n" + brand;
            if (!word.isEmpty() && text.toLowerCase(Locale.ROOT).contains(word)) found.add(cat);
        }
        return page(db, found, c);
    }

    private static boolean all(String filter) {
        return filter.isEmpty() || filter.equals("-1");
    }

    /** The page (0-based, noofrecords a page) of the catalogues found, in full. */
    static JsonObject page(JsonObject db, List<JsonObject> found, StubServer.Call c) {
        JsonArray data = new JsonArray();
        for (JsonObject cat : StubServer.page(found, StubServer.number(c.get("page"), 0), StubServer.number(c.get("noofrecords"), 20))) {
            data.add(full(db, cat));
        }
        JsonObject answer = StubServer.answer("true");
        answer.add("data", data);
        return answer;
    }

    /** A catalogue with its brand and category names, and what its products give it. */
    static JsonObject full(JsonObject db, JsonObject cat) {
        JsonObject out = cat.deepCopy();
        String brand = StubServer.str(StubServer.find(db, "brands", "brandid", StubServer.str(cat, "brandid")), "brand_name");
        out.addProperty("brand_name", brand);
        out.addProperty("brandName", brand);
        JsonObject category = StubServer.find(db, "categories", "categoryid", StubServer.str(cat, "categoryid"));
        out.addProperty("categoryname", StubServer.str(category, "categoryname"));
        for (JsonElement sub : category.getAsJsonArray("subCategory")) {
            if (StubServer.str(sub.getAsJsonObject(), "subcategoryid").equals(StubServer.str(cat, "subcategoryid"))) {
                out.addProperty("subcategoryname", StubServer.str(sub.getAsJsonObject(), "subcategoryname"));
            }
        }
        JsonArray images = new JsonArray();
        JsonObject cheapest = null;
        int count = 0;
        for (JsonElement e : db.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (!StubServer.str(p, "catalogueid").equals(StubServer.str(cat, "catalogueid"))) continue;
            count++;
            JsonObject image = new JsonObject();
            image.add("imagepath", p.getAsJsonArray("images").get(0));
            images.add(image);
            if (cheapest == null || Integer.parseInt(StubServer.str(p, "rate")) < Integer.parseInt(StubServer.str(cheapest, "rate"))) cheapest = p;
        }
        out.addProperty("productcount", String.valueOf(count));
        out.add("images", images);
        if (cheapest != null) {
            out.add("image", images.get(0).getAsJsonObject().get("imagepath"));
            for (String key : new String[]{"rate", "mrp", "shippingcharges", "codcharge", "dispatchtime", "return_allow"}) {
                out.add(key, cheapest.get(key));
            }
        }
        return out;
    }
}
