/*
 * Exercises the order list, its detail screen and status changes against the stub server's orders.
 * shown() reads the static list that GetAllOrderActivity fills, so asserts see the rows after each
 * filter; calls() counts requests by path in the server's call log. The tests cover the date-range
 * buttons combined with the status spinner, the detail screen's copy, dial and chat intents,
 * forward-only status moves with a tracking id, and the rollback when a status change is
 * cancelled, refused or fails.
 */
package com.example.com.lyka;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.Spinner;

import com.example.com.lyka.Activity.AllOrderFullDetail;
import com.example.com.lyka.Activity.GetAllOrderActivity;
import com.example.com.lyka.Activity.MyOrderActivity;
import com.example.com.lyka.SetGet.GetAllOrderDetail;
import com.example.com.lyka.utils.Preferences;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import stub.Replies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AllOrdersTest extends AppTest {

    /**
     * Lists the order numbers in display order from the activity's static list, so it reflects the
     * last load even after the screen has changed.
     */
    private List<String> shown() {
        List<String> numbers = new ArrayList<>();
        for (GetAllOrderDetail o : GetAllOrderActivity.getAllOrderArrry) numbers.add(o.getOrderno());
        return numbers;
    }

    private int calls(String path) {
        return Collections.frequency(server.calls, path);
    }

    @Test
    public void theDateButtonsLoadTheirRangeAndTheStatusFilterNarrowsIt() {
        // Gives the third seeded order (LYK1003) the current UTC time, so Today and This month
        // find it, while the asserts show the other two falling in last month.
        server.db.getAsJsonArray("orders").get(2).getAsJsonObject().addProperty("orderdate",
                ZonedDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        device.start(GetAllOrderActivity.class);
        assertEquals(Arrays.asList("LYK1003", "LYK1002", "LYK1001"), shown());
        device.tap("txtToday");
        assertEquals(Arrays.asList("LYK1003"), shown());
        device.tap("txtYeasterday");
        assertEquals(Collections.emptyList(), shown());
        device.tap("txtLastmonth");
        assertEquals(Arrays.asList("LYK1002", "LYK1001"), shown());
        device.tap("txtThismonth");
        assertEquals(Arrays.asList("LYK1003"), shown());
        device.tap("txtAllOrder");
        device.select("spinner", 1);
        assertEquals(Arrays.asList("LYK1001"), shown());
        device.select("spinner", 4);
        assertEquals(Arrays.asList("LYK1002"), shown());
        device.find("#LYK1002");
        device.tap("txtAllOrder");
        assertEquals("the spinner still narrows it", Arrays.asList("LYK1002"), shown());

        // Position 0 clears the status filter before the week check.
        device.select("spinner", 0);
        // The default locale is saved so that the finally block can restore it even if the tap
        // fails. The tag names today's weekday, for example en-US-u-fw-wed on a Wednesday, which
        // makes today the locale's first day of the week.
        Locale locale = Locale.getDefault();
        // Where weeks start today (as Sunday does in the US), this week still runs from Monday.
        Locale.setDefault(Locale.forLanguageTag("en-US-u-fw-" + LocalDate.now().getDayOfWeek().name().substring(0, 3).toLowerCase()));
        try {
            device.tap("txtLastWeek");
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals(Arrays.asList("LYK1003"), shown());
    }

    @Test
    public void anOrderWithoutItemsShowsItsOwnFieldsInAReusedRow() {
        // Empties the second order's item list; the blank product name shows that the row does not
        // keep an earlier order's product.
        server.db.getAsJsonArray("orders").get(1).getAsJsonObject().add("orderItemList", new JsonArray());
        device.start(GetAllOrderActivity.class);
        device.select("spinner", 4);
        assertEquals("#LYK1002", text("txtOrderNumber"));
        assertEquals("1500/-", text("txtPrice"));
        assertEquals("", text("txtProductName"));
    }

    @Test
    public void anOrderShowsItsPartiesAndItemsAndCopiesCallsAndChats() throws IOException {
        device.start(GetAllOrderActivity.class);
        device.select("spinner", 4);
        device.tap("#LYK1002");
        assertTrue(device.top() instanceof AllOrderFullDetail);
        assertEquals("Ravi Kumar", text("txtCutName"));
        assertEquals("Brigade Road", text("txtStreet"));
        assertEquals("560001", text("txtPinCode"));
        // The charge shown must be 1400, which the message derives as 1500 less 100 less 0.
        assertEquals("1500 - 100 - 0", "1400", text("txtproductCharger"));
        assertEquals("Docket no : DLV1234567", text("txtTrekingId"));
        // Tapping the order id and the tracking id must copy the bare values, without the label
        // text shown around them.
        device.tap("txtOrderPlaceId");
        assertEquals("LYK1002", clipboard());
        device.tap("txtTrekingId");
        assertEquals("DLV1234567", clipboard());

        device.tap("btnCallCustumer");
        assertEquals(Intent.ACTION_DIAL, device.external.get(0).getAction());
        assertEquals("tel:9123456780", device.external.get(0).getDataString());
        // The contacts write permission, a stored sharing package and an installed package of that
        // name let the chat button target that package directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        new Preferences(RuntimeEnvironment.getApplication()).putString("SharingPackegName", "com.whatsapp.w4b");
        PackageInfo business = new PackageInfo();
        business.packageName = "com.whatsapp.w4b";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(business);
        device.tap("btnWhatsAppCustumer");
        Intent chat = device.external.get(1);
        assertEquals("com.whatsapp.w4b", chat.getComponent().getPackageName());
        // The jid extra must be the customer's number with +91 in front and a fixed domain suffix
        // after it.
        assertEquals("+919123456780@s.whatsapp.net", chat.getStringExtra("jid"));

        // Scrolling the item list brings a later item's name into view; scrolling back restores
        // the list before the screenshot is shared.
        device.scroll("lstConfom");
        assertEquals("Premium Bridal Lehenga 13 - design 1", text("txtProductName"));
        device.scrollBack("lstConfom");
        // Reuses PaymentDetailsTest's helper, which must yield a send intent carrying several
        // files.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, PaymentDetailsTest.shareAScreenshot(device).getAction());
    }

    @Test
    public void theStatusMovesOnlyForwardAndShippedTakesATrackingIdThatMyOrdersShow() {
        logIn("reseller@example.com");
        device.start(GetAllOrderActivity.class);
        device.tap("#LYK1003");
        device.select("spinnerOrderstatus", 1);
        assertEquals("Order LYK1003 is now Confirm", device.newToast());
        // Picking Placed after Confirm must snap the spinner back to position 1 without a second
        // request, because a status only moves forward.
        device.select("spinnerOrderstatus", 0);
        assertEquals(1, ((Spinner) device.find("spinnerOrderstatus")).getSelectedItemPosition());
        assertEquals("nothing sent backwards", 1, calls("Order/ChangeStatus"));

        // Position 3 is Shipped, which asks for a tracking id and a remark before OK sends the
        // change.
        device.select("spinnerOrderstatus", 3);
        device.type("editTrackingId", "SHP123");
        device.type("editRemark", "Sent by Delhivery");
        device.tap("txtOk");
        assertEquals("Order LYK1003 is now Shipped", device.newToast());
        // Back on the list, both the static data and the row text must show the new status.
        device.back();
        assertEquals("Shipped", GetAllOrderActivity.getAllOrderArrry.get(0).getStatusname());
        assertEquals("Shipped", text("txtOrderStatus"));

        device.start(MyOrderActivity.class);
        device.tap("#LYK1003");
        assertEquals("Shipped", text("txtOrderstatus"));
        assertEquals("Docket no : SHP123", text("txtTrekingId"));
        assertEquals("Note : Sent by Delhivery", text("txtReason"));
    }

    @Test
    public void aStatusThatIsNotSentOrNotTakenGoesBackAndCanBePickedAgain() {
        device.start(GetAllOrderActivity.class);
        device.tap("#LYK1003");
        Spinner status = (Spinner) device.find("spinnerOrderstatus");
        device.select("spinnerOrderstatus", 3);
        device.tap("txtCancle");
        assertEquals("back to Placed", 0, status.getSelectedItemPosition());
        device.select("spinnerOrderstatus", 3);
        // OK with an empty tracking id must be refused with a toast, and the selection must also
        // return to Placed.
        device.tap("txtOk");
        assertEquals("Enter TrackingId ", device.newToast());
        assertEquals(0, status.getSelectedItemPosition());

        // A null reply and then a thrown server error must each leave the spinner at Placed and
        // the list's status unchanged.
        Replies.set(server, "Order/ChangeStatus", c -> JsonNull.INSTANCE);
        device.select("spinnerOrderstatus", 1);
        assertEquals("no answer", 0, status.getSelectedItemPosition());
        Replies.set(server, "Order/ChangeStatus", c -> { throw new IllegalStateException("down"); });
        device.select("spinnerOrderstatus", 1);
        assertEquals("a server error", 0, status.getSelectedItemPosition());
        assertEquals("Placed", GetAllOrderActivity.getAllOrderArrry.get(0).getStatusname());
    }
}
