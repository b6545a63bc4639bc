package com.example.com.lyka.ImageZoom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * chrisbanes' zoomable image view, under the name that the app uses.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
