/*
 * Checks the payment step of an order. One test uploads a screenshot: the user picks an image,
 * crops it, and the app sends it with the order number while saving the shop's number as a
 * contact. Another opens the shop's bank details, which copy to the clipboard and open the store
 * listing of a payment app. `shareAScreenshot` repeats the upload on whatever screen is in front
 * and returns the intent the app sent.
 */
package com.example.com.lyka;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.example.com.lyka.Activity.MainActivity;
import com.example.com.lyka.Activity.MyBankDetailFullDetail;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Collections;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PaymentDetailsTest extends AppTest {

    private void openAnOrder() {
        logIn("reseller@example.com");
        device.start(MainActivity.class);
        device.tap("Orders");
        device.tap("#LYK1003");
    }

    @Test
    public void aCroppedScreenshotGoesToTheShopWithTheOrderNumber() throws Exception {
        File picked = File.createTempFile("screenshot", ".jpg");
        // A blank 300×500 JPEG is written to a temporary file so that the picker has a real image
        // for the crop step to load.
        ImageIO.write(new BufferedImage(300, 500, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        openAnOrder();
        device.tap("btnUploadScrenShort");
        assertEquals(Intent.ACTION_CHOOSER, device.external.get(0).getAction());
        // This answers the chooser's result with the image file, as if the user had picked it.
        device.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        device.tap("Crop");

        Intent sent = device.external.get(1);
        // The cropped image goes out as a list of streams to a single fixed messenger package,
        // with the order id as its text.
        assertEquals("a list of streams", Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("Order id : LYK1003", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("the shop's number is saved", Collections.singletonList("Seller Order +915550100000"), device.contacts.saved());
    }

    /** The user shares a cropped screenshot from the screen in front; what the app sent. */
    static Intent shareAScreenshot(Device device) throws IOException {
        File picked = File.createTempFile("screenshot", ".jpg");
        ImageIO.write(new BufferedImage(300, 500, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        device.tap("btnUploadScrenShort");
        device.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        device.tap("Crop");
        // The app's intent is the last one sent, so this works whatever intents were sent earlier.
        return device.external.get(device.external.size() - 1);
    }

    @Test
    public void theShopsBankAccountCopiesAndItsPaytmOpensTheStore() {
        openAnOrder();
        device.tap("Bank detail");
        device.tap("Bank account");
        // The bank account screen is started with the method "bankdetail".
        assertEquals("bankdetail", device.top().getIntent().getStringExtra("method"));
        device.tap("layoutAccountNumber");
        assertEquals("1234567890", clipboard());
        device.back();

        device.tap("Paytm");
        assertTrue(device.top() instanceof MyBankDetailFullDetail);
        // The payment button must send the store link of the payment app's package.
        device.tap("btnPaytm");
        assertTrue(device.external.get(0).getDataString().endsWith("id=net.one97.paytm"));
    }
}
