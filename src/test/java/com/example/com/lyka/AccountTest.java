/*
 * Drives the login, registration, password-reset and profile screens through the device helper
 * against the stub server. It checks toasts, the top activity, stored preferences and the server's
 * user records in server.db. The last test swaps chosen replies for JSON null to check that the
 * screens stay open, restoring the normal replies in between.
 */
package com.example.com.lyka;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.example.com.lyka.Activity.ForgotPasswordActivity;
import com.example.com.lyka.Activity.LoginActivity;
import com.example.com.lyka.Activity.MainActivity;
import com.example.com.lyka.Activity.UserProfileActivity;
import com.example.com.lyka.utils.Preferences;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stub.Replies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AccountTest extends AppTest {

    /**
     * Opens a new handle on the app's preferences file on each call, so asserts read what the app
     * has stored.
     */
    private static Preferences pref() {
        return new Preferences(RuntimeEnvironment.getApplication());
    }

    private JsonObject user(int index) {
        return server.db.getAsJsonArray("users").get(index).getAsJsonObject();
    }

    @Test
    public void aWrongPasswordIsRefusedThenTheRightOneLogsIn() {
        device.start(LoginActivity.class);
        device.type("etEmailAddress", "reseller@example.com");
        device.type("etPassword", "secret13");
        device.tap("btnLogin");
        assertEquals("Invalid email or password", device.newToast());
        // The login flag is stored under the key "false"; it must stay unset after a refused
        // login.
        assertFalse(pref().getBoolean("false", false));

        device.type("etPassword", "secret12");
        device.tap("btnLogin");
        assertTrue(device.top() instanceof MainActivity);
        assertTrue(pref().getBoolean("false", false));
        assertEquals("Asha Verma", pref().getString("name"));
    }

    private void fillRegistration(String email, String confirm) {
        device.type("etFullname", "Meera");
        device.type("etlatName", "Nair");
        device.type("etEmailAddress", email);
        device.type("etMobilenumber", "9000000001");
        device.type("etPassword", "meera123");
        device.type("etConfirmPassword", confirm);
        device.tap("btnSingUp");
    }

    @Test
    public void registeringChecksTheFormThenLogsTheNewUserIn() {
        device.start(LoginActivity.class);
        device.tap("txtRegister");
        // A confirm password that differs by one character must be refused before any request is
        // sent, hence the empty call log.
        fillRegistration("meera@example.com", "meera124");
        assertEquals("Password and Confirm Password does not match", device.newToast());
        assertTrue(server.calls.isEmpty());

        fillRegistration("meera@example.com", "meera123");
        assertTrue(device.top() instanceof MainActivity);
        // The new account must be the third record, so registration appends after the two seeded
        // users.
        JsonObject meera = user(2);
        assertEquals("meera@example.com", meera.get("email").getAsString());
        assertEquals(meera.get("userid").getAsString(), pref().getString("user_id"));
        assertEquals("Meera Nair", pref().getString("name"));
        assertTrue(pref().getBoolean("false", false));
    }

    @Test
    public void aForgottenPasswordIsResetByTheMailedOtp() {
        device.start(LoginActivity.class);
        device.tap("txtForgotPassword");
        device.type("input_email", "nobody@example.com");
        device.tap("btn_sendOtp");
        assertEquals("This email is not registered", device.newToast());

        device.type("input_email", "direct@example.com");
        device.tap("btn_sendOtp");
        // The server keeps the OTP it sent in the user's record; the test reads it from there in
        // place of the mail.
        String otp = user(1).get("otp").getAsString();
        // A wrong code must be refused first, leaving the OTP field open for the right one.
        device.type("input_otp", "000000");
        device.tap("btn_otpSubmit");
        assertEquals("Enter Valid OTP ", device.newToast());
        device.type("input_otp", otp);
        device.tap("btn_otpSubmit");
        device.type("etPassword", "fresh123");
        device.type("etConfirmPassword", "fresh123");
        device.tap("btn_Submit");
        assertEquals("Password changed successfully", device.newToast());
        // Success returns to the login screen, where the new password must then work.
        assertTrue(device.top() instanceof LoginActivity);

        device.type("etEmailAddress", "direct@example.com");
        device.type("etPassword", "fresh123");
        device.tap("btnLogin");
        assertTrue(device.top() instanceof MainActivity);
    }

    @Test
    public void theBackArrowLeavesTheForgottenPasswordScreen() {
        device.start(LoginActivity.class);
        device.tap("txtForgotPassword");
        device.tap("backButtan");
        assertTrue(device.top() instanceof LoginActivity);
    }

    @Test
    public void aProfileEditKeepsTheNewNameAndPhoto() throws IOException {
        logIn("reseller@example.com");
        device.start(UserProfileActivity.class);
        assertEquals("Asha", text("etFirstName"));
        assertFalse("locked until Edit", device.find("imgUserPic").isEnabled());

        device.tap("imgEdit");
        device.type("etFirstName", "Ashu");
        // Tapping the photo must send a pick intent to another app; device.external records it,
        // and answer() returns the picked file as its result.
        device.tap("imgUserPic");
        assertEquals(Intent.ACTION_PICK, device.external.get(0).getAction());
        // A real 40x40 JPEG is written to the cache so that the app has a decodable image to
        // upload.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        device.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        device.tap("btnUpdateProfile");
        assertEquals("Ashu", user(0).get("fname").getAsString());
        // The stored image path must equal what the server saved, which shows the preferences were
        // refreshed from the reply.
        assertEquals(user(0).get("image").getAsString(), pref().getString("user_image"));
        device.tap("imgEdit");
        device.find("btnUpdateProfile");

        // Leaving and reopening the screen checks that the new first name is loaded again and that
        // the stored full name joins it with the surname.
        device.back();
        device.start(UserProfileActivity.class);
        assertEquals("Ashu", text("etFirstName"));
        assertEquals("Ashu Verma", pref().getString("name"));
    }

    @Test
    public void unreadableAccountRepliesLeaveTheScreensStanding() {
        device.start(LoginActivity.class);
        device.tap("txtForgotPassword");
        // A JSON null reply to the send step must leave the OTP section hidden instead of crashing
        // the screen.
        Replies.set(server, "Users/ForgotPassword", c -> JsonNull.INSTANCE);
        device.type("input_email", "direct@example.com");
        device.tap("btn_sendOtp");
        assertEquals(View.GONE, device.top().findViewById(R.id.layoutOtp).getVisibility());
        // Normal replies are restored so that the flow can reach the change-password step, where
        // null is injected again.
        Replies.restore(server);
        device.tap("btn_sendOtp");
        device.type("input_otp", user(1).get("otp").getAsString());
        device.tap("btn_otpSubmit");
        Replies.set(server, "Users/ChangePassword", c -> JsonNull.INSTANCE);
        device.type("etPassword", "fresh123");
        device.type("etConfirmPassword", "fresh123");
        device.tap("btn_Submit");
        assertTrue(device.top() instanceof ForgotPasswordActivity);

        logIn("reseller@example.com");
        // Both the detail load and the update reply with null, so the profile screen must survive
        // both opening and saving.
        Replies.set(server, "Login_registrator/GetUserDetails", c -> JsonNull.INSTANCE);
        Replies.set(server, "Login_registrator/updateUserProfile", c -> JsonNull.INSTANCE);
        device.start(UserProfileActivity.class);
        device.tap("imgEdit");
        device.tap("btnUpdateProfile");
        assertTrue(device.top() instanceof UserProfileActivity);
    }
}
