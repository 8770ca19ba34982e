// Stands in for the Umeng analytics SDK's AnalyticsConfig (not served by any Maven registry).
package com.umeng.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AnalyticsConfig {

    /**
     * The channel is the manifest meta-data UMENG_CHANNEL of the application; null when it is not
     * set or cannot be read.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get("UMENG_CHANNEL");
                if (value != null) {
                    return String.valueOf(value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
