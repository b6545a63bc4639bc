package com.example.com.lyka;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.com.lyka.Activity.LoginActivity;
import com.example.com.lyka.Activity.MainActivity;
import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import stub.Replies;
import stub.StubServer;

/**
 * Base of the tests: the app runs against the stub server, reset to its seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;
    protected Device device;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StubServer.shared();
        System.setProperty("lyka.backend", server.backend());
        // A spinner tells of a new selection at its next layout, as on a phone, not at once.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @Before
    public void newDevice() {
        server.reset();
        Replies.restore(server);
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        device = new Device(server);
    }

    /** Logs in through the login screen as a seeded user: reseller@example.com (role 3) or
     * direct@example.com (role 4). */
    protected void logIn(String email) {
        device.start(LoginActivity.class);
        device.type("etEmailAddress", email);
        device.type("etPassword", "secret12");
        device.tap("btnLogin");
        // The first answer of a run may take the app longer than settle waits: wait for the tabs.
        for (int i = 0; i < 20 && !(device.top() instanceof MainActivity); i++) device.settle();
        device.closeAll();
    }

    /** The text that a view shows. */
    protected String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    /** How many rows a list has. */
    protected int rows(String id) {
        return ((AdapterView<?>) device.find(id)).getAdapter().getCount();
    }

    /** What the clipboard holds. */
    protected static String clipboard() {
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clip.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Lets the test's last calls end and closes its screens, so that nothing reaches the next. */
    @After
    public void closeDevice() {
        device.settle();
        device.closeAll();
    }
}
