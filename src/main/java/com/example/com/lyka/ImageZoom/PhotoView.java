package com.example.com.lyka.ImageZoom;

import android.content.Context;

/**
 * chrisbanes' zoomable image view, under the name that the app uses.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }
}
