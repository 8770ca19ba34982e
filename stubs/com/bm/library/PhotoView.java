// Stand-in for bm-x PhotoView (com.bm.library, not served): an ImageView whose zoom gestures can be enabled; the gestures themselves are not rebuilt.
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private boolean isEnable = false;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void enable() {
        isEnable = true;
    }
}
