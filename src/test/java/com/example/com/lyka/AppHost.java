package com.example.com.lyka;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.example.com.lyka.Activity.MainActivity;
import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host here (tools/start.sh runs it): it starts the stub server and MainActivity under
 * Robolectric and prints what the screen shows. Then it takes a user's steps from standard
 * input, one a line, and prints the screen after each: tap X, longtap X, type X text, enter X
 * (the keyboard's action key on field X), scroll X,
 * select X n (the nth item of a spinner), pick FILE (another app answers the screen that asked
 * it for a picture), network on|off, push k=v|k=v (Firebase hands the app a data message),
 * open (the user taps the latest notification), allow (the user allows what the app asked
 * for last in the phone's permission dialog), back, show (X: a view's id name or its text;
 * X#n: the nth view that X names).
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws IOException {
        AppTest.startServer();
        System.out.println("stub server: " + AppTest.server.backend());
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        Device device = new Device(AppTest.server);
        device.start(MainActivity.class);
        report(device);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split(" ", 3);
            if (w[0].isEmpty()) continue;
            System.out.println("> " + line.trim());
            try {
                switch (w[0]) {
                    case "tap": device.tap(line.trim().substring(4)); break;
                    case "longtap": device.longTap(line.trim().substring(8)); break;
                    case "type": device.type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "scroll": device.scroll(w[1]); break;
                    case "enter": device.enter(w[1]); break;
                    case "select": device.select(w[1], Integer.parseInt(w[2])); break;
                    case "pick": device.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(w[1])))); break;
                    case "network": device.network(w.length > 1 && w[1].equals("on")); break;
                    case "push": device.push(data(line.trim().substring(5))); break;
                    case "open": device.open(notificationsSeen.get(notificationsSeen.size() - 1)); break;
                    case "allow": device.allow(); break;
                    case "back": device.back(); break;
                    case "show": device.settle(); break;
                    default: System.out.println("! steps: tap X, longtap X, type X text, enter X, scroll X, select X n, pick FILE, network on|off, push k=v|k=v, open, allow, back, show");
                }
            } catch (AssertionError | RuntimeException e) {
                System.out.println("! " + e);
            }
            report(device);
        }
    }

    /** A data message for Firebase to hand on, its keys and values given as key=value separated by "|". */
    private static Bundle data(String message) {
        Bundle data = new Bundle();
        for (String pair : message.split("\\|")) {
            data.putString(pair.substring(0, pair.indexOf('=')).trim(), pair.substring(pair.indexOf('=') + 1).trim());
        }
        return data;
    }

    private static final List<Notification> notificationsSeen = new ArrayList<>();
    private static int contactsSeen;

    private static void report(Device device) {
        for (Notification n : device.notifications()) {
            if (notificationsSeen.contains(n)) continue;
            notificationsSeen.add(n);
            System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
                    + n.extras.getCharSequence(Notification.EXTRA_TEXT) + " (" + n.extras.getString(Notification.EXTRA_TEMPLATE)
                    + "), opens " + describe(shadowOf(n.contentIntent).getSavedIntent()));
        }
        List<String> contacts = device.contacts.saved();
        for (int i = contactsSeen; i < contacts.size(); i++) System.out.println("contacts: " + contacts.get(i));
        contactsSeen = contacts.size();
        String toast = device.newToast();
        if (toast != null) System.out.println("toast: " + toast);
        for (Intent i : device.external) System.out.println("sent to another app: " + describe(i));
        device.external.clear();
        System.out.print(device.screen());
    }

    /** What a user would see of an intent to another app. */
    private static String describe(Intent i) {
        if (Intent.ACTION_CHOOSER.equals(i.getAction())) {
            return "chooser \"" + i.getStringExtra(Intent.EXTRA_TITLE) + "\" of " + describe((Intent) i.getParcelableExtra(Intent.EXTRA_INTENT));
        }
        StringBuilder out = new StringBuilder(i.getAction() == null ? "" : i.getAction());
        if (i.getComponent() != null) out.append(out.length() == 0 ? "" : " ").append("to ").append(i.getComponent().flattenToShortString());
        else if (i.getPackage() != null) out.append(" to ").append(i.getPackage());
        if (i.getDataString() != null) out.append(" ").append(i.getDataString());
        if (i.getType() != null) out.append(" (").append(i.getType()).append(")");
        if (i.getExtras() != null) {
            for (String key : i.getExtras().keySet()) {
                Object value = i.getExtras().get(key);
                out.append("\n    ").append(key).append(": ").append(String.valueOf(value).replace("\n", " / "));
            }
        }
        return out.toString();
    }

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppHost.class);
        for (Failure f : result.getFailures()) System.out.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
