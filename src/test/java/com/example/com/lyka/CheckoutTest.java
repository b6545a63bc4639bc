/*
 * Follows an order from the cart's Done through the sender and buyer screens to placement, with
 * the stub server holding senders, buyers and orders. row appends raw JSON to a stub table, and
 * addresses seeds one sender and one buyer for user 1. checkout logs in, fills the cart, checks
 * pincode 110001, picks Delhivery and presses Done, so each test starts on the sender screen. The
 * tests then press imgDone on each later screen to move forward, checking validation, stock
 * limits, COD and prepaid placement, and cleanup.
 */
package com.example.com.lyka;

import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.com.lyka.Activity.CustumerDetailActivity;
import com.example.com.lyka.Activity.MainActivity;
import com.example.com.lyka.Activity.OrderConformActivity;
import com.example.com.lyka.Fragment.CartFragment;
import com.example.com.lyka.utils.Preferences;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.paytm.pgsdk.PaidForTests;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.IOException;

import stub.Replies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CheckoutTest extends AppTest {

    /** A finger works the cart: its list keeps no selection that scrolls it back to the top. */
    @Before
    public void touch() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    private void row(String table, String json) {
        // Gson's parseString reads leniently, so the single-quoted seed rows parse as JSON.
        server.db.getAsJsonArray(table).add(JsonParser.parseString(json));
    }

    /** The reseller's sender, and a buyer in 110001. */
    private void addresses() {
        row("senders", "{'senderid':'1','userid':'1','sendername':'Old Shop','senderno':'9000000001'}");
        row("buyers", "{'buyerid':'1','userid':'1','buyername':'Neha Sharma','contactno':'9811100001',"
                + "'flatno':'12B','street':'MG Road','city':'New Delhi','state':'Delhi','pincode':'110001'}");
    }

    /** From the cart's Done, by Delhivery to 110001: COD collecting 100 over the total, or prepaid. */
    private void checkout(boolean cod, String... lines) {
        logIn("reseller@example.com");
        CartTest.fillCart(server, lines);
        device.start(MainActivity.class);
        device.tap("Cart");
        device.type("txtPinCode", "110001");
        device.tap("Check");
        device.tap("Delhivery");
        if (cod) {
            // The amount to collect is the first cart line's total plus 100, just over the minimum
            // Done accepts.
            device.type("txtCollectedAmount", String.valueOf(CartFragment.AddtoCartArray.get(0).getTotleAmount() + 100));
        } else {
            device.tap("Prepaid");
        }
        device.tap("imgDone");
    }

    @Test
    public void sendersAreListedAddedEditedAndSearchedAndDoneKeepsTheChosenOne() {
        row("senders", "{'senderid':'1','userid':'1','sendername':'Old Shop','senderno':'9000000001'}");
        row("senders", "{'senderid':'2','userid':'2','sendername':'Not Mine','senderno':'9000000002'}");
        checkout(true, "101:2");
        // Only the sender whose userid is 1 is listed for this reseller.
        assertEquals(1, rows("lstSender"));
        device.tap("addSender");
        device.type("edtName", "Asha Boutique");
        device.type("edtNumber", "98765");
        device.tap("btnSubmit");
        assertEquals("Enter Sender Number", device.newToast());
        device.type("edtNumber", "9876500001");
        device.tap("btnSubmit");
        assertEquals(2, rows("lstSender"));
        device.tap("txtEdit");
        device.type("edtName", "Asha Boutique Delhi");
        device.tap("Update");
        assertEquals("successfully updated", device.newToast());
        // The new sender took id 3 and sits third in the table after the two seeded rows, so the
        // edit reached the server.
        assertEquals("Asha Boutique Delhi", server.db.getAsJsonArray("senders").get(2).getAsJsonObject().get("sendername").getAsString());

        // The search matches Old Shop despite the lowercase query.
        device.type("editSearch", "old");
        assertEquals(1, rows("lstSender"));
        device.type("editSearch", "");
        device.tap("Asha Boutique Delhi");
        device.tap("imgDone");
        // Done stores the chosen sender's id, 3, before moving on to buyers.
        assertEquals("3", new Preferences(RuntimeEnvironment.getApplication()).getString("SenderId"));
        assertTrue(device.top() instanceof CustumerDetailActivity);
    }

    @Test
    public void buyersAreAddedAndEditedThenDoneChecksThePincodeAndMarksLinesOutOfStock() {
        row("senders", "{'senderid':'1','userid':'1','sendername':'Old Shop','senderno':'9000000001'}");
        row("buyers", "{'buyerid':'1','userid':'1','buyername':'Ravi Mehta','contactno':'9811100002',"
                + "'flatno':'4','street':'Hill Road','city':'Mumbai','state':'Maharashtra','pincode':'400001'}");
        checkout(true, "102:1", "101:2:6");
        // The first Done leaves the sender screen; the second, on the buyer screen, is refused
        // while the only buyer is in 400001 rather than the checked 110001.
        device.tap("imgDone");
        device.tap("imgDone");
        assertEquals("Buyer's address pincode and your entered pincode doesn't match", device.newToast());

        device.tap("addCust");
        String[][] fields = {{"edtName", "Neha Sharma"}, {"edtphonenumber", "9811100001"}, {"edtFletNumber", "12B"},
                {"edtSteet", "MG Road"}, {"edtCity", "Delhi"}, {"edtState", "Delhi"}, {"edtPincode", "110001"}};
        for (String[] f : fields) device.type(f[0], f[1]);
        device.tap("btnSubmit");
        device.tap("txtEdit");
        device.type("edtCity", "New Delhi");
        device.tap("Update");
        assertEquals("successfully updated", device.newToast());
        assertEquals("New Delhi", server.db.getAsJsonArray("buyers").get(1).getAsJsonObject().get("city").getAsString());
        device.find("12B, MG Road, New Delhi, Delhi, 110001");
        device.tap("Neha Sharma");
        device.tap("imgDone");

        // The second line asks for 6 of product 101 in size M while only 5 are left, so the order
        // is refused, the app returns to the cart, and that saved line is flagged with the
        // quantity left.
        assertEquals("Out of stock: Summer Silk Saree 1 - design 1 (M): only 5 left", device.newToast());
        assertTrue(device.top() instanceof MainActivity);
        assertTrue(CartTest.saved().get(1).isOutOfStock());
        assertEquals("5", CartTest.saved().get(1).getQuntitiyOutOfStock());
        ListView list = (ListView) device.find("lstcart");
        // Position 2 of the cart adapter is expected to render the out-of-stock line with its
        // notice.
        View line = list.getAdapter().getView(2, null, list);
        assertEquals("Only  5 item(s) available in stock. ", ((TextView) line.findViewById(R.id.txtoutofStock)).getText().toString());
        assertEquals("the seeded ones only", 3, server.db.getAsJsonArray("orders").size());
    }

    @Test
    public void aCodOrderIsPlacedShownAndNotifiedAndTheCartEmpties() throws IOException {
        addresses();
        // Two of 101 and one of 102 give a cart total of 2010, so checkout sets 2110 to collect,
        // the codamount the order carries.
        checkout(true, "101:2:2", "102:1");
        // Done on the sender screen, then on the buyer screen, places a COD order at once.
        device.tap("imgDone");
        device.tap("imgDone");

        assertTrue(device.screen(), device.top() instanceof OrderConformActivity);
        // The confirmation shows the id the stub gave the new order.
        device.find("Order id-: LYK1004");
        device.find("#LYK1004");
        // Index 3 is the order just placed, after the three seeded rows.
        JsonObject order = server.db.getAsJsonArray("orders").get(3).getAsJsonObject();
        assertEquals("2", order.get("paymenttype").getAsString());
        assertEquals("2110", order.get("codamount").getAsString());
        assertEquals("Neha Sharma", order.get("buyername").getAsString());
        assertEquals("Old Shop", order.get("sendername").getAsString());
        Notification n = device.notifications().get(0);
        assertEquals("Your Order number LYK1004", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(0, CartTest.saved().size());

        device.tap("btnContinue");
        // Continue opens the share of a screenshot, checked with the helper from the payment
        // details tests.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, PaymentDetailsTest.shareAScreenshot(device).getAction());
        device.back();
        device.back();
        assertTrue(device.top() instanceof MainActivity);
        assertEquals("tabchange shows Home", "Home", ((TextView) device.find("txtTitle")).getText().toString());
        device.tap("tabCart");
        device.find("Your cart is empty");
        // Once the flow is over, no registered receiver may belong to a class of the sender or
        // buyer screens.
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            String owner = w.getBroadcastReceiver().getClass().getName();
            assertFalse("a closed screen keeps no receiver: " + owner, owner.contains("SenderAddress") || owner.contains("CustumerDetail"));
        }
    }

    @Test
    public void aPrepaidOrderIsPlacedOnlyOnceThePaymentSucceeds() {
        addresses();
        checkout(false, "101:2");
        device.tap("imgDone");
        // First the checksum route throws an exception, which the stub is expected to answer with
        // an error status; the next replacement throws an Error so that no answer arrives. Both
        // must end in the same toast.
        Replies.set(server, "Paytm/generateChecksum", c -> { throw new IllegalStateException("down"); });
        device.tap("imgDone");
        // Retrofit's first call can start slower than the device waits for.
        for (int i = 0; i < 20 && !server.calls.contains("Paytm/generateChecksum"); i++) device.settle();
        assertEquals("an error status is told", " Server error ", device.newToast());
        Replies.set(server, "Paytm/generateChecksum", c -> { throw new Error("the connection drops"); });
        device.tap("imgDone");
        assertEquals("so is a lost connection", " Server error ", device.newToast());
        Replies.restore(server);
        device.tap("imgDone");
        // With the real checksum back, the payment step itself fails because no payment service
        // runs here, and no order may be placed.
        assertEquals("Payment failed: no payment service here", device.newToast());
        assertEquals("the seeded ones only", 3, server.db.getAsJsonArray("orders").size());
        assertTrue(device.top() instanceof CustumerDetailActivity);

        // PaidForTests makes the payment report success; the finally resets it so the flag cannot
        // carry into later tests.
        PaidForTests.set(true);
        try {
            device.tap("imgDone");
        } finally {
            PaidForTests.set(false);
        }
        assertTrue(device.top() instanceof OrderConformActivity);
        JsonObject order = server.db.getAsJsonArray("orders").get(3).getAsJsonObject();
        assertEquals("1", order.get("paymenttype").getAsString());
        // A paid order records the payment's transaction id and bank.
        assertTrue(order.get("txnid").getAsString().startsWith("TXN"));
        assertEquals("Test bank", order.get("bankname").getAsString());
    }
}
