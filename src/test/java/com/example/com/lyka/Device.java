package com.example.com.lyka;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.ContactsContract;
import android.text.Html;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.com.lyka.Notification.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone and its user, for the tests and the app's host: it starts the activities that the
 * app starts, as the system would, returns their results, keeps the intents meant for other
 * apps, and reads and taps what the screen shows.
 */
public class Device {
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    /** Intents that the app sent to other apps, in order. */
    public final List<Intent> external = new ArrayList<>();
    private final StubServer server;
    private int toastsSeen;
    /** Another app is in front: the app's screen is stopped until back (or an answer) returns. */
    private boolean otherApp;
    /** The screen waiting for another app's answer, and what it asked. */
    private Activity waiting;
    private Intent waitingFor;
    /** The phone's contacts. */
    public final ContactsProvider contacts = Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
    /** The permission request that the user last answered. */
    private ShadowActivity.PermissionsRequest answered;

    /** The phone has WhatsApp and WhatsApp Business besides this app (and no GB WhatsApp). */
    public Device(StubServer server) {
        this.server = server;
        for (String app : new String[] {"com.whatsapp", "com.whatsapp.w4b"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    /** Firebase's part: hands the app's messaging service a data message. */
    public void push(Bundle data) {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    /** The notifications that show. */
    public List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    /** The user taps a notification. */
    public void open(Notification n) {
        start(shadowOf(n.contentIntent).getSavedIntent());
    }

    /** Turns the phone's network on or off (the stub server is still reached by what calls it). */
    public void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, on));
    }

    public <T extends Activity> T start(Class<T> cls) {
        return start(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T start(Intent intent) {
        launch(intent, -1);
        settle();
        return (T) top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Runs the app until it is quiet: no server call for a while and nothing left to start. */
    public void settle() {
        long end = System.currentTimeMillis() + 20000, quiet = System.currentTimeMillis();
        int served = server.served(), quietSteps = 0;
        // Quiet means 400 ms without a call, and 2 s of the app's own time (its delayed tasks).
        while ((System.currentTimeMillis() - quiet < 400 || quietSteps < 20) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            quietSteps++;
            if (follow() || server.served() != served || requesting()) {
                served = server.served();
                quiet = System.currentTimeMillis();
                quietSteps = 0;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** True while a request of the app's HTTP client is on its way (the first can take a while). */
    private static boolean requesting() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement e : stack) {
                if (e.getClassName().equals("com.loopj.android.http.AsyncHttpRequest")) return true;
            }
        }
        return false;
    }

    /** Starts what the app started and closes what it finished; true if anything changed. */
    private boolean follow() {
        boolean changed = false;
        ShadowActivity.IntentForResult next;
        while (top() != null && (next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            launch(next.intent, next.requestCode);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (!e.controller.get().isFinishing()) continue;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            if (wasTop) e.controller.pause();
            if (wasTop && e.requestCode >= 0 && top() != null) {
                ShadowActivity child = shadowOf(e.controller.get());
                shadowOf(top()).receiveResult(e.intent, child.getResultCode(), child.getResultIntent());
            }
            e.controller.stop().destroy();
            if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).controller.restart().resume();
            changed = true;
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, int requestCode) {
        Class<? extends Activity> cls = null;
        if (intent.getComponent() != null) {
            try {
                cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                cls = null;
            }
        }
        if (cls == null) {
            external.add(intent);
            if (!otherApp && !stack.isEmpty()) {
                stack.get(stack.size() - 1).controller.pause().stop();
                otherApp = true;
            }
            if (requestCode >= 0) {
                waiting = top();
                waitingFor = intent;
            }
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            closeFrom(0);
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).controller.get().getClass() == cls) closeFrom(i);
            }
        }
        if (!stack.isEmpty()) stack.get(stack.size() - 1).controller.pause().stop();
        stack.add(new Entry(Robolectric.buildActivity(cls, intent).setup(), intent, requestCode));
    }

    public void closeAll() {
        otherApp = false;
        closeFrom(0);
    }

    private void closeFrom(int index) {
        while (stack.size() > index) {
            stack.remove(stack.size() - 1).controller.pause().stop().destroy();
        }
    }

    // What the user sees and does.

    /** The dialogs that show over the top screen, the topmost first. */
    private List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (d.isShowing() && activityOf(d.getContext()) == top()) shown.add(d);
        }
        return shown;
    }

    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        for (Dialog d : dialogs()) roots.add(d.getWindow().getDecorView());
        if (top() != null) roots.add(top().getWindow().getDecorView());
        return roots;
    }

    private static String idName(View v) {
        try {
            return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * The shown view whose id name or text is key: the topmost window first. "key#n" is the nth
     * of the views that key names in that window (a picture among others with its id, say).
     */
    public View find(String key) {
        String name = key;
        int n = 1;
        if (key.matches(".+#\\d+")) {
            name = key.substring(0, key.lastIndexOf('#'));
            n = Integer.parseInt(key.substring(key.lastIndexOf('#') + 1));
        }
        for (View root : windows()) {
            List<View> found = new ArrayList<>();
            find(root, name, true, found);
            if (found.isEmpty()) find(root, name, false, found);
            if (found.size() >= n) return found.get(n - 1);
        }
        throw new AssertionError("nothing shows \"" + key + "\"\n" + screen());
    }

    private static void find(View v, String key, boolean byId, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (byId ? key.equals(idName(v))
                : v instanceof TextView && ((TextView) v).getText().toString().trim().equals(key)) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), key, byId, found);
            }
        }
    }

    /**
     * A finger on the screen puts its window in touch mode, as on a phone, and it stays so when
     * the window gets its focus back.
     */
    private static void touch(View v) {
        Object root = v.getRootView().getParent();
        if (root == null) return;
        try {
            Field added = root.getClass().getDeclaredField("mAddedTouchMode");
            added.setAccessible(true);
            added.setBoolean(root, true);
            Method touchMode = root.getClass().getDeclaredMethod("ensureTouchModeLocally", boolean.class);
            touchMode.setAccessible(true);
            touchMode.invoke(root, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void tap(String key) {
        tap(find(key));
    }

    public void tap(View v) {
        press(v, false);
        settle();
    }

    public void longTap(String key) {
        press(find(key), true);
        settle();
    }

    /** Clicks the view, or the nearest one around it that takes the click, as a finger would. */
    private static void press(View v, boolean longPress) {
        touch(v);
        for (View at = v; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (!at.isEnabled() && at.isClickable()) break;
            if (at.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) at.getParent();
                int pos = list.getPositionForView(at);
                if (!longPress && list.getOnItemClickListener() != null) {
                    list.performItemClick(at, pos, list.getItemIdAtPosition(pos));
                    return;
                }
                if (longPress && list.getOnItemLongClickListener() != null) {
                    list.getOnItemLongClickListener().onItemLongClick(list, at, pos, list.getItemIdAtPosition(pos));
                    return;
                }
            }
            if (longPress && at.isLongClickable()) {
                // A long press that its listener leaves unconsumed is a click when the finger lifts.
                if (!at.performLongClick() && at.hasOnClickListeners()) at.performClick();
                return;
            }
            if (!longPress && (at.hasOnClickListeners() || at instanceof CompoundButton)
                    && (at.performClick() || at instanceof CompoundButton)) {
                return;
            }
        }
        throw new AssertionError("nothing takes a " + (longPress ? "long " : "") + "tap on " + idName(v));
    }

    /** Another app answers the screen that asked it for a result (a picked image, say). */
    public void answer(int resultCode, Intent data) {
        shadowOf(waiting).receiveResult(waitingFor, resultCode, data);
        waiting = null;
        comeBack();
    }

    /** The user leaves the other app and is back in this one. */
    private void comeBack() {
        otherApp = false;
        stack.get(stack.size() - 1).controller.restart().resume();
        settle();
    }

    /** The permissions that the top screen asked for last, unless answered. */
    private ShadowActivity.PermissionsRequest asked() {
        ShadowActivity.PermissionsRequest asked = top() == null ? null : shadowOf(top()).getLastRequestedPermission();
        return asked == answered ? null : asked;
    }

    /**
     * The user allows them in the phone's permission dialog: they are granted, the screen is told,
     * and the dialog (another app here) closes.
     */
    public void allow() {
        ShadowActivity.PermissionsRequest asked = asked();
        if (asked == null) throw new AssertionError("no permission is asked for");
        answered = asked;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // PERMISSION_GRANTED is 0.
        top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        if (otherApp) comeBack();
        else settle();
    }

    /** Picks an item of a spinner or list by its position. */
    public void select(String key, int position) {
        ((AdapterView<?>) find(key)).setSelection(position);
        settle();
    }

    /** The keyboard's action key (search, done...) on a text field. */
    public void enter(String key) {
        TextView field = (TextView) find(key);
        field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        settle();
    }

    public void type(String key, String text) {
        ((EditText) find(key)).setText(text);
        settle();
    }

    /** Scrolls a list back to its start. */
    public void scrollBack(String key) {
        AbsListView list = (AbsListView) find(key);
        touch(list);
        list.setSelection(0);
        settle();
    }

    /** Scrolls a list or page to its end. */
    public void scroll(String key) {
        View v = find(key);
        touch(v);
        if (v instanceof AbsListView) {
            AbsListView list = (AbsListView) v;
            for (int i = 0; i < 200 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
                list.scrollListBy(list.getHeight());
            }
        } else if (v instanceof ScrollView) {
            ((ScrollView) v).fullScroll(View.FOCUS_DOWN);
        } else {
            v.scrollTo(0, Integer.MAX_VALUE);
        }
        settle();
    }

    /** The screen a dialog belongs to: it shows only while that screen is in front. */
    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /** Back closes the topmost dialog that shows, if any, else goes back from the screen. */
    public void back() {
        if (otherApp) {
            comeBack();
            return;
        }
        List<Dialog> dialogs = dialogs();
        if (!dialogs.isEmpty()) dialogs.get(0).onBackPressed();
        else top().onBackPressed();
        settle();
    }

    /** The latest toast's text if a toast has shown since the last call, else null. */
    public String newToast() {
        if (ShadowToast.shownToastCount() == toastsSeen) return null;
        toastsSeen = ShadowToast.shownToastCount();
        return ShadowToast.getTextOfLatestToast();
    }

    /** What the screen shows: the top activity, and any dialog over it, as indented text. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        if (otherApp) return "== another app is in front (back returns)\n";
        if (top() != null) out.append("== ").append(top().getClass().getSimpleName()).append('\n');
        ShadowActivity.PermissionsRequest asked = asked();
        if (asked != null) out.append("== the phone asks to allow ").append(String.join(", ", asked.requestedPermissions)).append('\n');
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (i < roots.size() - 1 || roots.size() == 1 && top() == null) out.append("== dialog\n");
            dump(roots.get(i), 0, out);
        }
        return out.toString();
    }

    private static void dump(View v, int depth, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = idName(v), line = null;
        if (v instanceof CompoundButton) {
            line = (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") + ((TextView) v).getText();
        } else if (v instanceof EditText) {
            EditText e = (EditText) v;
            line = "[" + e.getText() + "]" + (e.getText().length() == 0 && e.getHint() != null ? " (" + e.getHint() + ")" : "")
                    + (e.getError() != null ? " ! " + e.getError() : "");
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line = ((TextView) v).getText().toString().replace("\n", " / ");
        } else if (v instanceof WebView && shadowOf((WebView) v).getLastLoadDataWithBaseURL() != null) {
            line = Html.fromHtml(shadowOf((WebView) v).getLastLoadDataWithBaseURL().data).toString().trim().replace("\n", " / ");
        } else if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            line = "(" + ((AdapterView<?>) v).getAdapter().getCount() + " rows)";
        } else if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
            line = "(" + ((ViewPager) v).getAdapter().getCount() + " pages)";
        } else if (!id.isEmpty() && v.hasOnClickListeners()) {
            line = "(tap)";
        }
        if (line != null) {
            for (int i = 0; i < depth; i++) out.append(' ');
            out.append(id.isEmpty() ? "" : id + ": ").append(line).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), depth + (line == null ? 0 : 1) + (v instanceof AdapterView ? 1 : 0), out);
            }
        }
    }
}
