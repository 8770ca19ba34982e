// Stands in for the bm-x PhotoView (a zoomable ImageView); shown as a plain ImageView, zoom is not done.
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private boolean zoomEnabled;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enable() {
        zoomEnabled = true;
    }
}
