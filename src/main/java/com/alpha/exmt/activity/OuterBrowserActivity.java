/*
 * Shows a web page in a WebView that the activity builds in code, and lets that page call back
 * into the app through a bridge object registered under the JavaScript name "app". The page URL
 * comes from the launching intent's extras, from push messages (onMessage) or from new intents.
 * The bridge methods run on the WebView's background thread, so anything that touches views is
 * posted with runOnUiThread. The share calls from the page fill the shared fields shareEntity,
 * shareType, shareFromGame, shareImageBase64 and shareBitmap and then open a share board;
 * shareBoardListener reads those fields when a platform is picked. File picks asked for by the
 * page go through openImageChooser and onActivityResult, which hand the result to whichever stored
 * chooser callback is set.
 */
package com.alpha.exmt.activity;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alpha.exmt.Base.BaseStoragePermissionActivity;
import com.alpha.exmt.R;
import com.alpha.exmt.TabMainActivity;
import com.alpha.exmt.activity.photobrowser.PhotoBrowserActivity;
import com.alpha.exmt.dao.AppCache;
import app.jsbridge.PageParams;
import com.alpha.exmt.dao.ShareEntity;
import com.alpha.exmt.dao.eventbus.WebviewEvent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.PlatformName;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import app.image.browse.ImageClickWebViewClient;
import app.push.umeng.UmengHelper;
import app.webshare.WebSharePopup;
import app.util.AppInstallUtils;
import app.util.AppUtils;
import app.util.LogUtil;
import app.util.SpUtils;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.common.generic.ResultCallback;
import app.webview.WebViewHelper;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity for external pages: it owns the WebView, its clients, the JS bridge, the file chooser
 * callbacks and the share state, and it extends the storage-permission base class so screenshot
 * and image shares can ask for permission first.
 */
public class OuterBrowserActivity extends BaseStoragePermissionActivity {
/************************************************************************************************************************
 * 公有常量 *
 ************************************************************************************************************************/


    public static final String LOG_TAG = "OuterBrowserActivity";

/************************************************************************************************************************
 * JS交互相关 *
 ************************************************************************************************************************/

    public class JsBridge {
        /**
         * The activity passed in by initWebView; openImage starts the photo browser from it.
         */
        public Context context;
        /**
         * initWebView passes null here, so the logging loop in openImage is skipped for the bridge
         * this activity registers.
         */
        public String[] extraStrings;

        public JsBridge(Context context, String[] extraStrings) {
            this.context = context;
            this.extraStrings = extraStrings;
        }

        /************* Hybrid交互 **************/
        @JavascriptInterface
        public void getWebViewConfigUrlString(String url) {
            LogUtil.logErrorWithPrefix(LOG_TAG, "getWebViewConfigUrlString");
            LogUtil.logErrorWithPrefix(LOG_TAG, "getWebViewConfigUrlString——>  " + url + "  " + rightButtonText);

            // Both the URL sent by the page and rightButtonText, which parseRightButtonText takes
            // from the home URL, must be non-empty; otherwise the title bar's right text action is
            // switched off. For example, with the home URL holding bannerRightButtonText=Help and
            // the page sending "u", the bar shows "Help" and a tap opens "u".
            if (!StringUtils.isNotEmpty(url) || !StringUtils.isNotEmpty(rightButtonText)) {
                setCancelTextAction(false, "", null);
                return;
            }

            // The callback reads pageTitle when it is tapped, not when it is set, so it uses the
            // title held at click time.
            setCancelTextAction(true, rightButtonText, new ResultCallback() {
                @Override
                public void onResult() {
                    super.onResult();
                    Intent intent = new Intent(getActivity(), BrowserActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", pageTitle);
                    startActivity(intent);
                }
            });
        }

        //应用相关
        @JavascriptInterface
        public void openApp() {
            // thirdPackageName comes from the "third_package_name" extra and must hold
            // "package,activity".
            if (!StringUtils.isNotEmpty(thirdPackageName)) {
                ToastUtils.showLongOnUiThread(getActivity(), getString(R.string.obtain_open_address_fail_and_try_later));
                return;
            }

            String[] componetNames = thirdPackageName.split(",");
            // String.split drops trailing empty strings, so "a.b," gives one part and is refused
            // just like "a.b"; "a.b,a.b.Main" gives the two parts launchComponent needs.
            if (componetNames.length != 2 || !StringUtils.isNotEmpty(componetNames[0]) || !StringUtils.isNotEmpty(componetNames[1])) {
                ToastUtils.showLongOnUiThread(getActivity(), getString(R.string.obtain_open_address_fail_and_try_later));
                return;
            }

            launchComponent(componetNames[0], componetNames[1]);
        }

        @JavascriptInterface
        public void downLoadApp() {
            // downloadUrl comes from the "download_url" extra; an empty value shows a toast
            // instead of opening anything.
            if (!StringUtils.isNotEmpty(downloadUrl)) {
                ToastUtils.showLongOnUiThread(getActivity(), getString(R.string.obtain_dowload_address_fail_and_try_later));
                return;
            }

            AppUtils.openUrl(getActivity(), downloadUrl);
        }

        @JavascriptInterface
        public void jumpToAppList() {
            // Opens the main tab activity with select_position set to 2.
            startActivity(new Intent(getActivity(), TabMainActivity.class).putExtra("select_position", 2));
        }

        @JavascriptInterface
        public void closeWebView() {
            // Ends this activity; onDestroy then detaches and destroys the WebView.
            finish();
        }

        @JavascriptInterface
        public void enterSac() {
            LogUtil.logErrorWithPrefix(LOG_TAG, "enterSac");
        }

        @JavascriptInterface
        public void identityAuth() {
            startIdentityAuth();
        }

        @JavascriptInterface
        public void postMessage(String openid) {
            LogUtil.logDebugWithPrefix(LOG_TAG, "postMessage调用了");
            // Posted as a sticky event, so a subscriber that registers later still gets the most
            // recent one; receiveMessage below subscribes to this event type and hands the value
            // to the page's receiveMessage function.
            EventBus.getDefault().postSticky(new WebviewEvent(openid));
        }

        @JavascriptInterface
        public void openImage(String imageUrl) {
            // The photo browser is given a one-element array whose entry is also the selected
            // image, so it shows just this picture.
            if (StringUtils.isEmpty(imageUrl)) return;
            Intent intent = new Intent();
            /* 大图URL数组 */
            intent.putExtra("imageUrls", new String[]{imageUrl});
            /* 哪一张图被选中 */
            intent.putExtra("curImageUrl", imageUrl);
            intent.setClass(context, PhotoBrowserActivity.class);
            context.startActivity(intent);
            if (extraStrings != null) {
                for (int i = 0; i < extraStrings.length; i++) {
                    Log.e("图片地址" + i, extraStrings[i]);
                }
            }
        }

        @JavascriptInterface
        public String getApiAddress(){
            // Returns the stored API address, or "" if none has been saved.
            return SpUtils.getString(getApplicationContext(), "sp_current_api_address", "");
        }

        @JavascriptInterface
        public void openWebView(final String pageContent) {
            LogUtil.logErrorWithPrefix(LOG_TAG, "openWebView");
            // Expects JSON for PageParams; an empty string, a null parse result or an empty url
            // ends the call without opening anything.
            if (StringUtils.isEmpty(pageContent)) return;

            LogUtil.logErrorWithPrefix(LOG_TAG, "openWebView " + pageContent);
            PageParams pageEntity = null;
            try {
                Gson jsonUtils = new Gson();
                pageEntity = jsonUtils.fromJson(pageContent, PageParams.class);
            } catch (ClassCastException ex) {
                ex.printStackTrace();
            }
            if (null == pageEntity) {
                LogUtil.logErrorWithPrefix(LOG_TAG, "openWebView 解析对象失败");
                return;
            }

            if (!StringUtils.isNotEmpty(pageEntity.getUrl())) return;

            String defaultTitle = getString(R.string.webview_default_title);
            // The page's title is used only when it is non-empty and titleView exists; for
            // {"url":"u","title":""} the default webview title is used instead.
            String titleShow = StringUtils.isNotEmpty(pageEntity.getTitle()) && titleView != null ? pageEntity.getTitle() : defaultTitle;
            // NEW_TASK is added to the Intent because this call may come from the bridge thread.
            startActivity(new Intent(getActivity(), BrowserActivity.class).
                    putExtra("url", "" + pageEntity.getUrl()).
                    putExtra("title", titleShow).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        @JavascriptInterface
        public void showShareIcon(boolean visible) {
            // Stores the flag and then hides the right icon when it is false; passing true does
            // not change the icon's current visibility.
            shareIconVisible = visible;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageView rightIconView = (ImageView) findViewById(R.id.rightIv);
                    if (rightIconView != null && !shareIconVisible) {
                        rightIconView.setVisibility(View.GONE);
                    }
                }
            });
        }

        //分享相关
        @JavascriptInterface
        public void shareCapture(String shareJsonStr) {
            // Parses a ShareEntity and needs its webUrl to start with "http"; this URL is what the
            // screenshot popup captures.
            LogUtil.logErrorWithPrefix(LOG_TAG, "shareCapture");
            if (StringUtils.isEmpty(shareJsonStr)) return;

            LogUtil.logErrorWithPrefix(LOG_TAG, "shareCapture " + shareJsonStr);
            try {
                Gson jsonUtils = new Gson();
                // The parse result replaces shareEntity, so a JSON null leaves the field null for
                // later share, title and navigation code.
                shareEntity = jsonUtils.fromJson(shareJsonStr, ShareEntity.class);
            } catch (ClassCastException ex) {
                ex.printStackTrace();
            }
            if (null == shareEntity || StringUtils.isEmpty(shareEntity.getWebUrl()) || !shareEntity.getWebUrl().startsWith("http")) {
                LogUtil.logErrorWithPrefix(LOG_TAG, "shareCapture 解析对象失败");
                return;
            }

            // Not from game plus image type tells shareBoardListener to share shareBitmap, the
            // captured screenshot, rather than a base64 image.
            shareFromGame = false;
            shareType = SHARE_TYPE_IMAGE;
            // permissionGranted is inherited; without it the call asks for storage permission and
            // does not capture, so the page must call again once it is granted.
            if (permissionGranted) {
                LogUtil.logErrorWithPrefix(LOG_TAG, "已获取存储权限");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The capture builds a popup on the window, so it must run on the UI
                        // thread.
                        captureAndShareScreenshot(shareEntity.getWebUrl());
                    }
                });
            } else {
                LogUtil.logErrorWithPrefix(LOG_TAG, "未获取存储权限，需要申请");
                initStoragePermission();
            }
        }

        @JavascriptInterface
        public void shareLink(String shareJsonStr) {
            // Any parsed entity is accepted here; shareBoardListener later refuses a web share
            // whose jumpUrl is empty.
            LogUtil.logErrorWithPrefix(LOG_TAG, "shareLink");
            if (StringUtils.isEmpty(shareJsonStr)) return;

            LogUtil.logErrorWithPrefix(LOG_TAG, "shareLink " + shareJsonStr);
            try {
                Gson jsonUtils = new Gson();
                shareEntity = jsonUtils.fromJson(shareJsonStr, ShareEntity.class);
            } catch (ClassCastException ex) {
                ex.printStackTrace();
            }
            if (null == shareEntity) {
                LogUtil.logErrorWithPrefix(LOG_TAG, "shareLink 解析对象失败");
                return;
            }

            shareFromGame = false;
            // Web type makes the board listener build a link share from jumpUrl, title, iconUrl
            // and content.
            shareType = SHARE_TYPE_WEB;
            showShareBoardWithCopyLink();
        }

        @JavascriptInterface
        public void shareGameText(String text) {
            // Game text shares go out as plain text; the entity is rebuilt with only the title so
            // nothing is left over from an earlier share.
            LogUtil.logErrorWithPrefix(LOG_TAG, "shareText——>" + text);
            if (StringUtils.isEmpty(text)) return;

            shareFromGame = true;
            shareType = SHARE_TYPE_TEXT;

            shareEntity = new ShareEntity();
            shareEntity.setTitle(text);
            shareEntity.setContent("");
            shareEntity.setIconUrl("");
            // An empty jumpUrl means the board's copy-link button answers with a "try later" toast
            // for text shares.
            shareEntity.setJumpUrl("");

            showShareBoardWithCopyLink();
        }

        @JavascriptInterface
        public void shareGameImage(String base64String) {
            LogUtil.logErrorWithPrefix(LOG_TAG, "base64String:" + base64String);
            if (StringUtils.isEmpty(base64String)) {
                ToastUtils.showLongOnUiThread(getActivity(), getString(R.string.share_fail_for_content_is_null));
                return;
            }

            // The base64 text is only stored here; it is decoded when the user picks a platform on
            // the board.
            shareImageBase64 = base64String;
            shareFromGame = true;
            // shareEntity is left as it is, so the caption for this image comes from whatever
            // entity the last share call or page navigation left there.
            shareType = SHARE_TYPE_IMAGE;
            if (permissionGranted) {
                LogUtil.logErrorWithPrefix(LOG_TAG, "已获取存储权限");
                showShareBoardWithCopyLink();
            } else {
                LogUtil.logErrorWithPrefix(LOG_TAG, "未获取存储权限，需要申请");
                initStoragePermission();
            }
        }

        @JavascriptInterface
        public String getVersion() {
            // Returns the app's version name.
            return AppUtils.getVersionName(getApplicationContext());
        }

        @JavascriptInterface
        public String getToken() {
            String token = "";
            String pageUrl = WebViewHelper.currentPageUrl(OuterBrowserActivity.this, webView);
            // The cached user token is returned only when the current page URL is non-empty and
            // WebViewHelper.isUrlPermitted accepts it; in every other case the page gets "".
            if (StringUtils.isNotEmpty(pageUrl) && WebViewHelper.isUrlPermitted(pageUrl)) token = AppCache.getInstance().cacheDataRoot.userInfoDao.token;
            LogUtil.logErrorWithPrefix(LOG_TAG, "getToken——>" + token);
            return token;
        }

        @JavascriptInterface
        public void updateTitle(final String title) {
            // An empty title or a missing titleView ends the call; the text is set on the UI
            // thread because the bridge runs elsewhere.
            if (!StringUtils.isNotEmpty(title) || titleView == null) return;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleView.setText(title);
                    if (null != shareEntity) {
                        findRightIconView(homeUrl, title);
                    }
                }
            });
        }
    }
/************************************************************************************************************************
 * 系统方法 *
 ************************************************************************************************************************/

    @Override
    public void registerEventBus() {
        // Sets the inherited eventBusEnabled flag before the base registration runs, so the flag
        // is already true during that call.
        eventBusEnabled = true;
        super.registerEventBus();
    }

    @Override
    public void onDestroy() {
        // The container drops the WebView before the WebView is cleared and destroyed, so the view
        // is no longer attached when destroy runs.
        if (webViewContainer != null)
        {
            webViewContainer.removeAllViews();
            webViewContainer = null;
            LogUtil.logErrorWithPrefix(LOG_TAG, "执行了webview父布局的销毁处理");
        }
        // The field is nulled after destroy; the null checks in onKeyDown, onRestart,
        // receiveMessage and the push handler then skip the WebView.
        if (webView != null) {
            webView.removeAllViews();
            webView.clearHistory();
            webView.destroy();
            webView = null;
            LogUtil.logErrorWithPrefix(LOG_TAG, "执行了webview的销毁处理");

        }
        // Lets the screenshot popup release what it holds.
        if (sharePopup!=null){
            sharePopup.onPopupClosed();
        }
        if (shareBitmap!=null){
            shareBitmap = null;
        }
        if (progressBar!=null){
            progressBar.clearAnimation();
            progressBar = null;
        }

        super.onDestroy();
        // The share API is released after the base teardown.
        UMShareAPI.get(this).release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history first and is consumed; only with no history does the
        // default key handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes the activity; a page opened from a push (offline) then
        // opens the main tab activity so the user lands in the app.
        super.onBackPressed();
        LogUtil.logErrorWithPrefix(LOG_TAG, "回退，是否是离线——>" + offline);
        if (offline) startActivity(new Intent(getActivity(), TabMainActivity.class));
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (webView != null) {
            // getIntent still returns the launch intent because onNewIntent does not replace it,
            // so need_reload refers to the launch extras.
            if (getIntent() != null && getIntent().getBooleanExtra("need_reload", false)) webView.reload();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveMessage(WebviewEvent event) {
        if (webView != null && event != null) {
            LogUtil.logDebugWithPrefix(LOG_TAG, "receiveMessage进行回传调用");
            webView.loadUrl("javascript:receiveMessage(" + new Gson().toJson(event.getUrl()).replace("%", "\\u0025") + ")");
        }
    }

    @Override
    public void onMessage(Intent intent) {
        // Reads the "jumpUrl" extra of a push message; nothing is loaded when it is empty.
        String pushUrl = UmengHelper.getExtraValueFromIntent(intent, "jumpUrl");
        LogUtil.logErrorWithPrefix(LOG_TAG, "解析出来要加载的push 跳转地址是——>" + pushUrl);

        if (StringUtils.isNotEmpty(pushUrl)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Marks this page as opened from a push, which changes what back and the back
                    // button do, and keeps the URL in offlineUrl.
                    offline = true;
                    offlineUrl = pushUrl;
                    LogUtil.logErrorWithPrefix(LOG_TAG, "offlineUrl——>" + offlineUrl);
                    if (webView != null) webView.loadUrl(pushUrl);
                }
            });
        }
        // The base handler runs after the load has been posted.
        super.onMessage(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (intent != null) {
            if (webView != null)
            {
                // Only the data URI of a new intent is loaded; its extras are ignored and the
                // activity's intent is not replaced.
                if (intent.getData() != null) webView.loadUrl(intent.getData().toString());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        try {
            // Build.VERSION.SDK is the API level as a string; from level 11 the window is hardware
            // accelerated, and the empty catch ignores a failed parse.
            int currentApiVersion = Integer.parseInt(android.os.Build.VERSION.SDK);
            if (currentApiVersion >= 11) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception ex) {
        }

        setContentView(R.layout.activity_outer_browser);

        launchIntent = getIntent();
        // The "url" extra comes first, then the push "jumpUrl" extra, then offlineUrl, which
        // onMessage sets.
        homeUrl = launchIntent.getStringExtra("url");
        if (StringUtils.isEmpty(homeUrl)) {
            LogUtil.logErrorWithPrefix(LOG_TAG, "设置push推送的跳转");
            homeUrl = launchIntent.getStringExtra("jumpUrl");
            LogUtil.logErrorWithPrefix(LOG_TAG, "获取的mHomeUrl——>" + homeUrl + "  offlineUrl是——>" + offlineUrl + "  获取的离线title——>" + launchIntent.getStringExtra("title"));
            if (StringUtils.isEmpty(homeUrl) && StringUtils.isNotEmpty(offlineUrl)) {
                homeUrl = offlineUrl;
            }
        }

        // The container must be found before initWebView, which adds the new WebView into it.
        webViewContainer = (ViewGroup) findViewById(R.id.webView1);
        initWebView();

    }

    /**
     * Sets up the title bar, reads the launch extras, builds the WebView with its clients, bridge
     * and settings, loads homeUrl, syncs cookies and asks for storage permission.
     */
    private void initWebView() {
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.webview_default_title));
        setupBackButton();
        setLineVisible(false);
        setCrossClickListener(true, new ResultCallback() {
            @Override
            public void onResult() {
                super.onResult();
                // With finish_current_page in the launch intent, the cross closes this page;
                // otherwise it opens the main tab activity and leaves this page on the stack.
                if (getIntent() != null && getIntent().getBooleanExtra("finish_current_page", false))
                    finish();
                else startActivity(new Intent(getActivity(), TabMainActivity.class));
            }
        });

        if (launchIntent != null) {
            // Pages opened for third-party apps hide the whole title section.
            if (launchIntent.getBooleanExtra("third_app", false)) {
                LogUtil.logErrorWithPrefix(LOG_TAG, "判定是第三方应用来源");
                findViewById(R.id.titleSectionLayout).setVisibility(View.GONE);
            }

            // A non-empty pageTitle pins the title; onPageFinished uses the document title only
            // while pageTitle is empty.
            pageTitle = launchIntent.getStringExtra("title");
            if (StringUtils.isNotEmpty(pageTitle)) {
                titleView.setText(pageTitle);
            }

            thirdPackageName = launchIntent.getStringExtra("third_package_name");
            downloadUrl = launchIntent.getStringExtra("download_url");
        }

        // Built in code with a null attribute set and added to the container below rather than
        // inflated from the layout.
        webView = new WebView(OuterBrowserActivity.this, null);
        jsBridge = new JsBridge(getActivity(), null);
        webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each navigated URL becomes homeUrl and the share jumpUrl, so copy link and link
                // shares point at the latest page; returning false lets the WebView load it
                // itself.
                if (StringUtils.isNotEmpty(url)) {
                    homeUrl = url;
                    if (null != shareEntity) shareEntity.setJumpUrl(url);
                }
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the WebView abandon any load whose certificate check fails.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                WebSettings mWebSettings = view.getSettings();
                // JavaScript is switched on again at each page start as well as in the settings
                // below.
                mWebSettings.setJavaScriptEnabled(true);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The image click listener is added after each page finishes loading, because it
                // works on the loaded page.
                ImageClickWebViewClient.addImageClickListener(view);
                super.onPageFinished(view, url);

                LogUtil.logErrorWithPrefix(LOG_TAG, "onPageFinished ——>" + System.currentTimeMillis());
                // For example, with pageTitle "" and a document titled "News" the bar shows
                // "News"; with pageTitle "Help" it keeps "Help".
                if (view != null && StringUtils.isNotEmpty(view.getTitle()) && StringUtils.isEmpty(pageTitle)) {
                    LogUtil.logErrorWithPrefix(LOG_TAG, "onPageFinished  标题——>" + view.getTitle());
                    titleView.setText(view.getTitle());
                }
                //只要webviewpage加载完成，就进行数据更新
                findRightIconView(homeUrl, view.getTitle());
            }
        };

        webChromeClient = new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(null, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, android.webkit.JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // progressBar is null after onDestroy, so late progress events are dropped.
                if (progressBar != null) {
                    // At 100 the bar is hidden; below that it is shown again if needed and moved
                    // to the new value, which matches the maximum of 100 set in initProgressBar.
                    if (progress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        if (progressBar.getVisibility() != View.VISIBLE) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        progressBar.setProgress(progress);
                    }
                }
            }

            // These openFileChooser overloads carry no @Override; older WebView versions call them
            // by name and expect a single-Uri callback, which is kept in fileUploadCallback.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                fileUploadCallback = valueCallback;
                openImageChooser();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                fileUploadCallback = valueCallback;
                openImageChooser();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType,
                                        String capture) {
                fileUploadCallback = valueCallback;
                openImageChooser();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Returning true commits the activity to answering filePathCallback later, which
                // onActivityResult does even when nothing was picked.
                OuterBrowserActivity.this.filePathCallback = filePathCallback;
                openImageChooser();
                return true;
            }
        };

        // FILL_PARENT makes the WebView fill the container in both directions.
        webViewContainer.addView(webView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        // 初始化背景透明色 - Begin
        webView.setBackgroundColor(ContextCompat.getColor(OuterBrowserActivity.this, android.R.color.transparent));
        // The transparent background lets the layout behind show while the page has not painted.
        webView.setBackgroundResource(android.R.color.transparent);
        // 初始化背景透明色 - End

        initProgressBar();

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // Page scripts reach the bridge as window.app; only its @JavascriptInterface methods can
        // be called.
        webView.addJavascriptInterface(jsBridge, "app"); //注入JavaScript与本地代码交互
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);// 可以读取文件缓存
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL); // 使用当前UI算法
        settings.setSupportZoom(true);// 设置可以支持缩放
        settings.setUseWideViewPort(true); // 设置此属性，可任意比例缩放。大视图模式
        settings.setSupportMultipleWindows(false); // 多窗口
        settings.setAppCacheEnabled(true);//是否使用缓存
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDatabaseEnabled(true);     // 开启数据库缓存
        settings.setDomStorageEnabled(true);   // 开启DOM缓存(适用于HTML5)
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setGeolocationEnabled(true);// 使用地理位置(manifest里面还需要权限)
        settings.setAppCacheMaxSize(Long.MAX_VALUE);// 应用可以有缓存
        // getDir with mode 0 creates or opens app-private folders for the cache, the databases and
        // the geolocation data.
        settings.setAppCachePath(this.getDir("appcache", 0).getPath()); // 缓存路径
        settings.setDatabasePath(this.getDir("databases", 0).getPath()); // 数据库路径
        settings.setGeolocationDatabasePath(this.getDir("geolocation", 0).getPath()); // 地理数据库路径
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND); // 插件按需启用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets HTTPS pages load some HTTP content from Lollipop on.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //加载
        long start = System.currentTimeMillis();
        LogUtil.logErrorWithPrefix(LOG_TAG, "开始加载，url——>" + homeUrl);
        // A plain contains check, so "?hideTitleBar=1" hides the title section, and so does
        // "hideTitleBar=10".
        if (StringUtils.isNotEmpty(homeUrl) && homeUrl.contains("hideTitleBar=1")) {
            findViewById(R.id.titleSectionLayout).setVisibility(View.GONE);
        }
        webView.loadUrl(homeUrl);
        // The button text is parsed from the same URL right after the load starts, on the UI
        // thread.
        parseRightButtonText(homeUrl);
        LogUtil.logErrorWithPrefix(LOG_TAG, "时间——> " + System.currentTimeMillis() + "   花费时间——>" + (System.currentTimeMillis() - start));

        //cooke相关
        CookieSyncManager.createInstance(OuterBrowserActivity.this);
        // Cookies are synced once the manager exists; from Lollipop on third-party cookies are
        // accepted for this WebView.
        CookieSyncManager.getInstance().sync();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        // Asking at startup lets permissionGranted be true before the page asks for a screenshot
        // or image share.
        initStoragePermission();
    }

    private void initProgressBar() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        // The maximum of 100 matches the 0–100 progress range reported by onProgressChanged.
        progressBar.setMax(100);
        progressBar.setProgressDrawable(getApplicationContext().getResources().getDrawable(R.drawable.color_progressbar));
    }

/************************************************************************************************************************
 * 工具方法 *
 ************************************************************************************************************************/

    private void parseRightButtonText(String url) {
        LogUtil.logErrorWithPrefix(LOG_TAG, "resolveRightButtonTextFromUrl");
        if (StringUtils.isEmpty(url)) return;

        // The URL is split around the parameter name; more than one match, or an empty value at
        // the end (String.split drops it), gives a length other than 2 and leaves rightButtonText
        // as it was.
        String[] paramSplit = url.split("bannerRightButtonText=");
        if (paramSplit == null || paramSplit.length != 2 || !StringUtils.isNotEmpty(paramSplit[1])) return;

        rightButtonText = paramSplit[1];
        // Anything from the first "&" on belongs to other parameters; if the value itself starts
        // with "&" the first piece is empty and the whole remainder is kept.
        if (paramSplit[1].contains("&")) {
            String[] splitStrArrWithAnd = paramSplit[1].split("&");
            if (splitStrArrWithAnd != null && StringUtils.isNotEmpty(splitStrArrWithAnd[0])) rightButtonText = splitStrArrWithAnd[0];
        }

        try {
            LogUtil.logErrorWithPrefix(LOG_TAG, "decode ");
            // URL decoding turns "%20" and "+" into spaces, so "?bannerRightButtonText=Go+now&a=1"
            // becomes "Go now".
            rightButtonText = URLDecoder.decode(rightButtonText, "utf-8");
            LogUtil.logErrorWithPrefix(LOG_TAG, "rightButtonText ——> " + rightButtonText);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void findRightIconView(String rightIconUrl, String leftIconUrl) {
        ImageView rightIconView = (ImageView) findViewById(R.id.rightIv);
    }

    private void shareBitmapViaActivity(Bitmap mPhotoBitmap, SHARE_MEDIA currentShareMedia) {
        // The loading shown by the board listener is dismissed before the null check, so a failed
        // decode also clears it.
        dismissLoading();
        if (mPhotoBitmap == null) return;

        // The same bitmap serves as image and thumbnail; the caption is the entity's title or the
        // default share string.
        UMImage imageLocal = new UMImage(getActivity(), mPhotoBitmap);
        UMImage thumbRes = new UMImage(getActivity(), mPhotoBitmap);
        imageLocal.compressStyle = UMImage.CompressStyle.QUALITY;
        imageLocal.setThumb(thumbRes);
        String titleContent = StringUtils.isNotEmpty(shareEntity.getTitle()) ? shareEntity.getTitle() : getString(R.string.share);
        new ShareAction(getActivity()).setPlatform(currentShareMedia).withText(titleContent).withMedia(imageLocal).setCallback(shareListener).share();
    }

    private void captureAndShareScreenshot(String url) {
        // The entity is checked again because the capture runs later on the UI thread and
        // shareEntity can be replaced in between.
        if (null != shareEntity && !StringUtils.isEmpty(shareEntity.getWebUrl()) && shareEntity.getWebUrl().startsWith("http")) {
            showSimpleLoading();
            // WebSharePopup renders url over the window's decor view and returns a Bitmap through
            // the callback, which is moved to the UI thread before touching state.
            sharePopup = new WebSharePopup(getActivity(), getWindow().getDecorView(), url,new WebSharePopup.BitmapCallback() {
                @Override
                public void onCaptured(final Bitmap bitmap) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            // shareBitmap is what the board listener shares for non-game image
                            // shares.
                            shareBitmap = bitmap;
                            // The board opens 300 ms later through the WebView's handler; if the
                            // WebView is already gone, no board opens.
                            if (webView!=null) webView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showShareBoard();
                                }
                            }, 300);
                        }
                    });
                }
            });
            return;
        }

        // Reached when shareEntity is null or its webUrl is empty or not http.
        ToastUtils.showLongOnUiThread(getActivity(), getString(R.string.try_later));
    }

    private void dismissSharePopup(){
        // Called when the share board is dismissed; the popup is dismissed on the UI thread.
        if (sharePopup!=null){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sharePopup.dismiss();
                }
            });
        }
    }

    private void launchComponent(String packageName, String activityName) {
        try {
            // Builds an explicit launcher intent for the given package and activity; NEW_TASK
            // starts it in its own task.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName(packageName, activityName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.logErrorWithPrefix("HomeFragment", "手机上未安装该应用");
            ToastUtils.showLongOnUiThread(getActivity(), getString(R.string.not_install_app));
        }
    }

/************************************************************************************************************************
 * 选图 *
 ************************************************************************************************************************/

    public static final int FILE_CHOOSER_REQUEST_CODE = 1000;

    /**
     * Single-Uri callback from the older openFileChooser overloads; cleared after each result.
     */
    public ValueCallback<Uri> fileUploadCallback;
    /**
     * Uri-array callback from onShowFileChooser; onActivityResult checks it before the single-Uri
     * one.
     */
    public ValueCallback<Uri[]> filePathCallback;

    private void openImageChooser() {
        // Offers only openable image content, whatever type the page asked for.
        Intent choiceIntent = new Intent(Intent.ACTION_GET_CONTENT);
        choiceIntent.addCategory(Intent.CATEGORY_OPENABLE);
        choiceIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(choiceIntent, "Image Chooser"), FILE_CHOOSER_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            // A result that arrives with no stored callback is ignored.
            if (fileUploadCallback == null && filePathCallback == null) return;

            // A cancelled pick or missing data gives null, which is still delivered so the page
            // can ask again.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (filePathCallback != null) {
                handleFileChooserResult(requestCode, resultCode, data);
                return;
            }

            // The callback is nulled after use so a later result cannot be delivered to an old
            // request.
            if (fileUploadCallback != null) {
                fileUploadCallback.onReceiveValue(result);
                fileUploadCallback = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(final int requestCode, final int resultCode, final Intent intent) {
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (filePathCallback == null) return;

            // results stays null on cancel or when no data comes back, and null is what the
            // callback receives.
            Uri[] results = null;
            if (resultCode == RESULT_OK && intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // ClipData carries several picks; for three picks and no data string the callback
                // gets three Uris.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        Uri uri = item.getUri();
                        results[i] = uri;
                    }
                }

                // A data string replaces the ClipData list with a single Uri.
                if (dataString != null) results = new Uri[]{Uri.parse(dataString)};
            }

            filePathCallback.onReceiveValue(results);
            // Cleared after delivery so the next onShowFileChooser starts fresh.
            filePathCallback = null;
        }
    }

/************************************************************************************************************************
 * 分享相关 *
 ************************************************************************************************************************/

    private void showShareBoard() {
        // Board for screenshot shares: the three platforms with no copy-link button, and its
        // dismiss listener closes the screenshot popup.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                LogUtil.logErrorWithPrefix(LOG_TAG, "SharePopupWindow dismissed");
                dismissSharePopup();
            }
        });

        config.setTitleText("");
        config.setIndicatorVisibility(false);
        config.setCancelButtonText(getString(R.string.cancle_share));
        // The library's global platform labels are overwritten with localized strings before each
        // board opens.
        PlatformName.WEIXIN = getString(R.string.wechat);
        PlatformName.WEIXIN_CIRCLE = getString(R.string.wechat_circle);
        PlatformName.SINA = getString(R.string.Weibo);
        new ShareAction(getActivity()).withText(getString(R.string.share)).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA).setShareboardclickCallback(shareBoardListener).setCallback(shareListener).open(config);
    }

    /**
     * Board for link, text and game image shares; it is posted to the UI thread because the bridge
     * calls it from its own thread.
     */
    private void showShareBoardWithCopyLink() {
        LogUtil.logErrorWithPrefix(LOG_TAG, "showUmengShare");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareBoardConfig config = new ShareBoardConfig();
                config.setTitleText("");
                config.setIndicatorVisibility(false);
                config.setCancelButtonText(getString(R.string.cancle_share));
                PlatformName.WEIXIN = getString(R.string.wechat);
                PlatformName.WEIXIN_CIRCLE = getString(R.string.wechat_circle);
                PlatformName.SINA = getString(R.string.Weibo);
                // The custom button's keyword "copy_link" is what shareBoardListener matches; taps
                // on it arrive with a null SHARE_MEDIA.
                new ShareAction(getActivity()).withText(getString(R.string.share)).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA).setShareboardclickCallback(shareBoardListener).addButton(getString(R.string.copy_link), "copy_link", "icon_copy", "icon_copy").setCallback(shareListener).open(config);
            }
        });
    }

    /**
     * Success and start are only logged; errors and cancels show a short toast.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtil.logErrorWithPrefix(LOG_TAG, "shareListener onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtil.logErrorWithPrefix(LOG_TAG, "shareListener onResult");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogUtil.logErrorWithPrefix(LOG_TAG, "shareListener onError");
            ToastUtils.showShort(getApplicationContext(), getString(R.string.share_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogUtil.logErrorWithPrefix(LOG_TAG, "shareListener onCancel");
            LogUtil.logErrorWithPrefix(LOG_TAG, "分享取消了");
            ToastUtils.showShort(getApplicationContext(), getString(R.string.share_cancle));
        }
    };

    public ShareBoardlistener shareBoardListener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            LogUtil.logErrorWithPrefix(LOG_TAG, "shareBoardlistener onclick");

            // A null SHARE_MEDIA marks a custom button; copy_link copies jumpUrl or shows "try
            // later" when there is none.
            if (share_media == null) {
                LogUtil.logErrorWithPrefix(LOG_TAG, "shareBoardlistener 自定义类型");
                if (snsPlatform.mKeyword.equals("copy_link")) {
                    if (shareEntity == null || !StringUtils.isNotEmpty(shareEntity.getJumpUrl())) {
                        ToastUtils.showShort(getApplicationContext(), getString(R.string.try_later));
                        return;
                    }

                    AppUtils.copyText(getApplicationContext(), shareEntity.getJumpUrl());
                    ToastUtils.showShort(getApplicationContext(), getString(R.string.copy_success));
                }
            } else {
                // The install check only decides whether the pick is logged; sharing goes on
                // either way.
                if (AppInstallUtils.isInstalled(share_media.getName(), getActivity())) {
                    LogUtil.logErrorWithPrefix(LOG_TAG, "shareBoardlistener 分享——>" + new Gson().toJson(snsPlatform) + "    " + share_media);
                }
                //图片没有标题，只有文本才有标题
                if (StringUtils.isNotEmpty(shareEntity.getTitle()) && shareType == SHARE_TYPE_TEXT) {
                    LogUtil.logErrorWithPrefix(LOG_TAG, "分享类型是——>文本   " + shareEntity.getTitle());
                    ShareAction shareAction = new ShareAction(getActivity()).setPlatform(share_media).withText(shareEntity.getTitle()).setCallback(shareListener);
                    shareAction.share();
                    return;
                }

                // Non-game shares need a jumpUrl; game shares skip this check because their
                // content is the text or image itself.
                if ((shareEntity == null || StringUtils.isEmpty(shareEntity.getJumpUrl())) && !shareFromGame) {
                    LogUtil.logErrorWithPrefix(LOG_TAG, "分享内容或者链接为空，进行了返回，分享终止");
                    ToastUtils.showLongOnUiThread(getActivity(), getString(R.string.try_later));
                    return;
                }

                if (shareType == SHARE_TYPE_IMAGE) {
                    // The loading shown here is dismissed in shareBitmapViaActivity.
                    showSimpleLoading();

                    if (!shareFromGame) {
                        shareBitmapViaActivity(shareBitmap, share_media);
                        return;
                    }

                    if (StringUtils.isEmpty(shareImageBase64)) return;

//                    把base64转化为bitmap进行分享，shareFromGame是true的时候
                    Bitmap bitmap;
                    try {
                        // Base64.decode throws on malformed input, which is caught and shown as a
                        // parse failure; bytes that are not an image make decodeByteArray return
                        // null, and shareBitmapViaActivity then just dismisses the loading.
                        byte[] bitmapArray = Base64.decode(shareImageBase64, Base64.DEFAULT);
                        bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showLongOnUiThread(getActivity(), getString(R.string.share_fail_for_analyze_fail));
                        return;
                    }

                    shareBitmapViaActivity(bitmap, share_media);
                    return;
                }

                // Only web shares reach the code below; other types stop here.
                if (shareType != SHARE_TYPE_WEB) return;

                String titleContent = StringUtils.isNotEmpty(shareEntity.getTitle()) ? shareEntity.getTitle() : getString(R.string.share);
                UMWeb web = new UMWeb(shareEntity.getJumpUrl());
                // The thumbnail is the entity's iconUrl when present, else the bundled share icon;
                // jumpUrl is the link that is shared.
                UMImage thumbRes = StringUtils.isNotEmpty(shareEntity.getIconUrl()) ? new UMImage(getActivity(), shareEntity.getIconUrl()) : new UMImage(getActivity(), R.mipmap.icon_for_share);
                web.setTitle(shareEntity.getTitle());
                web.setThumb(thumbRes);
                web.setDescription(shareEntity.getContent());

                ShareAction shareAction = new ShareAction(getActivity()).setPlatform(share_media).withText(titleContent).setCallback(shareListener);
                shareAction.withMedia(web).share();
            }
        }
    };

/************************************************************************************************************************
 * UI控件 *
 ************************************************************************************************************************/

    private void setupBackButton() {
        findViewById(com.apzx.epzx.R.id.iv_back).setVisibility(View.VISIBLE);
        // The back arrow walks WebView history first; with none left it finishes the page, and a
        // page opened from a push also opens the main tab activity first.
        findViewById(com.apzx.epzx.R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                    return;
                }

                LogUtil.logErrorWithPrefix(LOG_TAG, "setNaviBackClickEvent 是否是离线——>" + offline);
                if (offline) startActivity(new Intent(getActivity(), TabMainActivity.class));
                finish();
            }
        });
    }

/************************************************************************************************************************
 * 公共属性 *
 ************************************************************************************************************************/

    public String homeUrl = "https://www.baidu.com";
    //从离线推送跳转过来的链接
    public String offlineUrl = "";
    /**
     * Set to null in onDestroy after it is destroyed.
     */
    public WebView webView;
    public WebViewClient webViewClient;
    public WebChromeClient webChromeClient;
    public JsBridge jsBridge;
    public ViewGroup webViewContainer;
    public TextView titleView;
    /**
     * Found in initProgressBar and nulled in onDestroy.
     */
    public ProgressBar progressBar = null;
    /**
     * The intent captured in onCreate; initWebView reads its extras.
     */
    public Intent launchIntent;
    /**
     * Expected as "package,activity" by openApp.
     */
    public String thirdPackageName = "";
    public String downloadUrl = "";
    /**
     * Filled by parseRightButtonText and read by getWebViewConfigUrlString.
     */
    public String rightButtonText = "";
    public String shareContent = "";
    public String pageTitle = "";
    /**
     * Set by onMessage when a push URL is loaded; back handling then opens the main tab activity.
     */
    public boolean offline = false;
    /**
     * Replaced by each share call from the page, given the current URL as jumpUrl on navigation,
     * and null if the page's JSON parses to null.
     */
    public ShareEntity shareEntity = new ShareEntity();
    public static final int SHARE_TYPE_WEB = 0;
    public static final int SHARE_TYPE_IMAGE = 1;
    public static final int SHARE_TYPE_TEXT = 2;
    /**
     * One of the three SHARE_TYPE values; shareBoardListener picks its branch by it.
     */
    public int shareType = SHARE_TYPE_WEB;
    /**
     * True for the game text and image calls, which changes where the image comes from and skips
     * the jumpUrl check.
     */
    public boolean shareFromGame = false;
    /**
     * Base64 image text from shareGameImage, decoded when a platform is picked.
     */
    public String shareImageBase64 = "";
    /**
     * Written from the bridge thread and read by the posted runnable in showShareIcon.
     */
    public boolean shareIconVisible = true;
    /**
     * Screenshot from captureAndShareScreenshot, shared by non-game image shares.
     */
    public Bitmap shareBitmap;
    public String extraText;
    /**
     * Screenshot popup; dismissed when the share board closes and told to close in onDestroy.
     */
    public WebSharePopup sharePopup;


}
