package app.webview;

import android.app.Activity;
import android.webkit.WebView;

import com.alpha.exmt.Base.BaseApplication;

import app.db.helper.LitePalDbHelper;
import app.util.LogUtil;
import app.util.StringUtils;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class WebViewHelper {

    public static String TAG = "WebViewHelper";

    /**
     * 判断url(去掉协议头后)是否以白名单中的某一项开头
     * @return true:在白名单内
     *         false:不在白名单内
     */
    public static boolean isUrlPermitted(String loadUrl) {
        LogUtil.logErrorWithPrefix(TAG, "judgeUrlIsPermittedForGettingToken " + loadUrl);

        if (StringUtils.isBlank(loadUrl)|| !loadUrl.startsWith("http") ) {
            return false;
        }

        List<String> urls = getPermittedUrls();
        if(urls == null || urls.size() ==0) {
            return false;
        }

        LogUtil.logErrorWithPrefix(TAG, "白名单——>"+ new Gson().toJson(urls));

        if(loadUrl.startsWith("http://")) {
            loadUrl = loadUrl.substring(7);
        } else if(loadUrl.startsWith("https://")) {
            loadUrl = loadUrl.substring(8);
        }

        if(loadUrl == null || loadUrl.length()  == 0) {
            return false;
        }

        int authorityEnd = getAuthorityEnd(loadUrl);
        if(loadUrl.substring(0, authorityEnd).indexOf('@') >= 0) {
            return false;
        }

        for(int i =0; i<urls.size(); i++) {
            if(StringUtils.isBlank(urls.get(i))) {
                continue;
            }

            String prefix = urls.get(i);
            if(!loadUrl.startsWith(prefix)) {
                continue;
            }

            // The prefix must cover the whole host part or end right before a port. With prefix
            // a.com, a.com/x gives authorityEnd 5 and is accepted, and a.com:80/x is accepted on
            // the ':'. a.com.evil/x gives authorityEnd 10 and '.' at index 5, so it is skipped.
            // charAt cannot overflow, since prefix length is below authorityEnd here.
            if(prefix.length() >= authorityEnd || loadUrl.charAt(prefix.length()) == ':') {
                return true;
            }
        }

        return false;
    }

    /**
     * Index of the first '/', '?', '#' or '\\', else the length; a.com:80/x gives 8.
     */
    private static int getAuthorityEnd(String url) {
        for(int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if(c == '/' || c == '?' || c == '#' || c == '\\') {
                return i;
            }
        }
        return url.length();
    }


    /**
     * The address the view shows, read on the UI thread, where a WebView must be used, so that
     * bridge calls, which run on another thread, can ask for it. Null without a view or on failure.
     */
    public static String currentPageUrl(Activity activity, final WebView webView) {
        FutureTask<String> task = new FutureTask<String>(new Callable<String>() {
            @Override
            public String call() {
                return webView != null ? webView.getUrl() : null;
            }
        });
        // get blocks until the UI thread has run the task. Called on the UI thread itself,
        // runOnUiThread runs it at once, so the wait ends.
        activity.runOnUiThread(task);
        try {
            return task.get();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static List<String> getPermittedUrls() {
        LogUtil.logErrorWithPrefix(TAG, "returnAllPermittedUrls");
        // An empty cached list counts as missing, so the database is read again on every call
        // while the whitelist is empty.
        if(BaseApplication.stringList != null && BaseApplication.stringList.size() > 0) {
            return BaseApplication.stringList;
        }

        BaseApplication.stringList = LitePalDbHelper.loadPermitUrls();
        return BaseApplication.stringList;
    }
}
