/*
 * Checks each way the app shares a catalogue or product: the WhatsApp send of its images, then the
 * text with the price once the app is back, downloads, long-press sharing and the help chat. Sent
 * intents pile up in device.external in the order they leave the app, which
 * assertSharedImagesThenText reads at positions 0 and 1; a test that shares twice clears the list
 * in between. Prices are built from a base of 500: a margin typed in percent, a plus price added
 * as rupees.
 */
package com.example.com.lyka;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.example.com.lyka.Activity.MainActivity;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SharingTest extends AppTest {

    /** The images went to WhatsApp, and the text with the price followed once the app was back. */
    private void assertSharedImagesThenText(int images, String price) {
        // The first intent sent is the image send; the text follows as the second.
        Intent sent = device.external.get(0);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        assertEquals("image/jpeg", sent.getType());
        assertEquals("com.whatsapp", sent.getPackage());
        List<Uri> files = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(images, files.size());
        // Each shared image must be a real file with content, not an empty one.
        for (Uri file : files) assertTrue(new File(file.getPath()).length() > 0);
        // Coming back from WhatsApp is what makes the app send the text.
        device.back();
        Intent text = device.external.get(1);
        assertEquals("text/plain", text.getType());
        String body = text.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains(price));
    }

    @Test
    public void aHomeRowSharesItsImagesThenItsTextWithTheMarkupAndCancellingStopsIt() {
        device.start(MainActivity.class);
        device.tap("btnShare");
        device.type("txtmarginPrice", "10");
        // A margin of 10 percent on 500 gives 500 + 50 = 550.
        assertEquals("550", ((TextView) device.find("txtTotleprice")).getText().toString());
        device.tap("txtOk");
        assertSharedImagesThenText(2, "Our Price: ₹550 /-");

        device.tap("btnShare");
        // The click is made straight on the view so the progress dialog that follows can be caught
        // and cancelled.
        device.find("txtOk").performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        progress.cancel();
        device.settle();
        // The two intents of the first share are still the only ones, so the cancelled share sent
        // nothing.
        assertEquals("nothing more was sent: " + device.external, 2, device.external.size());
        assertFalse(MainActivity.SharOrNot);
    }

    @Test
    public void theProductListSharesAProductAndDownloadsTheCatalogue() {
        device.start(MainActivity.class);
        device.tap("Popular");
        device.tap("Summer Silk Saree 1");
        device.tap("btnDownload");
        device.tap("txtOk");
        // The catalogue's two images are saved and its text is copied with the price.
        assertEquals("2 images saved in MyImage", device.newToast());
        assertTrue(clipboard(), clipboard().contains("Price : ₹500 /-"));

        // Scrolling down and back lays out the rows again before a row's own share button is
        // looked up.
        device.scroll("lstProductList");
        device.scrollBack("lstProductList");
        // Child 1 is taken as the product row whose share button is pressed.
        TextView rowShare = (TextView) ((android.widget.ListView) device.find("lstProductList")).getChildAt(1).findViewById(R.id.btnShare);
        device.tap(rowShare);
        device.type("txtPlusePrice", "50");
        device.tap("txtOk");
        // A plus price is added in rupees: 500 + 50 = 550, with the product's three images.
        assertSharedImagesThenText(3, "*Price : ₹550 /-*");
    }

    @Test
    public void popularAndSearchRowsShareTheirCataloguesImages() {
        device.start(MainActivity.class);
        device.tap("Popular");
        device.tap("btnShare");
        device.tap("txtOk");
        assertSharedImagesThenText(2, "*Price : ₹500 /-*");
        device.back();
        // Clearing the sent intents lets the search share below be read from positions 0 and 1
        // again.
        device.external.clear();

        device.tap("tabHome");
        device.tap("imgSearch");
        device.type("txtTitle", "silk");
        device.enter("txtTitle");
        device.tap("btnShare");
        device.tap("txtOk");
        assertSharedImagesThenText(2, "*Price : ₹500 /-*");
    }

    @Test
    public void aResellersProductRowSharesFromItsSellerRate() {
        logIn("reseller@example.com");
        device.start(MainActivity.class);
        device.tap("Popular");
        device.tap("Summer Silk Saree 1");
        device.tap("btnShare#2");
        // A reseller starts from the seller rate of 450, not from 500.
        assertEquals("Price : 450", text("txtCatlogPrice"));
        device.type("txtPlusePrice", "50");
        device.tap("txtOk");
        // 450 + 50 = 500.
        assertSharedImagesThenText(3, "*Price : ₹500 /-*");
    }

    @Test
    public void theSingleProductPageSharesItsImagesWithTheNewPrice() {
        device.start(MainActivity.class);
        device.tap("Popular");
        device.tap("Summer Silk Saree 1");
        device.tap("Summer Silk Saree 1 - design 1");
        device.tap("btnShare");
        device.type("txtmarginPrice", "20");
        device.tap("txtOk");
        // A 20 percent margin on 500 gives 600.
        assertSharedImagesThenText(3, "*Price : ₹600 /-*");
    }

    @Test
    public void aLongPressSendsTheCoverAndCopiesTheDescription() {
        device.start(MainActivity.class);
        device.longTap("Summer Silk Saree 1");
        // A long press must not open the catalogue as a tap does.
        assertTrue("the press opens no catalogue", device.top() instanceof MainActivity);
        device.tap("imgWhatsApp");
        Intent sent = device.external.get(0);
        assertEquals("com.whatsapp", sent.getPackage());
        Uri cover = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The cover sent was stored with content before being shared.
        assertTrue(MediaStoreShadow.stored(cover.toString()).length() > 0);
        assertTrue(clipboard().startsWith("Product Name : Summer Silk Saree 1"));
    }

    @Test
    public void aLongPressWhoseCoverFailsToDownloadSendsNothing() {
        // Points the first product's first image at a file the download cannot get.
        server.db.getAsJsonArray("products").get(0).getAsJsonObject().getAsJsonArray("images").set(0, new JsonPrimitive("uploads/none.jpg"));
        device.start(MainActivity.class);
        device.longTap("Summer Silk Saree 1");
        device.tap("imgWhatsApp");
        // Nothing may be sent when the cover did not download, and the app stays on the main
        // screen.
        assertTrue(device.external.isEmpty());
        assertTrue(device.top() instanceof MainActivity);
    }

    @Test
    public void helpOpensAChatWithTheShopAndAllowingTheContactsSavesItsNumber() {
        device.start(MainActivity.class);
        device.tap("Popular");
        device.tap("Summer Silk Saree 1");
        device.tap("fab");
        Intent chat = device.external.get(0);
        // Help opens a WhatsApp conversation straight with the shop's number.
        assertEquals("com.whatsapp/com.whatsapp.Conversation", chat.getComponent().flattenToString());
        assertEquals("910000000000@s.whatsapp.net", chat.getStringExtra("jid"));
        device.back();

        device.tap("Summer Silk Saree 1 - design 1");
        device.tap("txthelp");
        device.back();
        // Once the contacts permission is granted, the shop's number is saved as a contact under
        // this name.
        device.allow();
        assertEquals(Collections.singletonList("ShopCo Order +910000000000"), device.contacts.saved());
    }
}
