/*
 * Exercises the cart tab with lines written straight into the app's saved cart store instead of
 * going through the product screen. fillCart builds each line from the stub server's product
 * table, priced for the role stored at call time. saved reads the same store back, so tests can
 * check which edits persisted. The tests follow the totals through quantity, size and delete
 * changes, the pincode courier lookup, cash on delivery versus prepaid, the checks on Done, and
 * where each role goes next; CheckoutTest reuses both helpers.
 */
package com.example.com.lyka;

import android.view.View;

import com.example.com.lyka.Activity.CustumerDetailActivity;
import com.example.com.lyka.Activity.MainActivity;
import com.example.com.lyka.Activity.SenderAddressActivity;
import com.example.com.lyka.Fragment.CartFragment;
import com.example.com.lyka.Offline.SaveArraySatGet;
import com.example.com.lyka.Offline.savearray;
import com.example.com.lyka.SetGet.AddtoCart;
import com.example.com.lyka.SetGet.ImageArray;
import com.example.com.lyka.SetGet.Type;
import com.example.com.lyka.utils.Preferences;
import com.example.com.lyka.utils.commankey;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CartTest extends AppTest {

    /** A finger works the cart: its list keeps no selection that scrolls it back to the top. */
    @Before
    public void touch() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    @Test
    public void sizeQuantityAndDeleteChangeTheLinesAndTheTotalsFollow() {
        logIn("reseller@example.com");
        fillCart(server, "101:2", "102:1");
        device.start(MainActivity.class);
        device.tap("Cart");
        assertEquals("450 + 900", "1350", CartFragment.txtProductPrice.getText().toString());
        device.scroll("lstcart");
        // imgAdd raises the first line to quantity 2; with the second line's 900 the total becomes
        // 900 + 900 = 1800, and the size change below must not alter it.
        device.tap("imgAdd");
        device.scroll("lstcart");
        // Position 3 in the first line's size spinner is expected to save sizeid 4 with the label
        // XL while keeping quantity 2.
        device.select("spinner", 3);
        assertEquals(2, saved().get(0).getQuintity());
        assertEquals("4", saved().get(0).getSize());
        assertEquals("XL", saved().get(0).getType());
        assertEquals("1800", CartFragment.txtProductPrice.getText().toString());

        device.scroll("lstcart");
        // Deleting the first line leaves 102 alone at 900; its minus button at quantity 1 then
        // asks to remove the line as well, which empties the cart.
        device.tap("imgDelete");
        device.tap("Yes");
        assertEquals(1, saved().size());
        assertEquals("102", saved().get(0).getProductid());
        assertEquals("900", CartFragment.txtProductPrice.getText().toString());
        device.scroll("lstcart");
        device.tap("imgRemove");
        device.tap("Yes");
        assertEquals(0, saved().size());
        assertEquals("Your cart is empty", ((android.widget.TextView) device.find("txtNoFound")).getText().toString());
    }

    @Test
    public void thePincodeListsItsCouriersAndTheCourierAndPaymentSetTheTotals() {
        logIn("reseller@example.com");
        fillCart(server, "101:2", "102:1");
        device.start(MainActivity.class);
        device.tap("Cart");
        // A pincode no courier serves shows the out-of-service message in the cart instead of a
        // courier list.
        device.type("txtPinCode", "999999");
        device.tap("Check");
        assertEquals("Currently out of Service in this area.", CartFragment.txtmsg.getText().toString());

        device.type("txtPinCode", "110001");
        device.tap("Check");
        device.find("Delhivery");
        device.tap("Blue Dart");
        assertEquals("courier 70 + 50 + 50", "170", CartFragment.txtShippingCharge.getText().toString());
        assertEquals("with COD 60", "1580.0", CartFragment.txtTotle.getText().toString());
        assertEquals(View.VISIBLE, CartFragment.layoutCollecteble.getVisibility());
        // Prepaid removes the 60 COD charge, 1580 − 60 = 1520, and hides the collectible amount
        // that only COD needs.
        device.tap("Prepaid");
        assertEquals("1520.0", CartFragment.txtTotle.getText().toString());
        assertEquals(View.GONE, CartFragment.layoutCollecteble.getVisibility());
    }

    @Test
    public void threeItemsCountTheShippingOnceWhicheverPaymentIsPicked() {
        logIn("reseller@example.com");
        // One line of product 101 in size 2 with quantity 3, so 3 × 450 = 1350 before charges.
        fillCart(server, "101:2:3");
        device.start(MainActivity.class);
        device.tap("Cart");
        device.type("txtPinCode", "110001");
        device.tap("Check");
        device.tap("Blue Dart");
        assertEquals("1350 + 120 + 60", "1530.0", CartFragment.txtTotle.getText().toString());
        device.tap("Prepaid");
        assertEquals("1350 + 120", "1470.0", CartFragment.txtTotle.getText().toString());
        // Switching payment back and forth must not add the shipping again: the total returns to
        // exactly 1530 after Cash on delivery.
        device.tap("Cash on delivery");
        assertEquals("1530.0", CartFragment.txtTotle.getText().toString());
    }

    @Test
    public void doneChecksLoginPincodeCodCourierAndAmountThenKeepsTheOrder() {
        // The cart is filled before anyone logs in, so Done must first ask for a login.
        fillCart(server, "101:2", "102:1");
        device.start(MainActivity.class);
        device.tap("Cart");
        device.tap("imgDone");
        device.find("To place order you must be logging in, Please login.");
        device.closeAll();

        logIn("reseller@example.com");
        device.start(MainActivity.class);
        device.tap("Cart");
        device.scroll("lstcart");
        device.scrollBack("lstcart");
        device.tap("imgDone");
        assertEquals("Check shipping availability in area", device.newToast());
        device.type("txtPinCode", "110001");
        device.tap("Check");
        device.tap("Blue Dart");
        device.tap("imgDone");
        // Blue Dart is expected to offer no cash on delivery, so Done refuses while COD is still
        // the payment.
        assertEquals("Blue Dart Courier not provide Cash on delivery", device.newToast());
        device.tap("Check");
        device.tap("Delhivery");
        // The total here is 1350 + 150 Delhivery shipping + 60 COD = 1560, and the amount to
        // collect must be larger, so 1560 is refused and 1561 passes.
        device.type("txtCollectedAmount", "1560");
        device.tap("imgDone");
        assertEquals("Collectible Amount must be greater than  Total amount", device.newToast());
        device.type("txtCollectedAmount", "1561");
        device.tap("imgDone");

        // A reseller goes on to the sender address screen; the order data is handed over through
        // the preferences checked below.
        assertTrue(device.top() instanceof SenderAddressActivity);
        Preferences pref = new Preferences(RuntimeEnvironment.getApplication());
        assertEquals("[{\"productid\":\"101\",\"amount\":\"450\",\"qty\":1,\"sizeid\":\"2\",\"size\":\"M\"},"
                + "{\"productid\":\"102\",\"amount\":\"900\",\"qty\":1,\"sizeid\":\"1\",\"size\":\"S\"}]",
                pref.getString("OrderArrayJson"));
        assertEquals("2", pref.getString("paymenttype"));
        assertEquals("60", pref.getString("codCharge"));
        assertEquals("1560", pref.getString("totalamount"));
        assertEquals("150", pref.getString("shippingcharge"));
        assertEquals("1", pref.getString("curiarid"));
        assertEquals("1561", pref.getString("codColletableAmount"));
    }

    @Test
    public void aDirectBuyerPayingAheadGoesStraightToTheBuyers() {
        // A role 4 user is priced from the product's rate instead of seller_rate and, paying
        // ahead, goes to the buyer screen without the sender step.
        logIn("direct@example.com");
        fillCart(server, "101:2");
        device.start(MainActivity.class);
        device.tap("Cart");
        device.type("txtPinCode", "110001");
        device.tap("Check");
        device.tap("Blue Dart");
        device.tap("Prepaid");
        device.tap("imgDone");
        assertTrue(device.top() instanceof CustumerDetailActivity);
        Preferences pref = new Preferences(RuntimeEnvironment.getApplication());
        assertEquals("1", pref.getString("paymenttype"));
        assertEquals("0", pref.getString("codCharge"));
        assertEquals("500 + 70 + 50", "620", pref.getString("totalamount"));
    }

    /**
     * Reads the cart as last persisted under AddtoCartArray, the key fillCart writes, so
     * assertions see what the app saved rather than what the screen shows.
     */
    static List<AddtoCart> saved() {
        return savearray.getPersistAppUser(RuntimeEnvironment.getApplication(), "AddtoCartArray").getAddtocart();
    }

    /** Saves cart lines ("productid:sizeid" or "productid:sizeid:quantity") as the product screen does. */
    static void fillCart(StubServer server, String... lines) {
        // The role is read from preferences when this runs, so a call after logIn prices direct
        // buyers at rate and everyone else at seller_rate.
        boolean direct = new Preferences(RuntimeEnvironment.getApplication()).getString(commankey.roleid).equals("4");
        List<AddtoCart> cart = new ArrayList<>();
        for (String line : lines) {
            JsonObject p = null;
            // Linear search over the stub's product table: the last row with a matching id wins,
            // and an unknown id leaves p null, which fails on the next call.
            for (JsonElement e : server.db.getAsJsonArray("products")) {
                if (e.getAsJsonObject().get("productid").getAsString().equals(line.split(":")[0])) p = e.getAsJsonObject();
            }
            AddtoCart a = new AddtoCart();
            a.setCatelogid(p.get("catalogueid").getAsString());
            a.setProductid(p.get("productid").getAsString());
            a.setProductnname(p.get("productname").getAsString());
            a.setVender_id(p.get("vender_id").getAsString());
            a.setShippingcharges(p.get("shippingcharges").getAsString());
            a.setRate(p.get(direct ? "rate" : "seller_rate").getAsString());
            // The product's types array is parsed into the line, giving the cart's size spinner
            // the product's own choices.
            a.setTypes(new Gson().<ArrayList<Type>>fromJson(p.get("types"), new TypeToken<ArrayList<Type>>() { }.getType()));
            a.setCourier_name("");
            a.setIscod(p.get("payment_type").getAsString());
            a.setCodCharge(p.get("codcharge").getAsString());
            // A third field sets the quantity; without it the line holds one item.
            a.setQuintity(line.split(":").length > 2 ? Integer.parseInt(line.split(":")[2]) : 1);
            List<ImageArray> images = new ArrayList<>();
            for (JsonElement i : p.getAsJsonArray("images")) {
                ImageArray image = new ImageArray();
                image.setImagepath(i.getAsString());
                images.add(image);
            }
            a.setImages(images);
            // The second field fills the size slot, which later reads back as the sizeid, for
            // example 2 for M in the saved order.
            a.setSize(line.split(":")[1]);
            cart.add(a);
        }
        SaveArraySatGet saved = new SaveArraySatGet();
        saved.setAddtocart(cart);
        savearray.persistAppUser(saved, RuntimeEnvironment.getApplication(), "AddtoCartArray");
    }
}
