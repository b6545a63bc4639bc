/*
 * Covers the order screens against the stub server. These are the Orders tab, My Orders opened
 * from a notification, an order's detail and payment figures, and tracking. Several tests change
 * the stub's `orders` array and send a "finish" broadcast, which makes the Orders tab reload. The
 * tests then check the rows again, the number of requests and replies that are null or empty. The
 * static `Orderarray` lists of the fragment and the activity hold what was loaded.
 */
package com.example.com.lyka;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import com.example.com.lyka.Activity.MainActivity;
import com.example.com.lyka.Activity.MyOrderActivity;
import com.example.com.lyka.Activity.PlaceOrderFullDetail;
import com.example.com.lyka.Fragment.OrderFragment;
import com.example.com.lyka.SetGet.OrderTracking;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stub.Replies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OrdersTest extends AppTest {

    /** My Orders, as the "orderstatus" notification opens it. */
    private void openMyOrdersFromTheNotification() {
        // My Orders is started directly with the "notification" extra, so going back must lead to
        // the main screen.
        device.start(new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("mainOpenOrNot", "notification"));
    }

    @Test
    public void theOrdersTabListsTheUsersOrdersAndReloadsOnFinish() {
        logIn("reseller@example.com");
        device.start(MainActivity.class);
        device.tap("Orders");
        // The reseller has two orders, and the first row is order #LYK1003.
        assertEquals(2, OrderFragment.Orderarray.size());
        assertEquals("#LYK1003", text("txtOrderNumber"));
        assertEquals("Summer Silk Saree 1 - design 2", text("txtProductName"));
        assertEquals("1410/-", text("txtPrice"));
        assertEquals(" Farah Khan", text("txtCustName"));
        assertFalse(text("txtOrderDate").isEmpty());
        TextView label = (TextView) ((ListView) device.find("lstOrder")).getChildAt(1).findViewById(R.id.txtStatus);
        assertEquals("Confirm", label.getText().toString());
        // A "Confirm" status label takes the tab-selected color as its background.
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.tabSelectedTextColor), ((ColorDrawable) label.getBackground()).getColor());

        // The stub order at index 2 is the one shown first. Changing its status and broadcasting
        // "finish" must reload the list with the new status.
        server.db.getAsJsonArray("orders").get(2).getAsJsonObject().addProperty("statusname", "Shipped");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("finish"));
        device.settle();
        assertEquals("Shipped", OrderFragment.Orderarray.get(0).getStatusname());
        device.find("Shipped");
    }

    @Test
    public void aReloadedOrderWithoutItemsOrStatusShowsNothingOfTheRowsLastOrder() {
        logIn("reseller@example.com");
        device.start(MainActivity.class);
        device.tap("Orders");
        // An order with no items and another with no status are reloaded into rows that already
        // showed them. The rows must show empty text, not the earlier product or status.
        server.db.getAsJsonArray("orders").get(2).getAsJsonObject().add("orderItemList", new JsonArray());
        server.db.getAsJsonArray("orders").get(0).getAsJsonObject().remove("statusname");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("finish"));
        device.settle();
        assertEquals("#LYK1003", text("txtOrderNumber"));
        assertEquals("", text("txtProductName"));
        TextView label = (TextView) ((ListView) device.find("lstOrder")).getChildAt(1).findViewById(R.id.txtStatus);
        assertEquals("", label.getText().toString());
    }

    @Test
    public void noonShowsAsPmAndAReopenedTabReloadsOnceOnFinishAndBearsAnEmptyReply() {
        logIn("reseller@example.com");
        // A time of 12:30 must show as PM, not AM.
        server.db.getAsJsonArray("orders").get(2).getAsJsonObject().addProperty("orderdate", "2026-12-01 12:30:00");
        device.start(MainActivity.class);
        device.tap("Orders");
        assertEquals("01 Dec 2026 12:30 PM", text("txtOrderDate"));
        // Closing and reopening the main screen tests that the "finish" broadcast reaches only the
        // live tab. The request count must grow by exactly one.
        device.closeAll();
        device.start(MainActivity.class);
        device.tap("Orders");
        int calls = server.calls.size();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("finish"));
        device.settle();
        assertEquals("one reload", calls + 1, server.calls.size());

        // A null reply to the reload must leave the two orders already loaded.
        Replies.set(server, "Order/Order", c -> JsonNull.INSTANCE);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("finish"));
        device.settle();
        assertEquals(2, OrderFragment.Orderarray.size());
    }

    @Test
    public void myOrdersListsTheOrdersOrSaysThereAreNoneAndBackFromTheNotificationGoesHome() {
        logIn("direct@example.com");
        openMyOrdersFromTheNotification();
        assertEquals(1, MyOrderActivity.Orderarray.size());
        device.find("#LYK1002");
        device.back();
        assertTrue(device.top() instanceof MainActivity);

        // An empty list, a null reply and an object with no status all lead to the same "No Order
        // Found" toast.
        server.db.add("orders", new JsonArray());
        openMyOrdersFromTheNotification();
        assertEquals("No Order Found", device.newToast());
        Replies.set(server, "Order/Order", c -> JsonNull.INSTANCE);
        openMyOrdersFromTheNotification();
        assertEquals("no answer", "No Order Found", device.newToast());
        Replies.set(server, "Order/Order", c -> new JsonObject());
        openMyOrdersFromTheNotification();
        assertEquals("an answer without a status", "No Order Found", device.newToast());
    }

    @Test
    public void aRowOfMyOrdersOpensThatOrdersDetailEvenWhenTheOrdersTabHasNotLoaded() {
        logIn("reseller@example.com");
        // The Orders tab's list is cleared first, so the detail screen must get its order from the
        // My Orders list alone.
        OrderFragment.Orderarray.clear();
        openMyOrdersFromTheNotification();
        device.tap("#LYK1001");
        assertTrue(device.top() instanceof PlaceOrderFullDetail);
        assertEquals("LYK1001", text("txtOrderNo"));
        assertEquals("₹ 1060", text("txtTotalPrice"));
        // The product charge is the total minus the two deductions the message lists, and the
        // margin comes from the listed quantity, unit price and amount to collect.
        assertEquals("1060 - 100 - 60", "900", text("txtproductCharger"));
        assertEquals("2 × 450 to collect 1200", "140", text("txtProfitMargin"));
        assertEquals("7, Park Street, Kolkata, West Bengal, 700016", text("txtCusAdd"));
        assertEquals("Asha Boutique", text("txtSenderName"));
        // The product rows sit below the summary, so the list is scrolled to bring them into view
        // before they are read.
        device.scroll("lstConfom");
        assertEquals("Summer Silk Saree 1 - design 1", text("txtProductName"));
        assertEquals("2", text("txtQuntity"));
        assertEquals("M", text("txtSize"));
        device.scrollBack("lstConfom");
        device.tap("txtOrderPlaceId");
        assertEquals("LYK1001", clipboard());
    }

    @Test
    public void trackListsTheStatusHistoryAndTheDocketCopiesAndShares() {
        logIn("direct@example.com");
        openMyOrdersFromTheNotification();
        device.tap("#LYK1002");
        device.tap("txtTrekingId");
        assertEquals("DLV1234567", clipboard());
        device.tap("imgShareShippingDetail");
        // The shipping detail is shared through a chooser, and its text holds the docket number
        // and the delivery status.
        Intent share = device.external.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("*Shipping Detail*\nDocket no : DLV1234567\nDelivered to the buyer\n*Thank you for Shopping*",
                share.getStringExtra(Intent.EXTRA_TEXT));

        device.tap("btnTrackProduct");
        ListView steps = (ListView) device.find("trackingListview");
        // The tracking list shows five steps, in the order of the order's status history.
        assertEquals(5, steps.getAdapter().getCount());
        String[] expected = {"Placed", "Confirm", "Ready to Shippment", "Shipped", "Delivered"};
        for (int i = 0; i < expected.length; i++) {
            OrderTracking step = MyOrderActivity.Orderarray.get(0).getTracking().get(i);
            assertEquals(expected[i], step.getStatus());
        }
        assertEquals("Placed", ((TextView) steps.getChildAt(0).findViewById(R.id.txtStatus)).getText().toString());
        assertFalse(((TextView) steps.getChildAt(0).findViewById(R.id.txtDate)).getText().toString().isEmpty());
    }
}
