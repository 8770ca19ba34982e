/*
 * Hooks WebView page loads so that tapping an image in the page calls back into the app.
 * onPageStarted and onPageFinished both turn JavaScript on, which the javascript: URLs injected by
 * the two static helpers need. Once a page finishes, addImageClickListener gives every img without
 * a do_not_open attribute an onclick that passes its src to window.app.openImage.
 * addOtherClickListener instead reports the page's img count to window.app.onImageNumChanged, and
 * nothing in this class calls it.
 */
package app.image.browse;

import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.LogUtil;

/**
 * 为WebView里面的图片添加点击事件
 */
public class ImageClickWebViewClient extends WebViewClient {

    public static final String TAG = "MyWebViewClient";

    /**
     * 添加图片点击事件
     */
    public static void addImageClickListener(WebView webView) {
        LogUtil.logVerbose(TAG, "addImageClickListener");
        // Only images already in the DOM when this runs get the handler; images added later stay
        // unclickable unless it is run again.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{ if (objs[i].hasAttribute('do_not_open')==false){" +
                "    objs[i].onclick=function()      {       " +
                "console.log('图片的地址——>'+this.src);" +
                "  window.app.openImage(this.src);   " +
                "  }" +
                "}  " +
                "}" +
                "})()");
    }

    /**
     * 把页面中图片的数量回调给页面的app对象
     */
    public static void addOtherClickListener(WebView webView) {
        LogUtil.logVerbose(TAG, "addOtherClickListener");
        webView.loadUrl("javascript:(function(){" +
                "window.app.onImageNumChanged(document.getElementsByTagName(\"img\").length)" +
                "})()");
    }

    @Override
    public void onPageFinished(final WebView view, String url) {
        WebSettings webSettings = view.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // html加载完成之后，添加监听图片的点击js函数
        super.onPageFinished(view, url);
        addImageClickListener(view);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        WebSettings webSettings = view.getSettings();
        webSettings.setJavaScriptEnabled(true);
        super.onPageStarted(view, url, favicon);
    }

}
