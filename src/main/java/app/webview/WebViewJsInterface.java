/*
 * Lets a page's JavaScript open an image in PhotoBrowserActivity. The clicked url becomes the
 * current image, shown among the gallery list held in imageUrls.
 */
package app.webview;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alpha.exmt.activity.photobrowser.PhotoBrowserActivity;

import app.util.StringUtils;

/**
 * 注册到WebView中的js对象"app"
 */
public class WebViewJsInterface {

    public Activity activity;
    public WebView webView;
    public String[] imageUrls;
    public String baseUrl;

    public WebViewJsInterface(Activity activity, WebView webView, String[] imageUrls, String baseUrl) {
        this.activity = activity;
        this.webView = webView;
        this.imageUrls = imageUrls;
        this.baseUrl = baseUrl;
    }

    /**
     * 当前页面的地址
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * js打开图片
     */
    @JavascriptInterface
    public void openImage(String url) {
        // A blank url or a null activity returns early, before any intent is built.
        if (StringUtils.isBlank(url) || activity == null) {
            return;
        }
        Intent intent = new Intent();
        // When imageUrls is null, the browser gets a one-item array holding just the clicked url,
        // so this extra is never null.
        intent.putExtra("imageUrls", imageUrls != null ? imageUrls : new String[]{url});
        intent.putExtra("curImageUrl", url);
        intent.setClass(activity, PhotoBrowserActivity.class);
        activity.startActivity(intent);
    }
}
