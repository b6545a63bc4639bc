package com.example.com.lyka.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * de.hdodenhof's round image view, under the name that the app uses.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
