/*
 * Wraps one private SharedPreferences file named "lyka". Every write goes through a fresh editor
 * and apply(), so it reaches memory at once and disk in the background.
 */
package com.example.com.lyka.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and the logged-in user's details, in one SharedPreferences file.
 */
public class Preferences {
    private final SharedPreferences prefs;

    public Preferences(Context context) {
        prefs = context.getSharedPreferences("lyka", Context.MODE_PRIVATE);
    }

    /**
     * Returns "" for a missing key.
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Removes every key, the settings included, since they all share the one file.
     */
    public void clear() {
        prefs.edit().clear().apply();
    }
}
