/*
 * Loads one of two bundled font files from assets and applies a typeface to text views, walking
 * view trees recursively.
 */
package com.example.com.lyka.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class FontUtils {

    /**
     * Create typeface object from asset font
     */

    public static Typeface createTypeface(Context context, boolean isSemiBold) {

        // Reads the font file from assets again on every call; nothing is cached.
        Typeface typeface = null;
        if (isSemiBold) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Raleway-SemiBold_0.ttf");
        } else {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Raleway-Regular_0.ttf");
        }

        return typeface;
    }

    /**
     * Works depth-first: text children get the font and other ViewGroups are descended into;
     * EditText and Button extend TextView, so the cast always holds.
     */
    public static void setFont(ViewGroup group, Typeface font) {
        int count = group.getChildCount();
        View v;
        for (int i = 0; i < count; i++) {
            v = group.getChildAt(i);
            if (v instanceof TextView || v instanceof EditText || v instanceof Button) {
                ((TextView) v).setTypeface(font);
            } else if (v instanceof ViewGroup)
                setFont((ViewGroup) v, font);
        }
    }

    /**
     * Views that are not TextViews are left unchanged.
     */
    public static void setFont(View v, Typeface font) {
        if (v instanceof TextView || v instanceof EditText || v instanceof Button) {
            ((TextView) v).setTypeface(font);
        }
    }
}
