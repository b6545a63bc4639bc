/*
 * Converts between date strings, Date objects and epoch milliseconds using SimpleDateFormat
 * patterns, measures gaps between dates, shifts timestamps between UTC, the device zone and US
 * Central time, and posts an order notification. Every method is static and builds its own
 * formatter on each call, so calls share no state. Most conversions catch parse and format errors,
 * print the stack trace, and return a fallback such as null, an empty string or 0 instead of
 * throwing.
 */
package com.example.com.lyka.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.Log;

import com.example.com.lyka.Activity.MainActivity;
import com.example.com.lyka.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;

/**
 * Date Handler
 */

public class DateUtils {


    /**
     * In these patterns HH is a 24-hour clock and hh a 12-hour clock paired with the a marker for
     * AM or PM; the fields are public and non-final, so any caller can reassign them for the whole
     * app.
     */
    public static String AppDateFormat = "dd/MM/yyyy";
    public static String AppDateTimeFormatSender = "yyyy-MM-dd HH:mm:ss";
    public static String AppDateTimeFormatReceiver = "dd/MM/yyyy HH:mm:ss";
    public static String AppTimeFormat = "hh:mm a";
    public static String AppOrderDateFormatSender = "yyyy-MM-dd";


    /**
     * Parses with the default locale and time zone, and returns null when the string does not
     * match or the pattern is invalid.
     */
    public static Date convertStringToDate(String dateStr, String dateFormat) {
        Date date = null;
        try {
            SimpleDateFormat df = new SimpleDateFormat(dateFormat);
            date = df.parse(dateStr);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;

    }
    /**
     * Returns an empty string rather than null when formatting fails.
     */
    public static String convertDateToString(Date dateObject, String dateFormat) {
        String dateStr = "";
        try {
            SimpleDateFormat df = new SimpleDateFormat(dateFormat);
            dateStr = df.format(dateObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;

    }

    /**
     * Reformats by parsing with one pattern and printing with another; for example, "14:05:00"
     * read as "HH:mm:ss" and written as "hh:mm a" gives "02:05 PM" in an English locale, and a
     * failure inherits the helpers' fallback values.
     */
    public static String convertDateStringToString(String dateStr,String fromDateFormat,String toDateFormat) {
        try {
          return convertDateToString(convertStringToDate(dateStr,fromDateFormat),toDateFormat);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }
    /**
     * Unlike the helpers above, an invalid pattern throws here; the instant is shown in the
     * device's default zone.
     */
    public static String millisToDate(long millis,String i_DateFormat){
        DateFormat formatter = new SimpleDateFormat(i_DateFormat);
        Date date = new Date(millis);
        return formatter.format(date);
    }

    /**
     * Returns whole epoch seconds as a string, dropping leftover milliseconds (1500 ms gives "1"),
     * or null if parsing fails; an invalid pattern throws, because the formatter is built outside
     * the try.
     */
    public static String DateStringToSeconds(String mDate,String format){
        String date = null;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            Date mDate1 = sdf.parse(mDate);
            long timeInMilliseconds = mDate1.getTime();
            date = timeInMilliseconds/1000+"";

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static long convertDateToMillis(String mDate,String format){

        SimpleDateFormat sdf = new SimpleDateFormat(format);
        long timeInMilliseconds = 0;
        try {
            Date mDate1 = sdf.parse(mDate);
            timeInMilliseconds = mDate1.getTime();


        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeInMilliseconds;
    }

    /**
     * Counts whole days from now to dateTwo (negative when dateTwo is in the past), takes that
     * modulo 365 and divides by 7 with integer division: 30 days ahead gives "4 Weeks", and 400
     * days ahead gives 35 and then "5 Weeks".
     */
    public static String getDateDiffString(Date dateTwo) {
        long timeOne = new Date().getTime();
        long timeTwo = dateTwo.getTime();
        long oneDay = 1000 * 60 * 60 * 24;
        long delta = (timeTwo - timeOne) / oneDay;

        int currentWeekNumber = (int) (delta % 365) / 7;
        return currentWeekNumber + " Weeks";
    }


    /**
     * Returns the minutes part of the time from dateOne to dateTwo, moving dateTwo
     * to the next day when dateOne is later.
     */
    public static int getMinute(Date dateOne, Date dateTwo) {
        // When dateOne is later, dateTwo moves one day forward so an overnight span counts
        // forward: 23:30 to 00:15 becomes 45 minutes.
        if (dateOne.compareTo(dateTwo) > 0) {
            Date nextDay = new Date();
            nextDay.setTime(dateTwo.getTime() + 86400000);
            dateTwo = nextDay;
        }
        long time = dateTwo.getTime() - dateOne.getTime();
        int days = (int) (time / (1000 * 60 * 60 * 24));

        // time left over after the whole days
        long remainder = time - (days * (1000 * 60 * 60 * 24));
        int hours = (int) (remainder / (1000 * 60 * 60));
        // Minutes left after whole hours are removed; a remainder of 5,400,000 ms is 1 hour and 30
        // minutes, giving 30.
        int min = (int) (remainder - (1000 * 60 * 60) * hours) / (1000 * 60);
        Log.i("======= Hours", " :: " + (hours < 0 ? -hours : hours));
        return min;
    }

    /**
     * Uses the same forward-rolling span as getMinute and returns the hour part of what remains
     * after whole days, so the result is 0 to 23 and a 26-hour gap reports 2.
     */
    public static int getHours(Date dateOne, Date dateTwo) {
        if (dateOne.compareTo(dateTwo) > 0) {
            Date nextDay = new Date();
            nextDay.setTime(dateTwo.getTime() + 86400000);
            dateTwo = nextDay;
        }
        long time = dateTwo.getTime() - dateOne.getTime();
        int days = (int) (time / (1000 * 60 * 60 * 24));

        // time left over after the whole days
        long remainder = time - (days * (1000 * 60 * 60 * 24));
        int hours = (int) (remainder / (1000 * 60 * 60));
        int min = (int) (remainder - (1000 * 60 * 60) * hours) / (1000 * 60);
        if (hours < 0)
            hours = -(hours);
        Log.i("======= Hours", " :: " + hours);
        return hours;
    }

    /**
     * Reads a "yyyy-MM-dd HH:mm:ss" string as UTC and rewrites it in the device's zone; 10:00:00
     * UTC on a device five and a half hours ahead gives "03:30 PM" when checkTime is false, or
     * day, short month and year before that time when true.
     */
    public static String convertDateToLocal(String dateTobeConverted, boolean checkTime) {
        Date localDate = null;
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format1.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            localDate = format1.parse(dateTobeConverted);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        String formattedDateString = "";

        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter1 = new SimpleDateFormat("MM/dd/yyyy hh:mm a");

        try {
            formattedDateString = formatter1.format(localDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The intermediate string is parsed again in the default zone, so its wall-clock fields
        // carry unchanged into the final pattern.
        if (checkTime) {
            return convertDateStringToString(formattedDateString, "MM/dd/yyyy hh:mm a", "dd MMM yyyy hh:mm a");
        }

        return convertDateStringToString(formattedDateString, "MM/dd/yyyy hh:mm a", "hh:mm a");


    }


    /**
     * Does the same reformatting as convertDateToLocal but parses in the device's own zone, so no
     * zone shift happens; checkTime true gives only the date and false only the time.
     */
    public static String convertOnlyDate(String dateTobeConverted, boolean checkTime) {
        Date localDate = null;
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            localDate = format1.parse(dateTobeConverted);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        String formattedDateString = "";

        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter1 = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
        try {
            formattedDateString = formatter1.format(localDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (checkTime) {
            return convertDateStringToString(formattedDateString, "MM/dd/yyyy hh:mm a", "dd MMM yyyy");
        } else
            return convertDateStringToString(formattedDateString, "MM/dd/yyyy hh:mm a", "hh:mm a");

    }

    /**
     * Reads a 12-hour "MM/dd/yyyy hh:mm a" string in the device zone and reprints it as wall-clock
     * time in the CST6CDT zone, which follows US Central daylight saving; checkTime chooses
     * date-only or time-only output.
     */
    public static String convertLocalToCDT(String date, boolean checkTime) {
        SimpleDateFormat format1 = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
        Date dateTime = null;
        format1.setTimeZone(TimeZone.getDefault());
        try {
            dateTime = format1.parse(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Create a DateFormatter object for displaying date in specified format.
        TimeZone tz = TimeZone.getTimeZone("CST6CDT");
        String formattedDateString = null;
        SimpleDateFormat formatter1 = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
        formatter1.setTimeZone(tz);
        try {
            formattedDateString = formatter1.format(dateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (checkTime) {
            return convertDateStringToString(formattedDateString, "MM/dd/yyyy hh:mm a", "MM/dd/yyyy");
        } else
            return convertDateStringToString(formattedDateString, "MM/dd/yyyy hh:mm a", "hh:mm a");
    }


    /**
     * Builds a high-priority notification whose title adds messageBody to fixed text and renders
     * it as HTML; tapping it reopens MainActivity.
     */
    public static void sendNotification(Context context, String messageBody) {
        String title_com = "Your Order number " + messageBody;
        Bitmap mLargeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.call_ic);
        try {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Every call reuses request code 0, and FLAG_ONE_SHOT lets the intent fire only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                    .setCategory("promo")
                    .setContentTitle(Html.fromHtml(title_com))
                    .setContentText("your order is successfully placed")
                    .setLargeIcon(mLargeIcon)
                    .setSmallIcon(R.drawable.ic_launcher_small)
                    .setAutoCancel(true)

                    .setLights(Color.TRANSPARENT, 1000, 300)
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentIntent(pendingIntent).setPriority(Notification.PRIORITY_HIGH)
                    .setVibrate(new long[]{1000, 1000});
            Notification notification = notificationBuilder.build();
            Random rand = new Random();
            // IDs fall between 65 and 79, so at most 15 of these notifications can coexist, and a
            // repeated ID replaces the earlier notification.
            int value = rand.nextInt(15) + 65;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(value /* ID of notification */, notification);
        }
        catch (Exception e){

        }
    }
}
