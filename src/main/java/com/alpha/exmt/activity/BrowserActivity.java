/*
 * Shows a web page in a WebView and gives that page a JavaScript bridge, named "app", through
 * which it can ask the activity to share, navigate, open other apps, read the user token and
 * change settings. The page URL comes from the launch intent's "url" extra, or from "jumpUrl" for
 * push launches, and later navigations keep the url field current. Sharing works through shared
 * fields: bridge calls fill shareEntity, shareType and shareReady and then open a share board, and
 * the board's click listener reads those fields to pick a text, captured-image, decoded-image or
 * link share. Bridge methods run on the WebView's background thread, so those that touch views
 * post their work to runOnUiThread. Messages leave and return as sticky EventBus WebviewEvents,
 * which receiveMessage hands to the page's own receiveMessage function. File-chooser callbacks
 * from the page are held in fields until onActivityResult delivers the picked URIs.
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
import app.constants2.H5Urls;
import app.webview.WebViewHelper;
import com.alpha.exmt.dao.ShareEntity;
import com.alpha.exmt.dao.eventbus.WebviewEvent;
import com.alpha.exmt.dao.local.UserInfoEntity;
import com.umeng.analytics.MobclickAgent;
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
import app.util.AppInstallUtils;
import app.util.AppUtils;
import app.util.LogUtil;
import app.util.SpUtils;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.common.generic.ResultCallback;
import app.webview.KeyboardListener;
import app.locale.LanguageUtil;
import app.jsbridge.WebPageLauncher;
import app.webshare.WebSharePopup;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Inherits permissionGranted, initStoragePermission, the loading helpers and the title-bar helpers
 * used below from BaseStoragePermissionActivity, because this class does not declare them.
 */
public class BrowserActivity extends BaseStoragePermissionActivity {

    public static final String TAG = "BrowserActivity";
    /**
     * The initial value is replaced in onCreate by the intent URL. After that,
     * shouldOverrideUrlLoading keeps it set to the latest navigated URL, which updateTitle,
     * onPageFinished and the WebviewEvent posted in onDestroy all read.
     */
    public String url = "https://www.baidu.com";
    public TextView titleView;
    public WebView webView;
    public ViewGroup webContainer;
    public WebChromeClient webChromeClient;
    public WebViewClient webViewClient;
    public JsBridge jsBridge;
    public ProgressBar progressBar = null;
    public Intent launchIntent;
    /**
     * Filled from the "third_package_name" extra. openApp expects it in the form "package,class",
     * so "a.b,a.b.Main" splits into exactly two parts and launches that component.
     */
    public String thirdPackageName = "";
    public String downloadUrl = "";
    /**
     * Set only by resolveRightButtonTextFromUrl from the initial URL. getWebViewConfigUrlString
     * shows the right-hand text button only when this value is not blank.
     */
    public String rightButtonText = "";
    public String secondaryUrl = "";
    public String pageTitle = "";
    /**
     * Becomes true once a push message loads a jump URL. After that, leaving the page through the
     * back button or the back key also opens TabMainActivity.
     */
    public boolean returnToMain = false;
    /**
     * The bridge replaces this whole object on each share call. Gson can return null for a JSON
     * null, which is why readers check it for null before use.
     */
    public ShareEntity shareEntity = new ShareEntity();
    /**
     * Chooses the branch in shareBoardListener. LINK builds a web card from jumpUrl, CAPTURE
     * shares a bitmap, and TEXT shares the title as plain text.
     */
    public int shareType = SHARE_TYPE_LINK;//0->直接分享链接 1->分享截图 2->分享文本
    /**
     * True when the page handed over the content itself, either as a base64 image through
     * shareGameImage or as text through shareGameText. False when the content comes from a page
     * capture or from a link. In the CAPTURE branch, false means the captured shareBitmap is used
     * and true means shareImageBase64 is decoded.
     */
    public boolean shareReady = false;
    public String shareImageBase64 = "";
    public Bitmap shareBitmap;
    public WebSharePopup sharePopup;
    /**
     * Holds the callback from the older single-URI openFileChooser overloads. filesCallback holds
     * the array callback from onShowFileChooser. onActivityResult gives filesCallback priority
     * when both are set.
     */
    public ValueCallback<Uri> fileCallback;
    public ValueCallback<Uri[]> filesCallback;
    /**
     * The request code given to startActivityForResult by openImageChooser. onActivityResult
     * handles only results that carry this code.
     */
    public int fileChooserRequestCode = 1000;
    public String cachedUrl;
    public static final int SHARE_TYPE_LINK = 0;
    public static final int SHARE_TYPE_CAPTURE = 1;
    public static final int SHARE_TYPE_TEXT = 2;
    public boolean showShareIcon = true;
    /**
     * Reports what happens to a share once it has started. A successful result records the
     * "invite_success" analytics event, and an error or a cancel shows a toast.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtil.logErrorWithPrefix("BrowserActivity", "shareListener onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtil.logErrorWithPrefix("BrowserActivity", "shareListener onResult");
            MobclickAgent.onEvent(context, "invite_success");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtil.logErrorWithPrefix("BrowserActivity", "shareListener onError");
            ToastUtils.showShort(getApplicationContext(), getString(R.string.share_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtil.logErrorWithPrefix("BrowserActivity", "shareListener onCancel");
            LogUtil.logErrorWithPrefix("BrowserActivity", "分享取消了");

            ToastUtils.showShort(getApplicationContext(), getString(R.string.share_cancle));
        }
    };
    /**
     * Runs when a platform or custom button on either share board is tapped. It dispatches on
     * shareType and shareReady to decide what to send.
     */
    public ShareBoardlistener shareBoardListener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // Closes the capture popup first, so the overlay goes away whichever branch runs next,
            // including the branches that return early.
            dismissSharePopup();
            LogUtil.logErrorWithPrefix("BrowserActivity", "shareBoardlistener onclick");
            // A null platform means a custom button added through addButton was tapped. Only the
            // "copy_link" keyword is handled, and it copies the current jumpUrl.
            if (share_media == null) {
                LogUtil.logErrorWithPrefix("BrowserActivity", "shareBoardlistener 自定义类型");
                if (snsPlatform.mKeyword.equals("copy_link")) {
                    if (shareEntity != null && StringUtils.isNotBlank(shareEntity.getJumpUrl())) {
                        AppUtils.copyText(getApplicationContext(), shareEntity.getJumpUrl());
                        ToastUtils.showShort(getApplicationContext(), getString(R.string.copy_success));
                    } else {
                        ToastUtils.showShort(getApplicationContext(), getString(R.string.try_later));
                    }
                }
            } else {
                // Plain-text sharing needs three things: the platform's client installed, a
                // non-blank title, and the TEXT type. If the client is missing, the TEXT case
                // falls through. The guard below then lets it pass because shareReady is true, but
                // neither the CAPTURE nor the LINK branch matches, so the tap ends without sharing
                // anything.
                if (AppInstallUtils.isInstalled(share_media.getName(), getActivity()) && StringUtils.isNotBlank(shareEntity.getTitle()) && shareType == SHARE_TYPE_TEXT) {
                    //已安装对应客户端
                    LogUtil.logErrorWithPrefix("BrowserActivity", "分享类型是——>文本   " + shareEntity.getTitle());
                    new ShareAction(BrowserActivity.this).setPlatform(share_media).withText(shareEntity.getTitle()).setCallback(shareListener).share();
                    return;
                }
                // A jump URL is required unless the page supplied the content directly. For
                // example, shareLink with an empty jumpUrl leaves shareReady false, so this guard
                // stops it with a try-later toast.
                if ((shareEntity == null || StringUtils.isBlank(shareEntity.getJumpUrl())) && !shareReady) {
                    LogUtil.logErrorWithPrefix("BrowserActivity", "分享内容或者链接为空，进行了返回，分享终止");
                    ToastUtils.showLongOnUiThread(getActivity(), getString(R.string.try_later));
                    return;
                }
                LogUtil.logErrorWithPrefix("BrowserActivity", "分享的内容——>" + new Gson().toJson(shareEntity));
                if (shareType == SHARE_TYPE_CAPTURE) {
                    // The loading indicator is dismissed inside shareBitmapToPlatform.
                    showSimpleLoading();
                    //截图分享
                    if (!shareReady) {
                        MobclickAgent.onEvent(context, "invite_chooseSharePlatform");
                        shareBitmapToPlatform(shareBitmap, share_media);
                    } else {
                        if (StringUtils.isBlank(shareImageBase64)) {
                            return;
                        }
                        // This local variable shadows the shareBitmap field, so the captured
                        // bitmap kept in the field is not touched by the decoded image.
                        Bitmap shareBitmap = null;
                        try {
                            // Base64 flag 0 is DEFAULT. Malformed base64 throws
                            // IllegalArgumentException, which the catch below turns into a failure
                            // toast. Bytes that are not an image make decodeByteArray return null,
                            // and shareBitmapToPlatform then returns without sharing.
                            byte[] decodedBytes = Base64.decode(shareImageBase64, 0);
                            shareBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showLongOnUiThread(BrowserActivity.this, getString(R.string.share_fail_for_analyze_fail));
                            return;
                        }
                        shareBitmapToPlatform(shareBitmap, share_media);
                    }
                } else if (shareType == SHARE_TYPE_LINK) {
                    MobclickAgent.onEvent(context, "invite_chooseSharePlatform");
                    String shareText = "";

                    // When the page gave no title, the generic share string is used as the text.
                    if (StringUtils.isNotBlank(shareEntity.getTitle())) {
                        shareText = shareEntity.getTitle();
                    } else {
                        shareText = getString(R.string.share);
                    }

                    UMWeb web = new UMWeb(shareEntity.getJumpUrl());

                    UMImage image;
                    // The thumbnail is the page-supplied icon URL when one is present, and
                    // otherwise the bundled share icon.
                    if (StringUtils.isNotBlank(shareEntity.getIconUrl())) {
                        image = new UMImage(getActivity(), shareEntity.getIconUrl());
                    } else {
                        image = new UMImage(getActivity(), R.mipmap.icon_for_share);
                    }
                    web.setTitle(shareEntity.getTitle());
                    web.setThumb(image);
                    web.setDescription(shareEntity.getContent());

                    new ShareAction(getActivity()).setPlatform(share_media).withText(shareText).setCallback(shareListener)
                            .withMedia(web).share();
                }
            }
        }
    };

    /**
     * Registered as "app" in initWebView, so page script calls these methods as
     * window.app.name(...). imageUrls is null as constructed there and is used only to log inside
     * openImage.
     */
    public class JsBridge {
        public Context appContext;
        public String[] imageUrls;

        public JsBridge(Context context, String[] imageUrls) {
            appContext = context;
            this.imageUrls = imageUrls;
        }

        @JavascriptInterface
        public void identityAuth() {
            startIdentityAuth();
        }

        //selectTabBar
        @JavascriptInterface
        public void selectTabBar(String json) {
            // Expects JSON such as {"tabBarIndex":2}, which opens TabMainActivity with
            // select_position 2. When the key is missing nothing happens, and parse errors are
            // only printed.
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("tabBarIndex")) {
                    int index = jsonObject.getInt("tabBarIndex");
                    LogUtil.logDebugWithPrefix(TAG, "selectTabBar->" + index);
                    startActivity(new Intent(getActivity(), TabMainActivity.class).putExtra("select_position", index));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        //setStatusBarTextIsBlack
        @JavascriptInterface
        public void setStatusBarTextIsBlack(final String isBlack) {
            LogUtil.logDebugWithPrefix(TAG, "setStatusBarTextIsBlack->" + isBlack);
            // The status-bar change runs on the UI thread. Only the exact string "1" selects black
            // text; any other value, including null, passes false.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebPageLauncher.setStatusBarVisible(getActivity(), "1".equals(isBlack));
                }
            });
        }

        //postMessage
        @JavascriptInterface
        public void postMessage(String message) {
            LogUtil.logDebugWithPrefix(TAG, "postMessage调用了");
            // Posted as a sticky event, so a subscriber that registers later still receives it.
            // Any registered receiveMessage subscriber forwards the message into its own page,
            // including this activity's subscriber while it is registered.
            EventBus.getDefault().postSticky(new WebviewEvent(message));
        }

        @JavascriptInterface
        public void openWebView(String s) {
            LogUtil.logErrorWithPrefix("BrowserActivity", "openWebView");
            if (StringUtils.isBlank(s)) {
                return;
            }
            LogUtil.logErrorWithPrefix("BrowserActivity", "openWebView " + s);
            PageParams tempEntity = null;
            try {
                tempEntity = new Gson().fromJson(s, PageParams.class);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            if (tempEntity == null) {
                LogUtil.logErrorWithPrefix("BrowserActivity", "openWebView 解析对象失败");
                return;
            }
            // Opens a new BrowserActivity in a new task. Its title is webview_default_title unless
            // the JSON carried a non-blank title and titleView exists.
            if (StringUtils.isNotBlank(tempEntity.getUrl())) {
                String title = getString(R.string.webview_default_title);
                if (StringUtils.isNotBlank(tempEntity.getTitle())) {
                    if (titleView != null) {
                        title = tempEntity.getTitle();
                    }
                }
                startActivity(new Intent(BrowserActivity.this, BrowserActivity.class)
                        .putExtra("url", "" + tempEntity.getUrl())
                        .putExtra("title", title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }

        @JavascriptInterface
        public boolean doAppInfoController(String order_payCode) {
            // Returns false without launching anything when the page currently shown is not one of
            // the app's own pages.
            if (!isOwnPage()) return false;
            return WebPageLauncher.openWebPage(getActivity(), order_payCode);
        }

        @JavascriptInterface
        public void updateTitle(final String title) {
            LogUtil.logErrorWithPrefix(TAG, "updateTitle——>" + title);
            if (StringUtils.isNotBlank(title)) {
                if (titleView != null) {
                    // titleView must be changed on the UI thread, and this method is called from
                    // the bridge thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            titleView.setText(title);
                            if (shareEntity != null) {
                                setupRightIcon(url, title);
                            }
                        }
                    });
                }
            }
        }

        //退出当前H5页面
        @JavascriptInterface
        public void closeWebView() {
            // Closes the activity from script. The WebView is then torn down in onDestroy.
            finish();
        }

        @JavascriptInterface
        public void jumpToAppList() {
            // Opens TabMainActivity with select_position 2, the same extra that selectTabBar sets.
            startActivity(new Intent(getActivity(), TabMainActivity.class).putExtra("select_position", 2));
        }

        @JavascriptInterface
        public void interfaceJump(String json) {
            // Local-page launches are refused silently for pages that are not the app's own.
            if (!isOwnPage()) return;
            WebPageLauncher.openLocalPage(getActivity(), json);
        }

        //选择图片预览
        @JavascriptInterface
        public void openImage(String url) {
            if (StringUtils.isBlank(url)) {
                return;
            }

            // The tapped URL is sent as a one-element list and as the current image, so the viewer
            // opens with only that picture.
            Intent intent = new Intent();

            intent.putExtra("imageUrls", new String[]{url});
            intent.putExtra("curImageUrl", url);
            //点击展示内置大图界面
            intent.setClass(appContext, PhotoBrowserActivity.class);
            appContext.startActivity(intent);
            if (imageUrls != null) {
                for (int i = 0; i < imageUrls.length; i++) {
                    Log.e("图片地址" + i, imageUrls[i]);
                }
            }
        }

        @JavascriptInterface
        public void enterSac() {
            LogUtil.logErrorWithPrefix("BrowserActivity", "enterSac");
        }

        //截图分享
        @JavascriptInterface
        public void shareCapture(String s) {
            // Needs a webUrl that starts with "http", which includes https. It sets CAPTURE with
            // shareReady false. When the storage permission is missing, it only asks for it, and
            // this call does not resume the capture afterward.
            LogUtil.logErrorWithPrefix("BrowserActivity", "shareCapture");
            if (StringUtils.isBlank(s)) {
                return;
            }
            LogUtil.logErrorWithPrefix("BrowserActivity", "shareCapture " + s);
            try {
                shareEntity = new Gson().fromJson(s, ShareEntity.class);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            if (shareEntity != null && !StringUtils.isBlank(shareEntity.getWebUrl()) && shareEntity.getWebUrl().startsWith("http")) {
                shareReady = false;
                shareType = SHARE_TYPE_CAPTURE;
                if (permissionGranted) {
                    LogUtil.logErrorWithPrefix("BrowserActivity", "已获取存储权限");
                    MobclickAgent.onEvent(context, "invite_shareEventFromH5");
                    // The capture creates a popup over the window, so it is started on the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            captureAndShowSharePopup(shareEntity.getWebUrl());
                        }
                    });
                } else {
                    LogUtil.logErrorWithPrefix("BrowserActivity", "未获取存储权限，需要申请");
                    initStoragePermission();
                }
                return;
            }
            LogUtil.logErrorWithPrefix("BrowserActivity", "shareCapture 解析对象失败");
        }

        //分享
        @JavascriptInterface
        public void shareLink(String s) {
            // Stores the link parameters and opens the board that has the copy-link button. The
            // LINK branch of the listener later builds the card from jumpUrl, title, content and
            // iconUrl.
            LogUtil.logErrorWithPrefix("BrowserActivity", "shareLink");
            if (StringUtils.isBlank(s)) {
                return;
            }
            LogUtil.logErrorWithPrefix("BrowserActivity", "shareLink " + s);

            try {
                shareEntity = new Gson().fromJson(s, ShareEntity.class);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            if (shareEntity == null) {
                LogUtil.logErrorWithPrefix("BrowserActivity", "shareLink 解析对象失败");
                return;
            }
            shareReady = false;
            shareType = SHARE_TYPE_LINK;
            MobclickAgent.onEvent(context, "invite_shareEventFromH5");
            showShareBoardWithCopyLink();
        }

        @JavascriptInterface
        public void shareGameImage(String base64String) {
            LogUtil.logErrorWithPrefix("BrowserActivity", "base64String:" + base64String);
            if (StringUtils.isBlank(base64String)) {
                ToastUtils.showLongOnUiThread(BrowserActivity.this, getString(R.string.share_fail_for_content_is_null));
                return;
            }
            shareImageBase64 = base64String;
            shareReady = true;
            shareType = SHARE_TYPE_CAPTURE;
            if (permissionGranted) {
                LogUtil.logErrorWithPrefix("BrowserActivity", "已获取存储权限");
                showShareBoardWithCopyLink();
            } else {
                LogUtil.logErrorWithPrefix("BrowserActivity", "未获取存储权限，需要申请");
                initStoragePermission();
            }
        }

        @JavascriptInterface
        public void shareGameText(String shareText) {
            LogUtil.logErrorWithPrefix("BrowserActivity", "shareText——>" + shareText);
            if (StringUtils.isBlank(shareText)) {
                return;
            }
            shareReady = true;
            shareType = SHARE_TYPE_TEXT;
            shareEntity = new ShareEntity();
            shareEntity.setTitle(shareText);
            shareEntity.setContent("");
            shareEntity.setIconUrl("");
            shareEntity.setJumpUrl("");
            showShareBoardWithCopyLink();

        }

        @JavascriptInterface
        public void showShareIcon(boolean show) {
            showShareIcon = show;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageView iv_right = (ImageView) findViewById(R.id.rightIv);
                    if (iv_right != null && !showShareIcon) {
                        iv_right.setVisibility(View.GONE);
                    }
                }
            });
        }

        @JavascriptInterface
        public void transferShareParams(String s) {
            LogUtil.logErrorWithPrefix("BrowserActivity", "transferShareParams——>" + s);
            try {
                shareEntity = new Gson().fromJson(s, ShareEntity.class);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            if (shareEntity == null) {
                LogUtil.logErrorWithPrefix("BrowserActivity", "transferShareParams 解析对象失败");
                return;
            }
            shareReady = false;
        }

        @JavascriptInterface
        public void getWebViewConfigUrlString(final String secondaryPage_url) {
            LogUtil.logErrorWithPrefix("BrowserActivity", "getWebViewConfigUrlString");
            LogUtil.logErrorWithPrefix("BrowserActivity", "getWebViewConfigUrlString——>  " + secondaryPage_url + "  " + rightButtonText);
            // When both the secondary URL and the button text are present, a right-hand text
            // button is shown that opens that URL in a new BrowserActivity titled pageTitle.
            // Otherwise the button is turned off.
            if (StringUtils.isNotBlank(secondaryPage_url) && StringUtils.isNotBlank(rightButtonText)) {
                //跳转二级页面的逻辑
                setCancelTextAction(true, rightButtonText, new ResultCallback() {
                    @Override
                    public void onResult() {
                        super.onResult();
                        startActivity(new Intent(getActivity(), BrowserActivity.class)
                                .putExtra("url", secondaryPage_url).putExtra("title", pageTitle));
                    }
                });
            } else {
                setCancelTextAction(false, "", null);
            }
        }


        //获取用户token
        @JavascriptInterface
        public String getO() {
            String token = "";
            try {
                if (isOwnPage()) token = AppCache.getInstance().cacheDataRoot.userInfoDao.token;
            } catch (Exception e) {
                e.printStackTrace();
                token = "";
            }
            LogUtil.logErrorWithPrefix("BrowserActivity", "getToken——>" + token);
            return token;
        }

        //getApiAddress
        @JavascriptInterface
        public String getApiAddress() {
            // Returns the stored API address cut at its first "report/". For example,
            // "base/report/x" splits into "base/" and "x", so "base/" is returned. An address that
            // begins with "report/" gives a blank first part, so the whole address is returned
            // unchanged.
            String apiAddress = SpUtils.getString(getApplicationContext(), "sp_current_api_address", "");
            LogUtil.logErrorWithPrefix("BrowserActivity", "getApiAddress——>" + apiAddress);
            if (StringUtils.isNotBlank(apiAddress) && apiAddress.contains("report/")) {
                String[] results = apiAddress.split("report/");
                if (results != null && StringUtils.isNotBlank(results[0])) {
                    apiAddress = results[0];
                }
            }
            return apiAddress;
        }

        /*getAppInfo* */
        @JavascriptInterface
        public String getAppInfo() {
            return AppUtils.getAppInfoJson(appContext);
        }

        @JavascriptInterface
        public void downLoadApp() {
            if (StringUtils.isNotBlank(downloadUrl)) {
                AppUtils.openUrl(getActivity(), downloadUrl);
            } else {
                ToastUtils.showLongOnUiThread(getActivity(), getString(R.string.obtain_dowload_address_fail_and_try_later));
            }
        }

        @JavascriptInterface
        public void openApp() {
            if (StringUtils.isNotBlank(thirdPackageName)) {
                String[] pkgInfos = thirdPackageName.split(",");
                if (pkgInfos.length == 2 && StringUtils.isNotBlank(pkgInfos[0]) && StringUtils.isNotBlank(pkgInfos[1])) {
                    openAppComponent(pkgInfos[0], pkgInfos[1]);
                } else {
                    ToastUtils.showLongOnUiThread(getActivity(), getString(R.string.obtain_open_address_fail_and_try_later));
                }
            } else {
                ToastUtils.showLongOnUiThread(getActivity(), getString(R.string.obtain_open_address_fail_and_try_later));
            }
        }

        //refreshData
        @JavascriptInterface
        public void refreshData(String json) {
            // Only the app's own pages may overwrite the saved user data. A null JSON string is
            // ignored.
            if (json == null || !isOwnPage()) {
                return;
            }
            LogUtil.logDebugWithPrefix(TAG, "refreshData->" + json);
            UserInfoEntity.transferToUserInfoDaoDataAndSave(json);
        }

        //用h5方式跳转外部浏览器
        @JavascriptInterface
        public void openBrowser(String url) {
            // Only URLs that start with "http" are handed to an outside browser. Anything else
            // shows a toast.
            if (StringUtils.isNotBlank(url) && url.startsWith("http")) {
                AppUtils.openUrl(getActivity(), url);
            } else {
                ToastUtils.showLongOnUiThread(getActivity(), getString(R.string.obtain_dowload_address_fail_and_try_later));
            }
        }

        //切换语言
        @JavascriptInterface
        public void switchLang(String lang) {
            if (StringUtils.isBlank(lang)) {
                return;
            }
            if (appContext == null) {
                return;
            }
            LogUtil.logErrorWithPrefix("BrowserActivity", "手动要设置的语言——>" + lang);
            try {
                // Changes the stored language, then restarts TabMainActivity with CLEAR_TASK. This
                // removes every screen in the task, this one included, so all of them are rebuilt
                // under the new language.
                LanguageUtil.setLanguage(appContext, lang);
                Intent intent = new Intent(appContext, TabMainActivity.class);
                int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
                intent.setFlags(flags);
                appContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The back arrow first steps back through the WebView history. Only when there is no history
     * left does it close the page, and a push-launched page opens the main screen first.
     */
    private void initBackButton() {
        findViewById(com.apzx.epzx.R.id.iv_back).setVisibility(View.VISIBLE);
        findViewById(com.apzx.epzx.R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    if (returnToMain) {
                        Intent intent = new Intent(getActivity(), TabMainActivity.class);
                        startActivity(intent);
                    }
                    finish();
                }
            }
        });

    }


    //截取页面图片，供分享使用
    private void captureAndShowSharePopup(String url) {
        // The same webUrl rule as shareCapture is checked again here, because this method reads
        // the shareEntity field and not its argument.
        if (shareEntity == null || StringUtils.isBlank(shareEntity.getWebUrl()) || !shareEntity.getWebUrl().startsWith("http")) {
            ToastUtils.showLongOnUiThread(getActivity(), getString(R.string.try_later));
            return;
        }
        showSimpleLoading();
        // WebSharePopup renders the URL over the window's decor view and reports the bitmap
        // through the callback. That bitmap is then stored and offered on the board without the
        // copy-link button.
        sharePopup = new WebSharePopup(getActivity(), getWindow().getDecorView(), url,
                new WebSharePopup.BitmapCallback() {
                    @Override
                    public void onCaptured(final Bitmap bitmap) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                shareBitmap = bitmap;
                                if (webView != null) {
                                    // The board opens 300 ms after capture on the WebView's
                                    // handler. It is skipped if the WebView has already been
                                    // destroyed and set to null.
                                    webView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showShareBoard();
                                        }
                                    }, 300);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Called from board and dismiss listeners, so the dismissal is posted to the UI thread.
     */
    private void dismissSharePopup() {
        if (sharePopup != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sharePopup.dismiss();
                }
            });
        }
    }

    private void showShareBoard() {
        ShareBoardConfig config = new ShareBoardConfig();
        // Dismissing this board also closes the capture popup, so the overlay never outlives the
        // board.
        config.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                LogUtil.logErrorWithPrefix("BrowserActivity", "SharePopupWindow dismissed");
                dismissSharePopup();
            }
        });
        config.setTitleText("");
        config.setIndicatorVisibility(false);
        config.setCancelButtonText(getString(R.string.cancle_share));
        // PlatformName fields are static, so these localized labels apply to every share board in
        // the process.
        PlatformName.WEIXIN = getString(R.string.wechat);
        PlatformName.WEIXIN_CIRCLE = getString(R.string.wechat_circle);
        PlatformName.SINA = getString(R.string.Weibo);
        ShareAction shareAction = new ShareAction(getActivity()).withText(getString(R.string.share))
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                .setShareboardclickCallback(shareBoardListener)
                .setCallback(shareListener);
        shareAction.open(config);
    }

    /**
     * 显示自定义分享面板
     */
    private void showShareBoardWithCopyLink() {
        LogUtil.logErrorWithPrefix("BrowserActivity", "showUmengShare");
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
                ShareAction shareAction = new ShareAction(getActivity()).withText(getString(R.string.share))
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                        .setShareboardclickCallback(shareBoardListener)
                        .addButton(getString(R.string.copy_link), "copy_link", "icon_copy", "icon_copy")
                        .setCallback(shareListener);
                shareAction.open(config);
            }
        });
    }

    private void shareBitmapToPlatform(Bitmap bitmap, SHARE_MEDIA platForm) {
        // Loading is dismissed before the null check, so the indicator also clears when there is
        // no bitmap to share.
        dismissLoading();
        if (bitmap == null) {
            return;
        }
        UMImage image = new UMImage(getActivity(), bitmap);
        // The same bitmap serves as both the image and its thumbnail, and it is compressed by
        // quality.
        UMImage thumb = new UMImage(getActivity(), bitmap);
        image.compressStyle = UMImage.CompressStyle.QUALITY;
        image.setThumb(thumb);

        String shareText = "";
        if (StringUtils.isNotBlank(shareEntity.getTitle())) {
            shareText = shareEntity.getTitle();
        } else {
            shareText = getString(R.string.share);
        }
        new ShareAction(getActivity())
                .setPlatform(platForm)
                .withText(shareText)
                .withMedia(image)
                .setCallback(shareListener).share();
    }

    private void openAppComponent(String packageName, String className) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // An explicit component is launched as a launcher entry in a new task. If the app is
            // not installed, the exception is caught and a toast is shown.
            intent.setComponent(new ComponentName(packageName, className));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logErrorWithPrefix("HomeFragment", "手机上未安装该应用");
            ToastUtils.showLongOnUiThread(getActivity(), getString(R.string.not_install_app));
        }
    }

    /*********************************************文件选择处理*******************************************/

    private void openImageChooser() {
        // Asks for any openable image. The picked result returns to onActivityResult under
        // fileChooserRequestCode.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), fileChooserRequestCode);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != fileChooserRequestCode || filesCallback == null) return;

        Uri[] results = null;
        if (resultCode == RESULT_OK && intent != null) {
            String dataString = intent.getDataString();

            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    results[i] = clipData.getItemAt(i).getUri();
                }
            }
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        filesCallback.onReceiveValue(results);
        filesCallback = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        LogUtil.logErrorWithPrefix("BrowserActivity", "onActivityResult, requestCode:" + requestCode + ",resultCode:" + resultCode);
        if (requestCode == fileChooserRequestCode) {
            if (fileCallback == null && filesCallback == null) {
                return;
            }

            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();

            if (filesCallback != null) {
                onFileChooserResult(requestCode, resultCode, intent);
            } else {
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(result);
                    fileCallback = null;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling closes the page first. A push-launched page then also opens the
        // main screen.
        super.onBackPressed();
        if (returnToMain) {
            Intent intent = new Intent(getActivity(), TabMainActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFormat(PixelFormat.TRANSPARENT);
        try {
            // Build.VERSION.SDK is a string, so it is parsed before the comparison, and a parse
            // failure is ignored.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_webview);
        launchIntent = getIntent();

        // Push launches carry the page under "jumpUrl" instead of "url".
        url = launchIntent.getStringExtra("url");

        if (StringUtils.isBlank(url)) {
            LogUtil.logErrorWithPrefix("BrowserActivity", "设置push推送的跳转");
            url = launchIntent.getStringExtra("jumpUrl");
        }

        // The literal text "null" counts as missing too. finish() only schedules the close, so the
        // setup below still runs.
        if (url == null || url.isEmpty() || url.equals("null")) {
            this.finish();
        }
        // Must be set before initWebView, which adds the WebView into this container.
        webContainer = (ViewGroup) findViewById(R.id.webView1);
        initWebView();
        // Runs after initWebView because that method may hide the title section, through the
        // "third_app" extra or "hideTitleBar=1" in the URL, and this override checks that
        // visibility.
        applyTranslucentStatusBar();
        showLoading(true);

    }

    /**
     * Created with the activity in initWebView and released in onDestroy.
     */
    public KeyboardListener lifecycleHelper;

    private void initWebView() {
        titleView = findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.webview_default_title));
        initBackButton();
        setLineVisible(false);
        // The close cross ends this page when the intent set "finish_current_page". Otherwise it
        // opens TabMainActivity.
        setCrossClickListener(true, new ResultCallback() {
            @Override
            public void onResult() {
                super.onResult();
                if (getIntent() != null && getIntent().getBooleanExtra("finish_current_page", false)) {
                    finish();
                } else {
                    startActivity(new Intent(getActivity(), TabMainActivity.class));
                }
            }
        });

        if (launchIntent != null) {
            if (launchIntent.getBooleanExtra("third_app", false)) {
                LogUtil.logErrorWithPrefix("BrowserActivity", "判定是第三方应用来源");
                findViewById(R.id.titleSectionLayout).setVisibility(View.GONE);
            }
            // A title from the intent takes priority; onPageFinished uses the page's own title
            // only when this one is blank.
            pageTitle = launchIntent.getStringExtra("title");
            //第三方标题
            if (StringUtils.isNotBlank(pageTitle)) {
                //显示标题
                titleView.setText(pageTitle);
            }
            //第三方包名
            thirdPackageName = launchIntent.getStringExtra("third_package_name");
            //第三方下载地址
            downloadUrl = launchIntent.getStringExtra("download_url");
        }

        // The WebView is created in code and added to webContainer below, so onDestroy can detach
        // it from the container before destroying it.
        webView = new WebView(this, null);
        lifecycleHelper = new KeyboardListener(this);

        jsBridge = new JsBridge(this, null);

        webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (StringUtils.isNotBlank(url)) {
                    BrowserActivity.this.url = url;
                    if (shareEntity != null) {
                        shareEntity.setJumpUrl(url);
                    }
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                view.getSettings().setJavaScriptEnabled(true);
                super.onPageFinished(view, url);
                BrowserActivity.this.dismissLoading();
                // Image click hooks are added again after every load, because a new page replaces
                // the previous document.
                ImageClickWebViewClient.addImageClickListener(view);
                LogUtil.logErrorWithPrefix("BrowserActivity", "onPageFinished ——>" + System.currentTimeMillis());
                if (view != null && StringUtils.isNotBlank(view.getTitle()) && StringUtils.isBlank(pageTitle)) {
                    LogUtil.logErrorWithPrefix("BrowserActivity", "onPageFinished  标题——>" + view.getTitle());
                    titleView.setText(view.getTitle());
                }
                // Receives the latest navigated URL and the page's own title.
                setupRightIcon(BrowserActivity.this.url, view.getTitle());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                view.getSettings().setJavaScriptEnabled(true);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load.
                handler.cancel();
            }

        };

        webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress of 100 hides the loading view. onPageFinished hides it as well,
                // whichever happens first.
                if (progressBar != null) {
                    if (newProgress >= 100) {
                        dismissLoading();
                    }
                }
            }

            // These overloads carry no @Override. Each stores a single-URI callback and opens the
            // same image chooser used by onShowFileChooser.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                fileCallback = uploadMsg;
                openImageChooser();
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                fileCallback = valueCallback;
                openImageChooser();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                fileCallback = uploadMsg;
                openImageChooser();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that this app now owns the callback and will
                // answer it in onActivityResult.
                filesCallback = filePathCallback;
                openImageChooser();
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(null, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

        };

        webContainer.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        webView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        webView.setBackgroundResource(android.R.color.transparent);
        initProgressBar();

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // Exposes every @JavascriptInterface method of JsBridge to page script as window.app.
        webView.addJavascriptInterface(jsBridge, "app");
        WebSettings webSettings = webView.getSettings();

        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setGeolocationEnabled(true);
        // Long.MAX_VALUE puts no size limit on the app cache.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setAppCachePath(this.getDir("appcache", Context.MODE_PRIVATE).getPath());
        webSettings.setDatabasePath(this.getDir("databases", Context.MODE_PRIVATE).getPath());
        webSettings.setGeolocationDatabasePath(this.getDir("geolocation", Context.MODE_PRIVATE).getPath());
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        long start = System.currentTimeMillis();
        LogUtil.logErrorWithPrefix("BrowserActivity", "开始加载，url——>" + url);
        // The title section is hidden before loading when the initial URL contains hideTitleBar=1.
        if (StringUtils.isNotBlank(url) && url.contains("hideTitleBar=1")) {
            findViewById(R.id.titleSectionLayout).setVisibility(View.GONE);
        }
        webView.loadUrl(url);
        // The button text is parsed from the initial URL only; later navigations do not change it.
        resolveRightButtonTextFromUrl(url);
        LogUtil.logErrorWithPrefix("BrowserActivity", "时间——> " + System.currentTimeMillis() + "   花费时间——>" + (System.currentTimeMillis() - start));

        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookies are allowed for this WebView on Lollipop and newer.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
    }

    //初始化进度栏
    private void initProgressBar() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        // The range is 0 to 100, the same scale that onProgressChanged reports.
        progressBar.setMax(100);
        progressBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.color_progressbar));
    }

    /**
     * The bridge hands the token, user data and app launches only to the app's own pages, those on
     * the front-end site the server names (H5Urls.prefix). The shown page is read on the UI thread.
     */
    private boolean isOwnPage() {
        // Host, port and scheme must all match. Uri.getPort gives -1 when no port is written, so a
        // prefix without a port and a page with an explicit :443 do not match. A null page URL
        // becomes the text "null", which has no host, so the check fails.
        Uri page = Uri.parse(String.valueOf(WebViewHelper.currentPageUrl(this, webView))), own = Uri.parse(H5Urls.prefix);
        return own.getHost() != null && own.getHost().equals(page.getHost())
                && own.getPort() == page.getPort() && String.valueOf(own.getScheme()).equals(page.getScheme());
    }

    //从url中解析右上角按钮文字
    private void resolveRightButtonTextFromUrl(String url) {
        LogUtil.logErrorWithPrefix("BrowserActivity", "resolveRightButtonTextFromUrl");
        if (StringUtils.isBlank(url)) {
            return;
        }
        // Traced with "...?bannerRightButtonText=More%20Info&x=1": the split gives two parts, the
        // "&" split keeps "More%20Info", and decoding yields "More Info". If the marker appears
        // twice, the split has three parts and the URL is ignored.
        String[] elements = url.split("bannerRightButtonText=");
        if (elements != null && elements.length == 2 && StringUtils.isNotBlank(elements[1])) {
            rightButtonText = elements[1];
            if (elements[1].contains("&")) {
                String[] nextElements = elements[1].split("&");
                if (nextElements != null && StringUtils.isNotBlank(nextElements[0])) {
                    rightButtonText = nextElements[0];
                }
            }
            try {
                LogUtil.logErrorWithPrefix("BrowserActivity", "decode ");
                // URLDecoder also turns "+" into a space.
                rightButtonText = URLDecoder.decode(rightButtonText, "utf-8");
                LogUtil.logErrorWithPrefix("BrowserActivity", "rightButtonText ——> " + rightButtonText);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks the WebView history first. With no history left, the default handling
        // leads to onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {//点击返回键
            if (webView != null && webView.canGoBack()) {
                webView.goBack();//返回上一页面
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        // A push message that arrives while this page is open reuses the existing WebView instead
        // of opening a new screen.
        final String jumpUrl = UmengHelper.getExtraValueFromIntent(intent, "jumpUrl");
        if (StringUtils.isNotBlank(jumpUrl)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.logErrorWithPrefix("BrowserActivity", "解析出来要加载的push 跳转地址是——>" + jumpUrl);
                    returnToMain = true;
                    webView.loadUrl(jumpUrl);
                }
            });
        }
    }

    /**
     * 退出应该释放资源
     */
    @Override
    public void onDestroy() {

        // The container is cleared before the WebView is destroyed, so the WebView is no longer
        // attached when destroy runs.
        if (webContainer != null) {
            webContainer.removeAllViews();
            webContainer = null;
            LogUtil.logErrorWithPrefix("BrowserActivity", "执行了webview父布局的销毁处理");
        }
        if (progressBar != null) {
            progressBar.clearAnimation();
            progressBar = null;
        }

        if (webView != null) {

            LogUtil.logDebugWithPrefix(TAG, "postMessage调用了");
            // A sticky WebviewEvent carrying the last navigated URL is posted before the WebView
            // is destroyed.
            EventBus.getDefault().postSticky(new WebviewEvent(url));

            webView.stopLoading();
            webView.removeAllViews();
            webView.clearHistory();
            webView.destroy();

            webView = null;
            LogUtil.logErrorWithPrefix("BrowserActivity", "执行了webview的销毁处理");
        }
        if (sharePopup != null) {
            // The capture popup is told it has closed, so it can release its resources.
            sharePopup.onPopupClosed();
        }
        if (shareBitmap != null) {
            shareBitmap = null;
        }

        if (lifecycleHelper != null) {
            lifecycleHelper.release();
        }
        super.onDestroy();

        // Share SDK resources tied to this activity are released after the base teardown.
        UMShareAPI.get(this).release();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (webView != null) {
            // Reloads only when the original launch intent asked for it with "need_reload".
            if (getIntent() != null && getIntent().getBooleanExtra("need_reload", false)) {
                webView.reload();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (webView != null) {
            // Calls the page's webViewWillAppear function each time the activity becomes visible.
            // If the page does not define it, the script error stays inside the page.
            webView.loadUrl("javascript:webViewWillAppear();");
        }
    }

    @Override
    public void registerEventBus() {
        eventBusEnabled = true;
        super.registerEventBus();
    }

    // 标题栏隐藏时才处理状态栏
    @Override
    public void applyTranslucentStatusBar() {
        // The status-bar style is applied only when the title section is not visible.
        if (findViewById(R.id.titleSectionLayout).getVisibility() != View.VISIBLE) {
            setStatusBarStyle();
        }
    }

    private void setupRightIcon(String url, String title) {
        ImageView iv_right = (ImageView) findViewById(R.id.rightIv);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveMessage(WebviewEvent webviewEvent) {
        // Sticky delivery on the main thread means an event posted before this page registered
        // still reaches it.
        if (webView != null && webviewEvent != null) {
            LogUtil.logDebugWithPrefix(TAG, "receiveMessage进行回传调用");
            // JSONObject.quote turns the message into a quoted, escaped JavaScript string, so a
            // message like a"b is passed as "a\"b" and cannot break the script.
            webView.loadUrl("javascript:receiveMessage(" + JSONObject.quote(webviewEvent.getUrl()) + ")");
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Loads the new intent's data URI in the existing WebView. setIntent is not called, so
        // getIntent() still returns the original launch intent for the "need_reload" and
        // "finish_current_page" checks.
        if (intent != null && webView != null) {
            if (intent.getData() != null) {
                webView.loadUrl(intent.getData().toString());
            }
        }
    }
}
