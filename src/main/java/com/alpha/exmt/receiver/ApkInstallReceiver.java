/*
 * Reacts to DownloadManager broadcasts: when a download completes and its id matches the id saved
 * under "key_download_id", it installs that APK; when the user taps a download notification, it
 * opens the system downloads screen.
 */
package com.alpha.exmt.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.LogUtil;
import app.util.SpUtils;
import app.update.ApkUpdateUtils;

/**
 * apk下载完成广播接收者
 */
public class ApkInstallReceiver extends BroadcastReceiver {
    public static final String TAG = "ApkInstallReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.logErrorWithPrefix(TAG,"onReceive");
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            //获取下载对象id
            long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            //获取本地存储的下载对象id
            long localDownloadId = SpUtils.get(context, "key_download_id", Long.valueOf(-1L));
            LogUtil.logErrorWithPrefix(TAG,"onReceive——>ACTION_DOWNLOAD_COMPLETE  downloadApkId——>" + downloadApkId + "  localDownloadId——>" + localDownloadId);
            // Both ids default to -1 when absent, so the -1 check stops a missing extra from
            // matching a missing stored id; any other completed download is ignored.
            if (downloadApkId == localDownloadId && downloadApkId != -1) {
                //下载完毕，执行安装
                ApkUpdateUtils.installDownloadedApk(context,downloadApkId);
            }
        } else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)){
            // 点击下载进度
            Intent intent1 = new Intent("android.intent.action.VIEW_DOWNLOADS");
            // The receiver's context is not an Activity, so the new task flag is required to start
            // one.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        }
    }

}
