/*
 * Receives a page's width and height from JavaScript through onSizeChanged and forwards them
 * unchanged to the SizeCallback given at construction. When that callback is null, the report is
 * dropped.
 */
package app.webshare;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * 网页通过 js 对象 "app" 回传自身宽高，交给 SizeCallback
 */
public class WebSizeJsInterface {

    public Context context;
    public WebSharePopup.SizeCallback<Integer> callback;

    public WebSizeJsInterface(Context context, WebSharePopup.SizeCallback<Integer> callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * js回传网页的宽高
     */
    @JavascriptInterface
    public void onSizeChanged(int width, int height) {
        if (callback != null) {
            callback.onSizeChanged(width, height);
        }
    }
}
