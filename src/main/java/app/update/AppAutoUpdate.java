/*
 * Holds a Context and forwards a non-blank update URL and version to ApkUpdateUtils.startDownload;
 * a blank URL is ignored.
 */
package app.update;

import android.content.Context;

import app.util.StringUtils;

/**
 *  app自动升级处理
 */

public class AppAutoUpdate {
    public static final String TAG = "AppAutoUpdate";

    public final Context context;

    public AppAutoUpdate(Context context) {
        this.context = context;
    }

    /**
     * 开始更新
     */
    public void startUpdate(String url, String newVersion) {
        if (StringUtils.isBlank(url)) {
            return;
        }
        ApkUpdateUtils.startDownload(context, url, newVersion);
    }
}
