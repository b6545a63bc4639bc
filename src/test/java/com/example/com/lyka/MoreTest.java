/*
 * Checks the More tab's own rows, covering login and the account header, the screens each row
 * opens, sharing and rating the app, the notification switch, the choice of messenger package and
 * logout. State is checked through the views and through `Preferences`. A fresh `Preferences` is
 * built for each read, so every check sees what was last written.
 */
package com.example.com.lyka;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.CompoundButton;

import com.example.com.lyka.Activity.BankDetailActivity;
import com.example.com.lyka.Activity.GetAllOrderActivity;
import com.example.com.lyka.Activity.LoginActivity;
import com.example.com.lyka.Activity.MainActivity;
import com.example.com.lyka.Activity.MyBankDetailActivity;
import com.example.com.lyka.Activity.MyOrderActivity;
import com.example.com.lyka.Activity.TransactionActivity;
import com.example.com.lyka.Activity.UserProfileActivity;
import com.example.com.lyka.utils.Preferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MoreTest extends AppTest {

    private static Preferences pref() {
        return new Preferences(RuntimeEnvironment.getApplication());
    }

    private void more() {
        device.start(MainActivity.class);
        device.tap("More");
    }

    /**
     * A user who is not logged in is asked to log in before My Orders opens. After logging in, the
     * header shows the user and the logout label, and My Orders opens straight away.
     */
    @Test
    public void myOrdersAskForALoginThenTheHeaderShowsTheUser() {
        more();
        assertEquals("Log in Now", text("txtUserName"));
        device.tap("My Orders");
        assertTrue(device.screen().contains("Please Login"));
        device.tap("YES");
        assertTrue(device.top() instanceof LoginActivity);
        device.type("etEmailAddress", "reseller@example.com");
        device.type("etPassword", "secret12");
        device.tap("btnLogin");

        device.tap("More");
        assertEquals("Asha Verma", text("txtUserName"));
        assertEquals("reseller@example.com", text("txtUserMail"));
        assertEquals("Logout", text("txtLoginText"));
        device.tap("My Orders");
        assertTrue(device.top() instanceof MyOrderActivity);
    }

    @Test
    public void theRowsOpenTheirScreens() {
        logIn("reseller@example.com");
        more();
        // Each pair gives a row label and the activity class that row must start.
        Object[][] rows = {{"All orders", GetAllOrderActivity.class}, {"Passbook", TransactionActivity.class},
                {"My bank detail", BankDetailActivity.class}, {"Bank detail", MyBankDetailActivity.class},
                {"View profile", UserProfileActivity.class}};
        for (Object[] row : rows) {
            device.tap((String) row[0]);
            assertEquals(row[1], device.top().getClass());
            // The stack is closed and the tab reopened before each row, so every row is tapped
            // from the same starting screen.
            device.closeAll();
            more();
        }
    }

    @Test
    public void shareSendsTheAppThroughAChooserAndRateOpensTheStoreWhenSomethingCan() {
        more();
        // Sharing goes through a chooser, and the real share intent is the chooser's extra. Its
        // text must end with the app's store details path.
        device.tap("Share app");
        Intent chooser = device.external.get(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.example.com.lyka"));

        device.tap("Rate app");
        // With nothing installed that can handle the store link, "Rate app" sends no intent, so
        // the external list still holds only the chooser.
        assertEquals("no store app, no intent", 1, device.external.size());
        Intent store = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.com.lyka"));
        // A fake browser is registered for the store URL, so the second tap finds a handler and
        // sends the store intent.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.android.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(store, browser);
        device.tap("Rate app");
        assertEquals(store.getData(), device.external.get(1).getData());
    }

    @Test
    public void theNotificationSwitchIsStored() {
        more();
        // The switch is on when nothing has been stored yet. Turning it off stores false under
        // "notification".
        assertTrue("on until switched off", checked("swichNotification"));
        device.tap("swichNotification");
        assertFalse(pref().getBoolean("notification", true));
    }

    private boolean checked(String id) {
        return ((CompoundButton) device.find(id)).isChecked();
    }

    @Test
    public void theChosenWhatsAppStaysChosenAndAMissingOneFallsBack() {
        more();
        device.tap("Default WhatsApp");
        // The first messenger is selected by default.
        assertTrue(checked("ckWhatMessnger"));
        // Confirming a choice with OK stores its package under "SharingPackegName". Reopening the
        // dialog shows the stored choice checked.
        device.tap("ckWhatBusiness");
        device.tap("txtOk");
        assertEquals("com.whatsapp.w4b", pref().getString("SharingPackegName"));

        device.tap("Default WhatsApp");
        assertTrue(checked("ckWhatBusiness"));
        assertFalse(checked("ckWhatMessnger"));
        // The third option is not installed, so a toast is shown and the selection falls back to
        // the first option, whose package is then stored.
        device.tap("ckGBWhat");
        assertEquals("GB whatsapp not install", device.newToast());
        assertTrue(checked("ckWhatMessnger"));
        device.tap("txtOk");
        assertEquals("com.whatsapp", pref().getString("SharingPackegName"));
    }

    @Test
    public void logoutAsksThenClearsTheUserAndOpensLogin() {
        logIn("direct@example.com");
        more();
        device.tap("Logout");
        device.tap("No");
        // Answering No leaves the flag stored under the key "false" still set.
        assertTrue(pref().getBoolean("false", false));
        device.tap("Logout");
        assertTrue(device.screen().contains("Are you sure you want to Logout"));
        device.tap("Yes");
        assertTrue(device.top() instanceof LoginActivity);
        // Answering Yes clears that flag and empties "user_id", then opens the login screen.
        assertFalse(pref().getBoolean("false", false));
        assertEquals("", pref().getString("user_id"));
    }
}
