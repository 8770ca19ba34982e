/*
 * Handles JPush notification events: arrivals are only logged, while an opened notification is
 * routed to a screen. The open handler reads the notification's extras as JSON and takes the first
 * of three targets that applies: a browser for a usable "url", a text screen when the notification
 * has content, or the main tab screen otherwise. If anything in that path throws, the open falls
 * back to the parent receiver's handling.
 */
package com.alpha.exmt.jipush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alpha.exmt.TabMainActivity;
import com.alpha.exmt.activity.BrowserActivity;
import com.alpha.exmt.activity.NotifyTextActivity;

import app.util.LogUtil;

import org.json.JSONObject;

public class PushReceiver extends JPushMessageReceiver{
    public String TAG = "PushReceiver";

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        // The parent handler runs first; this override only adds a log line with the raw extras.
        super.onNotifyMessageArrived(context, message);
        LogUtil.logErrorWithPrefix(TAG, "onNotifyMessageArrived: " + message.notificationExtras);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        // Null or non-JSON extras throw here. The catch then hands the
        // open to the parent receiver's default handling.
        try {
            Log.e(TAG, "onNotifyMessageOpened: " + notificationMessage);
            LogUtil.logErrorWithPrefix(TAG, "onNotifyMessageOpened: " + notificationMessage.notificationExtras + " " + notificationMessage.notificationContent);
            String notifyExtrasJson = notificationMessage.notificationExtras;

            UrlHolder holder = new UrlHolder();
            JSONObject jsonObject = new JSONObject(notifyExtrasJson);
            holder.setUrl(jsonObject.optString("url", null));
            LogUtil.logErrorWithPrefix(TAG, "url is " + holder.url);

            // A missing key gives null because of the null fallback, and a JSON null value comes
            // back from optString as the text "null"; both, like an empty string, skip the
            // browser.
            if(holder.getUrl() != null && !holder.getUrl().isEmpty() && !holder.getUrl().equals("null")) {
                LogUtil.logErrorWithPrefix(TAG, "activityStart: url");
                // A receiver's context is not an Activity, so NEW_TASK is required to start one;
                // CLEAR_TOP drops any activities above an existing instance of the target.
                Intent intent = new Intent(context, BrowserActivity.class).putExtra("url", holder.url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else if(!TextUtils.isEmpty(notificationMessage.notificationContent)) {
                LogUtil.logErrorWithPrefix(TAG, "activityStart: text");
                Intent intent = new Intent(context, NotifyTextActivity.class)
                        .putExtra("text", notificationMessage.notificationContent)
                        .putExtra("text_title", notificationMessage.notificationTitle)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else {
                LogUtil.logErrorWithPrefix(TAG, "activityStart: empty");
                // With neither a url nor content text, the main tab screen is opened with the
                // extra "pushOpen" set to the same text.
                Intent intent = new Intent(context, TabMainActivity.class)
                        .putExtra("pushOpen", "pushOpen")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        } catch (Throwable ex) {
            super.onNotifyMessageOpened(context, notificationMessage);
            ex.printStackTrace();
        }
    }

    /**
     * 推送附带的url容器
     */
    public static class UrlHolder {
        /**
         * Mutable holder for the url read from the extras; the open handler fills it once and then
         * reads it back for both the check and the intent.
         */
        private String url;
        public String getUrl() {
            return url;
        }
        public void setUrl(String url) {
            this.url = url;
        }
    }
}
