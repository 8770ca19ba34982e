/*
 * Shows a popup holding a WebView, loads a page and, once the page reports its own width and
 * height through JavaScript, renders the page into a Bitmap for the caller. The constructor stores
 * its arguments and runs initView, which inflates the layout, configures the WebView, starts
 * loading the url and shows the popup at once. The page must call the JavaScript interface
 * registered as "app". That callback hops to the UI thread, resizeWebView sizes the WebView to the
 * reported dimensions, and after one second captureView draws it into a bitmap passed to
 * BitmapCallback. No capture happens if the page never reports a size.
 */
package app.webshare;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.apzx.epzx.R;

import app.util.LogUtil;

public class WebSharePopup extends PopupWindow {
    public static final String TAG = "WebViewSharePopupWindow";
    public WebView webView;
    public String url;
    public Context context;
    public View anchorView;
    public BitmapCallback callback;

    public WebSharePopup(Context context, View anchorView, String url, BitmapCallback callback) {
        this.context = context;
        this.anchorView = anchorView;
        this.url = url;
        this.callback = callback;
        initView();
    }

    /**
     * Receives the finished bitmap on the UI thread; it is not called when capture fails or yields
     * nothing.
     */
    public interface BitmapCallback {
        void onCaptured(Bitmap bitmap);
    }

    private void initView() {
        //允许绘制整个网页，以便截取完整内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            WebView.enableSlowWholeDocumentDraw();

        View contentView = LayoutInflater.from(context).inflate(R.layout.webview_share_popupwindow, null);
        webView = (WebView) contentView.findViewById(com.umeng.R.id.webView);

        initWebView();
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setOutsideTouchable(true);

        // The popup is shown at the top centre of the anchor's window right away, before the page
        // has loaded.
        showAtLocation(anchorView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        // measure(0, 0) passes unspecified size specs, so the logged value is the content's
        // natural height; it only feeds the log.
        this.getContentView().measure(0, 0);
        LogUtil.logErrorWithPrefix(TAG, "当前的高度为——>" + getContentView().getMeasuredHeight());
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings mSettings = webView.getSettings();

        mSettings.setAllowFileAccess(true);
        webView.setVerticalScrollBarEnabled(false);
        mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        mSettings.setSupportZoom(true);
        // Wide viewport together with overview mode lays the page out at its declared viewport
        // width and zooms out to fit it.
        mSettings.setUseWideViewPort(true);
        mSettings.setLoadWithOverviewMode(true);
        mSettings.setSupportMultipleWindows(false);
        mSettings.setAppCacheEnabled(true);
        mSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mSettings.setDatabaseEnabled(true);
        mSettings.setDomStorageEnabled(true);
        mSettings.setJavaScriptEnabled(true);

        mSettings.setSavePassword(false);
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mSettings.setGeolocationEnabled(true);
        mSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        //使用软件绘制，便于把网页绘制到Bitmap上
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an HTTPS page load HTTP resources as well.
            mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //网页通过js回传宽高后，按该尺寸调整webView并截图
        webView.addJavascriptInterface(new WebSizeJsInterface(context.getApplicationContext(), new SizeCallback<Integer>() {
            @Override
            public void onSizeChanged(final Integer width, final Integer height) {
                // JavaScript interface calls arrive on a WebView background thread rather than the
                // UI thread, hence the runOnUiThread below.
                LogUtil.logErrorWithPrefix(TAG, "获取js返回的网页宽高——>" + width + "   " + height);
                if (webView == null)
                    return;
                // With a non-Activity context the reported size is dropped and no capture happens.
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resizeWebView(webView, width, height);
                        }
                    });
                }
            }
        }), "app");


        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                LogUtil.logErrorWithPrefix(TAG, "onPageFinished->" + url);

            }
        });

        // Capture is driven only by the page's JavaScript callback; onPageFinished just logs.
        webView.loadUrl(url);
    }

    private void resizeWebView(final WebView view, final Integer width, final Integer height) {


        // A size of zero or less ends the flow with nothing captured.
        if (view == null || width <= 0 || height <= 0) {

            if (view != null) {
                // Logs the rendered content height: content height 1000 at scale 2.0 gives
                // (int)(2000.5) = 2000.
                LogUtil.logErrorWithPrefix(TAG, "view==null——>" + (int) (view.getContentHeight() * view.getScale() + 0.5));
            }
            return;
        }

        // The cast requires the WebView's parent in the popup layout to be a LinearLayout.
        LinearLayout.LayoutParams lpWV = (LinearLayout.LayoutParams) view.getLayoutParams();
        lpWV.width = width;
        lpWV.height = height;
        view.setLayoutParams(lpWV);


        //等待重新布局完成后再截图
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    // Any exception during capture is printed and treated as no bitmap.
                    bitmap = captureView(view, width, height);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (bitmap == null) {
                    LogUtil.logErrorWithPrefix(TAG, "bitmap==null return");
                    return;
                }
                // Without a callback the bitmap is still created, then dropped.
                if (callback != null) {
                    callback.onCaptured(bitmap);
                }
            }
        }, 1000);
    }


    /*
    *
    * 将某个view的View转换为Bitmap
    */

    private Bitmap captureView(WebView v, Integer viewWidth, Integer viewHeight) {

        LogUtil.logErrorWithPrefix(TAG, "获取webView的宽高为——>" + viewWidth + "   " + viewHeight);
        if (v == null || viewWidth <= 0 || viewHeight <= 0) {
            return null;
        }

        Bitmap bmp = null;

        try {
            // ARGB_8888 takes four bytes per pixel, so a 1080 by 5000 page needs about 21.6 MB.
            bmp = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bmp);
            // Drawing the whole page, not just its on-screen part, relies on
            // enableSlowWholeDocumentDraw and the software layer set earlier.
            v.draw(c);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return bmp;
    }

    public void onPopupClosed() {

    }

    /**
     * Generic over the size type; used here with Integer width and height.
     */
    public interface SizeCallback<T> {
        void onSizeChanged(T width, T height);
    }

}
