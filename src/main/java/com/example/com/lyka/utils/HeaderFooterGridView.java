/*
 * Adds nothing to GridView; only the two-argument constructor used when a layout is inflated from
 * XML is present.
 */
package com.example.com.lyka.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid that the layouts name.
 */
public class HeaderFooterGridView extends GridView {

    public HeaderFooterGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
