package com.example.com.lyka.Offline;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.com.lyka.utils.GsonUtils;

/**
 * Keeps a SaveArraySatGet as JSON under a key (the cart, the offline offers), in a file of its
 * own, so that logging out leaves the cart.
 */
public class savearray {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("savearray", Context.MODE_PRIVATE);
    }

    public static void persistAppUser(SaveArraySatGet data, Context context, String key) {
        prefs(context).edit().putString(key, GsonUtils.getInstance().getGson().toJson(data)).apply();
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public static SaveArraySatGet getPersistAppUser(Context context, String key) {
        String json = prefs(context).getString(key, null);
        return json == null ? null : GsonUtils.getInstance().getGson().fromJson(json, SaveArraySatGet.class);
    }
}
