// Stands in for the Umeng share SDK's image media (from a URL, a resource or a bitmap).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public enum CompressStyle {
        QUALITY
    }

    public CompressStyle compressStyle;

    /**
     * The context and source are ignored in this stub, so no image is loaded, unlike Umeng's
     * UMImage.
     */
    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }

    public void setThumb(UMImage thumb) {
    }
}
