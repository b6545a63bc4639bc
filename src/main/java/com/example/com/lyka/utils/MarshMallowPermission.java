package com.example.com.lyka.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * The contacts permission, needed to save the shop's number. The request's result comes back
 * to the activity under REQUEST_CONTACTS.
 */
public class MarshMallowPermission {
    public static final int REQUEST_CONTACTS = 10;
    private final Activity activity;

    public MarshMallowPermission(Activity activity) {
        this.activity = activity;
    }

    public boolean checkPermissionForContect() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissionForContect() {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS}, REQUEST_CONTACTS);
    }
}
