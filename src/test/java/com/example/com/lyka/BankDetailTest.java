/*
 * Drives the bank details screen for a logged-in reseller against the stub server. One test fills
 * the form and checks that a mismatched confirmation blocks the submit before any request is sent.
 * It then attaches a generated cheque image through the picker and crop steps, and reopens the
 * screen to see the saved values. The other test makes the stub's BankInfo route fail, then checks
 * that the loader is cleared and that a Paytm submit ends in a server error toast.
 */
package com.example.com.lyka;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RadioButton;

import com.example.com.lyka.Activity.BankDetailActivity;
import com.example.com.lyka.utils.Preferences;

import org.junit.Test;

import stub.Replies;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BankDetailTest extends AppTest {

    @Test
    public void bankDetailsAndACroppedChequePhotoAreSavedAndShownAgain() throws IOException {
        logIn("reseller@example.com");
        device.start(BankDetailActivity.class);
        assertEquals("", text("edtAccountNumber"));
        device.type("edtAccountNumber", "1234567890");
        device.type("edtConformAccountNumber", "1234567809");
        device.type("edtAccountName", "Asha Verma");
        device.type("edtBankName", "HDFC Bank");
        device.type("edtBranch", "Andheri");
        device.type("edtIFSCcode", "HDFC0000123");
        device.tap("rbSaving");
        // Number of requests the stub has seen so far; the failed validation below must leave it
        // unchanged, which shows the check runs before anything is sent.
        int calls = server.calls.size();
        device.tap("btnSubmitBankDetail");
        assertEquals("Account number and confirm account number does not match",
                ((EditText) device.find("edtConformAccountNumber")).getError().toString());
        assertEquals("nothing posted", calls, server.calls.size());
        device.type("edtConformAccountNumber", "1234567890");

        File picked = File.createTempFile("cheque", ".jpg");
        picked.deleteOnExit();
        // A real 100 by 200 JPEG is written so that the picker result points at a file the crop
        // step can decode.
        ImageIO.write(new BufferedImage(100, 200, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        device.tap("imgCheckPhoto");
        device.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        device.tap("Crop");
        device.tap("btnSubmitBankDetail");
        assertNull("the screen closed", device.top());

        device.start(BankDetailActivity.class);
        assertEquals("1234567890", text("edtAccountNumber"));
        assertEquals("1234567890", text("edtConformAccountNumber"));
        assertEquals("HDFC0000123", text("edtIFSCcode"));
        assertTrue(((RadioButton) device.find("rbSaving")).isChecked());
        String photo = new Preferences(device.top()).getString("AccountCheckImage");
        // The saved cheque address is expected to lie under the stub backend's cheque upload path.
        assertTrue(photo, photo.startsWith(server.backend() + "uploads/cheque/1-"));
    }

    @Test
    public void aCallThatGetsNoAnswerTakesTheLoaderAwayAndASubmitSaysSo() {
        logIn("reseller@example.com");
        // Every BankInfo request now throws inside the stub, so both the screen's first load and
        // the Paytm submit get no answer.
        Replies.set(server, "BankInfo/BankInfo", c -> { throw new Error("the connection drops"); });
        BankDetailActivity screen = device.start(BankDetailActivity.class);
        assertNull("the loader went", screen.progress);
        device.tap("llPaytm");
        device.type("edtPaytmNumber", "9876500001");
        device.type("edtPaytmName", "Asha Verma");
        device.tap("btnSubmitPaytm");
        assertNull(screen.progress);
        assertEquals(" Server error ", device.newToast());
    }
}
