/*
 * Covers the product detail screen reached by tapping a catalogue on the home tab. It checks
 * product, variant and price display, the empty-catalogue dialog, reviews and the image zoom, the
 * pincode courier lookup, the cart's rules on vendors and duplicates, and sharing. open starts the
 * main screen and taps the catalogue by name. cart reads the saved cart through the top screen, so
 * a screen must be started before it is called.
 */
package com.example.com.lyka;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.example.com.lyka.Activity.FullDetailProductActivity;
import com.example.com.lyka.Activity.ImageViewActivity;
import com.example.com.lyka.Activity.MainActivity;
import com.example.com.lyka.Offline.savearray;
import com.example.com.lyka.SetGet.AddtoCart;
import com.example.com.lyka.utils.Preferences;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CatalogueDetailTest extends AppTest {

    private void open(String catalogue) {
        device.start(MainActivity.class);
        device.tap(catalogue);
    }

    private List<AddtoCart> cart() {
        return savearray.getPersistAppUser(device.top(), "AddtoCartArray").getAddtocart();
    }

    @Test
    public void aCatalogueShowsItsProductsVariantsAndPricesOrSaysItHasNone() {
        open("Summer Silk Saree 1");
        assertEquals("Summer Silk Saree 1 - design 1", text("txtProductName"));
        assertEquals("2 Products", text("txtMoreProductCount"));
        assertEquals("₹ 450", text("txtMainPrice"));
        String screen = device.screen();
        // Variant L of the first product shows as out of stock instead of with a count.
        assertTrue(screen, screen.contains("txtVariantName: L") && screen.contains("txtVariyantCount: Out of Stock"));
        device.tap("M");
        RecyclerView strip = (RecyclerView) device.find("recyclerViewProduct");
        // Tapping the second thumbnail in the product strip switches the screen to design 2 and
        // must clear the size picked on design 1.
        device.tap(strip.getChildAt(1).findViewById(R.id.profilePic));
        assertEquals("Summer Silk Saree 1 - design 2", text("txtProductName"));
        device.tap("btnAdtoCart");
        assertEquals("another product's size is picked anew", "Select any Variants", device.newToast());
        device.back();

        // Replacing the products table with an empty array makes the catalogue come back empty the
        // next time it opens, which should raise a dialog whose Yes closes the detail screen.
        server.db.add("products", new JsonArray());
        device.tap("Summer Silk Saree 1");
        device.tap("Yes");
        assertTrue("Product not available closes the screen", device.top() instanceof MainActivity);
    }

    @Test
    public void reviewsListAndTheMainImageZooms() {
        open("Summer Silk Saree 1");
        device.tap("View reviews");
        assertTrue(device.screen().contains("txtName: Meena Rao"));
        device.back();
        device.tap("imgviewMain");
        assertTrue(device.top() instanceof ImageViewActivity);
        // The zoom pager holds three pages, as many as the share below sends.
        assertEquals(3, ((ViewPager) device.find("view_pager")).getAdapter().getCount());
    }

    @Test
    public void aPincodeListsItsCouriersAndAPickIsKeptForTheCartLine() {
        open("Summer Silk Saree 1");
        device.type("txtPinCode", "999999");
        device.tap("txtPinCodeSubmitBtn");
        assertEquals("This pin code no shipping available", device.newToast());

        device.type("txtPinCode", "110001");
        device.tap("txtPinCodeSubmitBtn");
        device.find("Delhivery");
        device.tap("Blue Dart");
        device.tap("M");
        device.tap("btnAdtoCart");
        // The courier picked on the detail screen is stored on the cart line, Blue Dart as id 2.
        assertEquals("2", cart().get(0).getCourier_name());
    }

    @Test
    public void theCartTakesOneVendorAndNoDuplicateLine() {
        open("Summer Silk Saree 1");
        device.tap("btnAdtoCart");
        assertEquals("Select any Variants", device.newToast());
        device.tap("M");
        device.tap("btnAdtoCart");
        device.tap("Continue shopping");
        device.tap("Summer Silk Saree 1");
        device.tap("M");
        device.tap("btnAdtoCart");
        // Adding M again raises the duplicate alert; after Yes, picking XL makes a second,
        // distinct line.
        device.find("This Product already added from add to cart");
        device.tap("Yes");
        device.tap("XL");
        device.tap("btnAdtoCart");
        assertEquals(2, cart().size());
        device.tap("Continue shopping");
        assertTrue(device.top() instanceof MainActivity);

        device.tap("Brand");
        device.tap("Jaipur Prints");
        device.tap("Everyday Cotton Saree 2");
        device.tap("S");
        device.tap("btnAdtoCart");
        // A product from another vendor asks before starting over; Yes leaves only the new
        // vendor's line.
        device.tap("Yes");
        assertEquals(1, cart().size());
        assertEquals("2", cart().get(0).getVender_id());
        device.tap("Checkout");
        assertFalse(device.top() instanceof FullDetailProductActivity);
    }

    @Test
    public void aProductSendsAllItsImagesAtOnceOrSaysTheAppIsMissing() {
        open("Summer Silk Saree 1");
        device.tap("btnShare");
        device.tap("txtOk");
        // device.external holds the intents sent outside the app; the first should share all three
        // images in one ACTION_SEND_MULTIPLE.
        Intent sent = device.external.get(0);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        assertEquals(3, sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        device.back();
        device.back();

        // The chosen app has gone from the phone since.
        new Preferences(RuntimeEnvironment.getApplication()).putString("SharingPackegName", "com.gbwhatsapp");
        // With activity checking on, starting an intent that no installed app can handle fails, so
        // the share must end in the not-installed toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        device.tap("btnShare");
        device.tap("txtOk");
        assertEquals("Whatsapp have not been installed.", device.newToast());
    }

    @Test
    public void aDuplicateAlertClosedByBackLeavesNoStaleDuplicate() {
        open("Summer Silk Saree 1");
        device.tap("M");
        device.tap("btnAdtoCart");
        device.tap("Continue shopping");
        device.tap("Summer Silk Saree 1");
        device.tap("M");
        device.tap("btnAdtoCart");
        // Back dismisses the duplicate alert without an answer; the XL pick that follows must
        // still be added as a new line.
        device.back();
        device.tap("XL");
        device.tap("btnAdtoCart");
        assertEquals(2, cart().size());
    }
}
