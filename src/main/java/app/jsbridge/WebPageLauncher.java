/*
 * Turns JSON requests from the page into navigation. openWebPage parses a PageParams and either
 * launches through AppUtils or returns an installation check. openLocalPage resolves the "page"
 * entry to an Activity class and passes every other entry along as a string extra. Both return
 * early when the activity is null or destroyed or the JSON is blank.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.Intent;

import app.util.AppUtils;
import app.util.LogUtil;
import app.util.ScreenUtils2;
import app.util.StringUtils;
import com.google.gson.Gson;

import java.util.Map;
import java.util.Objects;

public class WebPageLauncher {
    public static final String PAGE_KEY = "page";
    public static final String TAG = "JsWebViewHelper";

    /**
     *
     * 跳转到其他的认为可处理的页面
     */
    public static boolean openWebPage(Activity activity, String json) {
        if(activity == null || activity.isDestroyed() || StringUtils.isBlank(json)) {
            return false;
        }

        // A Gson parse failure is caught and printed, leaving params null so the method returns
        // false instead of throwing.
        PageParams params = null;
        try {
            params = new Gson().fromJson(json,PageParams.class);
        }catch (Exception e) {
            e.printStackTrace();
        }
        // getParam returns the pageUrl field, so the JSON's pageUrl must be non-blank. With
        // isNative "1", pageUrl, title and param are handed to launchApp in that order; otherwise
        // the result of isAppInstalledLogged for pageUrl is returned.
        if(params == null || StringUtils.isBlank(params.getParam())) {
            return false;
        }

        if(PageParams.FLAG_TRUE.equals(params.getNative())) {
            return AppUtils.launchApp(activity, params.getParam(), params.getTitle(),params.getPageUrl());
        } else {
            return  AppUtils.isAppInstalledLogged(activity, params.getParam());

        }
    }

    /**
     * 打开本地页面
     */
    public static void openLocalPage(Activity activity, String json) {
        LogUtil.logDebugWithPrefix(TAG, "openLocalPage——>"+ json);
        if(activity == null || activity.isDestroyed() ||StringUtils.isBlank(json)) {
            return;
        }

        LogUtil.logDebugWithPrefix(TAG, "当前的包主路径名是->");
        String packageName = "com.alpha.exmt.";


        Class<?> pageCls = null;
        Gson jsonUtils = new Gson();
        // Parsed as a raw Map, so malformed JSON throws out of this method, unlike openWebPage,
        // and Gson may produce non-String values: {"page":"Foo","id":3} yields id as the Double
        // 3.0, which later becomes the extra "3.0".
        Map<String,String> paramsMap = jsonUtils.fromJson(json,Map.class);

        for(Map.Entry<String,String> entry: paramsMap.entrySet()) {
            if(entry == null || !PAGE_KEY.equals(entry.getKey())) {
                continue;
            }

            String className = entry.getValue();
            if(StringUtils.isNotBlank(className)) {
                try {
                    // The page value is appended to a fixed package prefix before the class is
                    // looked up; a ClassNotFoundException is printed and leaves pageCls null, so
                    // no activity is started.
                    className = packageName + className;
                    LogUtil.logDebugWithPrefix(TAG, "跳转的页面是->"+ className);
                    pageCls = Class.forName(className);
                    if(pageCls == null) {
                        continue;
                    }
                    break;
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        Intent intent = null;
        if(pageCls != null) {
            intent = new Intent(activity, pageCls);
        }

        if(intent != null) {
            // Every entry except "page" is copied as a String extra through Objects.toString, so
            // JSON nulls become null extras.
            for(Map.Entry<String,?> entry: paramsMap.entrySet()) {
                if(entry == null || PAGE_KEY.equals(entry.getKey())) {
                    continue;
                }

                String key = entry.getKey();
                String value = Objects.toString(entry.getValue(), null);
                intent.putExtra(key, value);
            }
        }

        {
            if(intent != null) {
                try {
                    // Exceptions from startActivity, such as ActivityNotFoundException for an
                    // undeclared activity, are caught and printed rather than propagated.
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void setStatusBarVisible(Activity activity, boolean flag) {
        ScreenUtils2.setStatusBarVisible(activity, flag);
    }
}
