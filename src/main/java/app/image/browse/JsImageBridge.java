/*
 * Receives image taps from page JavaScript and opens PhotoBrowserActivity on the tapped image,
 * passing the full imageUrls array given at construction so the browser can page through it.
 */
package app.image.browse;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alpha.exmt.activity.photobrowser.PhotoBrowserActivity;

public class JsImageBridge {

    public Context context;
    public String[] imageUrls;


    public JsImageBridge(Context context, String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    /**
     * js打开图片
     */
    @JavascriptInterface
    public void openImage(String curImgUrl) {
        // Runs on a WebView background thread, not the UI thread; curImgUrl is passed on as is and
        // is not checked against imageUrls.
        Intent intent = new Intent();
        intent.putExtra("imageUrls", imageUrls);
        intent.putExtra("curImageUrl", curImgUrl);
        intent.setClass(context, PhotoBrowserActivity.class);
        context.startActivity(intent);
        for (int i = 0; i < imageUrls.length; i++) {
            Log.e("图片地址" + i, imageUrls[i]);
        }
    }

}
