/*
 * Decides whether a share-target app is installed by mapping a loose platform name to a fixed
 * package name and asking AppUtils. It also builds a one-line summary of the device, screen and
 * app version.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * 第三方分享平台是否安装、设备信息
 */
public class AppInstallUtils {

    /**
     * @param platformName 分享平台名(微信、QQ、新浪微博)或包名
     */
    public static boolean isInstalled(String platformName, Context context) {
        // Blank names return false without querying installed apps.
        if (StringUtils.isBlank(platformName)) {
            return false;
        }
        // Matching uses a Locale.ROOT lowercase copy, so "WX_Session" matches the "wx" prefix. The
        // original text is kept as the fallback package name.
        String name = platformName.toLowerCase(Locale.ROOT);
        String packageName = platformName;
        if (name.startsWith("wx") || name.contains("weixin") || name.contains("wechat")) {
            packageName = "com.tencent.mm";
        } else if (name.startsWith("qq") || name.equals("qzone")) {
            packageName = "com.tencent.mobileqq";
        } else if (name.contains("sina") || name.contains("weibo")) {
            packageName = "com.sina.weibo";
        }
        // Names that match no rule pass through unchanged, so a real package name works directly.
        return AppUtils.isAppInstalled(context, packageName);
    }

    public static String getDeviceInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Gives text such as "brand:B model:M sdk:33 … screen:1080x2400 density:2.75 version:V".
        // The screen size is in raw pixels.
        return "brand:" + Build.BRAND + " model:" + Build.MODEL + " sdk:" + Build.VERSION.SDK_INT
                + " release:" + Build.VERSION.RELEASE + " screen:" + metrics.widthPixels + "x" + metrics.heightPixels
                + " density:" + metrics.density + " version:" + AppUtils.getVersionName(context);
    }
}
