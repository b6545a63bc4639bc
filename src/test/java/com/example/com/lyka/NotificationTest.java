/*
 * Feeds data messages to the app's messaging service and checks the notifications it posts. The
 * checks cover each notification's style and title, the intent it opens, and that nothing is
 * posted with the switch off. `push` builds the message bundle and `posted` picks up the result
 * and clears the shade, so every check sees only the newest post. One more test calls an upstream
 * callback from a worker thread and checks it still shows its toast on the main thread.
 */
package com.example.com.lyka;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.com.lyka.Activity.OfferActivity;
import com.example.com.lyka.Activity.ProductListActivity;
import com.example.com.lyka.Notification.MyFirebaseMessagingService;
import com.example.com.lyka.utils.DinamicApi;
import com.example.com.lyka.utils.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationTest extends AppTest {

    /** Firebase's part: a data message reaches the app's messaging service. */
    private void push(String purposeFor, String id, String imageURL, String title, String body) {
        // The five keys are the ones the service reads: purpose, id, image URL, title and message
        // body.
        Bundle data = new Bundle();
        data.putString("purposeFor", purposeFor);
        data.putString("id", id);
        data.putString("imageURL", imageURL);
        data.putString("title", title);
        data.putString("msgBody", body);
        device.push(data);
    }

    /** What the message posted (the app numbers its notifications at random, so none is replaced here). */
    private Notification posted() {
        List<Notification> all = device.notifications();
        // Anything other than exactly one posted notification gives null, which is how the
        // switch-off case is asserted.
        Notification latest = all.size() == 1 ? all.get(0) : null;
        ((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        return latest;
    }

    @Test
    public void upstreamCallbacksOnAWorkerThreadToastOnTheMainThread() throws InterruptedException {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // An exception on the worker thread would not reach JUnit, so it is caught into this slot
        // and checked after the join.
        Throwable[] thrown = new Throwable[1];
        Thread worker = new Thread(() -> {
            try {
                service.onSendError("m1", new Exception());
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        worker.start();
        worker.join();
        assertNull(thrown[0]);
        // The toast is posted to the main looper, so it only appears once the looper is settled.
        device.settle();
        assertEquals("error:m1", device.newToast());
    }

    @Test
    public void messagesPostANotificationThatOpensItsScreenUnlessTheSwitchIsOff() {
        push("newcatelog", "2", DinamicApi.apiImage + "uploads/product/201_1.jpg", "Cotton", "");
        // The first notification's intent is saved before the second push. This checks that the
        // second post does not change the first one's catalogue id.
        Intent untapped = shadowOf(posted().contentIntent).getSavedIntent();
        push("newcatelog", "1", DinamicApi.apiImage + "uploads/product/101_1.jpg", "New catalogue", "");
        Notification catalogue = posted();
        assertEquals(Notification.BigPictureStyle.class.getName(), catalogue.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("New catalogue", catalogue.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("each notification keeps its own catalogue", "2", untapped.getStringExtra("CatlogId"));
        // Opening the catalogue notification loads that catalogue's two products.
        device.open(catalogue);
        assertTrue(device.top() instanceof ProductListActivity);
        assertEquals(2, ProductListActivity.productArray.size());
        assertEquals("1", ProductListActivity.productArray.get(0).getCatalogueid());

        // A news message with no title uses its body as the title. It must open the offer screen
        // marked as launched from a notification.
        push("newsfeed", "", "", "", "Diwali sale: 20% off");
        Notification news = posted();
        assertEquals(Notification.BigTextStyle.class.getName(), news.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("Diwali sale: 20% off", news.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent offers = shadowOf(news.contentIntent).getSavedIntent();
        assertEquals(OfferActivity.class.getName(), offers.getComponent().getClassName());
        assertEquals("notification", offers.getStringExtra("mainOpenOrNot"));

        // With the switch stored as off, a message posts nothing.
        new Preferences(RuntimeEnvironment.getApplication()).putBoolean("notification", false);
        push("newsfeed", "", "", "", "Not shown");
        assertNull(posted());
    }
}
