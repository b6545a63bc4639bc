/*
 * Turns incoming push data messages into system notifications and toasts the outcome of upstream
 * messages. onMessageReceived copies the data fields into instance fields and, unless the stored
 * "notification" preference is false, passes them to sendNotification. That method picks the
 * activity to open from the purposeFor value, then posts either a big-picture notification using
 * an image downloaded from imageURL or a big-text notification built from the message body. Both
 * paths wrap the intent in a one-shot PendingIntent and post it under a random id.
 */
package com.example.com.lyka.Notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.Log;
import android.widget.Toast;

import com.example.com.lyka.Activity.MainActivity;
import com.example.com.lyka.Activity.MyOrderActivity;
import com.example.com.lyka.Activity.OfferActivity;
import com.example.com.lyka.Activity.ProductListActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.utils.Preferences;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    public Preferences pref;
    String catalogurl = "";
    String catalogid;
    String msg, title, status;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        pref = new Preferences(this);
        // Values come only from the data map, and an absent key gives null; the notification
        // payload, if any, is only logged.
        msg = remoteMessage.getData().get("msgBody");
        title = remoteMessage.getData().get("title");
        status = remoteMessage.getData().get("purposeFor");
        catalogurl = remoteMessage.getData().get("imageURL");
        catalogid = remoteMessage.getData().get("id");


        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        try {
            // The preference defaults to true, so notifications show until it has been stored as
            // false.
            if (pref.getBoolean("notification", true)) {
                sendNotification(msg, catalogurl, catalogid, title, status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the most recently downloaded picture; each image notification overwrites it.
     */
    Bitmap image;

    /**
     * Runs when an upstream message sent by this app has been accepted, and shows its id in a
     * toast.
     */
    @Override
    public void onMessageSent(String msgId) {
        super.onMessageSent(msgId);
        Log.d("fcm", "onMessageSent: message sent");
        // Firebase calls this on a worker thread; a toast needs the main thread.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getApplicationContext(), "message:" + msgId, Toast.LENGTH_SHORT).show());
    }

    /**
     * Failure counterpart of onMessageSent: logs and toasts the id of the message that could not
     * be sent.
     */
    @Override
    public void onSendError(String msgId, Exception exception) {
        super.onSendError(msgId, exception);
        Log.d("fcm", "onSendError: erroe");
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getApplicationContext(), "error:" + msgId, Toast.LENGTH_SHORT).show());
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageBody, String url, String id, String title, String status) {
        // Maps purposeFor to a screen: "newsfeed" and "orderstatus" open their activities with
        // mainOpenOrNot set to "notification", "newcatelog" opens the product list with the id as
        // CatlogId, and anything else opens MainActivity. A null purposeFor throws on equals and
        // leaves the intent null; the later addFlags then throws into the outer catch, so no
        // notification is posted.
        Intent notificationIntent = null;
        try {

            if (status.equals("newsfeed")) {
                notificationIntent = new Intent(this, OfferActivity.class);
                notificationIntent.putExtra("mainOpenOrNot", "notification");
            } else if (status.equals("orderstatus")) {
                notificationIntent = new Intent(this, MyOrderActivity.class);
                notificationIntent.putExtra("mainOpenOrNot", "notification");
            } else if (status.equals("newcatelog")) {
                notificationIntent = new Intent(this, ProductListActivity.class);
                notificationIntent.putExtra("CatlogId", id);
            } else {
                notificationIntent = new Intent(this, MainActivity.class);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.demo_category);

        try {
            // An empty imageURL selects the text-only branch; a missing one is null, so equals
            // throws into the outer catch and nothing is shown.
            if (!url.equals("")) {
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // FLAG_ONE_SHOT lets this PendingIntent be sent only once. Its request code is the
                // time, so a later notification does not get this one's intent back.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), notificationIntent, PendingIntent.FLAG_ONE_SHOT);
                try {
                    // Downloads and decodes the image on the current thread before building the
                    // notification; a malformed URL or I/O error is logged and no notification is
                    // posted for this message.
                    URL url1 = new URL(url);
                    URLConnection connection = url1.openConnection();
                    image = BitmapFactory.decodeStream(connection.getInputStream());
                    // The picture style uses the title as its heading and leaves out the message
                    // body. Lights use colour 0, on for 1000 ms and off for 300 ms; the vibration
                    // pattern waits 1000 ms, then vibrates for 1000 ms.
                    Notification n = new NotificationCompat.Builder(this)
                            .setCategory(NotificationCompat.CATEGORY_PROMO)
                            .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image))
                            .setContentTitle(Html.fromHtml(title))
                            .setContentText("ShopNotify")
                            .setLargeIcon(icon)
                            .setSmallIcon(R.drawable.ic_launcher_small)
                            .setAutoCancel(true)
                            .setLights(0, 1000, 300)
                            .setDefaults(Notification.DEFAULT_VIBRATE)
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            .setContentIntent(pendingIntent)
                            .setPriority(Notification.PRIORITY_HIGH)
                            .setVibrate(new long[]{1000, 1000})
                            .build();

                    NotificationManager notificationManager =
                            (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                    // nextInt(15) yields 0 to 14, so ids fall between 65 and 79; posting under an
                    // id already on screen replaces that notification, so at most 15 can be shown
                    // at once.
                    notificationManager.notify(new Random().nextInt(15) + 65, n);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), notificationIntent, PendingIntent.FLAG_ONE_SHOT);
                // The text branch uses the message body as both the title and the expanded big
                // text, each rendered from HTML; the title field is not used here.
                Notification n = new NotificationCompat.Builder(this)
                        .setCategory(NotificationCompat.CATEGORY_PROMO)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(messageBody)))
                        .setContentTitle(Html.fromHtml(messageBody))
                        .setContentText("ShopNotify")
                        .setLargeIcon(icon)
                        .setSmallIcon(R.drawable.ic_launcher_small)
                        .setAutoCancel(true)
                        .setLights(0, 1000, 300)
                        .setDefaults(Notification.DEFAULT_VIBRATE)
                        .setContentIntent(pendingIntent)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setVibrate(new long[]{1000, 1000})
                        .build();

                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                notificationManager.notify(new Random().nextInt(15) + 65, n);
            }

        } catch (Exception ignore) {
        }
    }
}
