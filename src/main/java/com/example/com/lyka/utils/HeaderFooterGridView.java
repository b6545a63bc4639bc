package com.example.com.lyka.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid that the layouts name.
 */
public class HeaderFooterGridView extends GridView {

    public HeaderFooterGridView(Context context) {
        super(context);
    }

    public HeaderFooterGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderFooterGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
