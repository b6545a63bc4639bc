package com.example.com.lyka.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

/**
 * The backend's addresses and the app's font helpers.
 */
public class DinamicApi {
    /** The backend's root; the system property "lyka.backend" points it elsewhere. */
    private static final String backend = System.getProperty("lyka.backend", "https://backend.example/app/");
    /** Base of every call: api + "Controller/Method". */
    public static String api = backend + "index.php/api/";
    /** Prefix of the relative image paths that the server answers. */
    public static String apiImage = backend;

    public static void overrideFonts(Context context, View v) {
        setFont(v, FontUtils.createTypeface(context, false));
    }

    public static void overrideFontsBolt(Context context, View v) {
        setFont(v, FontUtils.createTypeface(context, true));
    }

    /**
     * Sets the font on a text view, or on every text view inside a group.
     */
    public static void setFont(View v, Typeface font) {
        if (v instanceof ViewGroup) {
            FontUtils.setFont((ViewGroup) v, font);
        } else {
            FontUtils.setFont(v, font);
        }
    }
}
