/*
 * Builds and posts a notification with a custom layout from a push title, content and JSON body.
 * PendingIntentHelper turns the body into the launch Intent, and that Intent's extras drive the
 * rest. A cancelAll flag clears notifications instead of posting, dateTime sets the shown time,
 * title fills a blank title, and adLogoUrl decides the posting path. With an http logo URL,
 * Glide's NotificationTarget loads the image and posts the notification under the same id;
 * otherwise it is posted directly.
 */
package app.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.apzx.epzx.R;

import app.push.google.PendingIntentHelper;
import app.util.StringUtils;
import app.util.LogUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.NotificationTarget;

public class PushNotificationHelper {
    public static final String TAG = "PushNotificationHelper";

    public static void sendNotification(@NonNull final Context context, String title, String content, String body) {
        Log.d(TAG, "sendNotification->" + title + " " + content + " " + body);
        String channelId = context.getString(R.string.default_notification_channel_id);
        // The millisecond clock cast to int keeps only the low 32 bits and may be negative. It
        // serves as both the notification id and the PendingIntent request code, so calls made at
        // different milliseconds get different ids.
        final int notifyId = (int) System.currentTimeMillis();

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. The channel is created on every call; creating one
        // that already exists does not replace it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("" + channelId, "default",
                    NotificationManager.IMPORTANCE_HIGH);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "" + channelId);
        // A null or unreadable body gives no Intent, and then nothing is shown.
        Intent intent = PendingIntentHelper.createIntent(context, body);
        if (intent == null) {
            LogUtil.logDebugWithPrefix(TAG, "intent\u6784\u5efa\u4e3anull\uff0c\u8fd4\u56de");
            return;
        }

        LogUtil.logDebugWithPrefix(TAG, "intent extras->" + intent.getExtras());
        // The per-call request code keeps PendingIntents of different notifications apart.
        final PendingIntent pi = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        // A cancelAll extra of "1" turns this push into a command. It clears the app's shown
        // notifications, and no new one is posted.
        if ("1".equals(intent.getStringExtra("cancelAll"))) {
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
            return;
        }
        final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.remote_view_notification_simple);
        String adLogoUrl = intent.getStringExtra("adLogoUrl");
        String dateTime = intent.getStringExtra("dateTime");
        // Stays 0 when dateTime is missing or not a number (parseLong throws on null as well). A
        // value of 0 hides the time view below.
        long dateTimeLong = 0;
        try {
            dateTimeLong = Long.parseLong(dateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        views.setTextViewText(R.id.appNameTv, context.getString(com.umeng.R.string.app_name));
        views.setViewVisibility(R.id.dateTimeTv, dateTimeLong > 0 ? View.VISIBLE : View.GONE);
        // The value is formatted as epoch milliseconds even when the view is hidden.
        views.setTextViewText(R.id.dateTimeTv, "" + DateUtils.formatDateTime(context.getApplicationContext(), dateTimeLong, DateUtils.FORMAT_SHOW_TIME));
        // The title extra is used only when the given title is blank and that extra exists.
        // Because of the "" + prefix, a null title shows as the text "null".
        views.setTextViewText(R.id.titleTv, "" + (StringUtils.isBlank(title) && intent.getStringExtra("title") != null ? intent.getStringExtra("title") : title));
        views.setTextViewText(R.id.contentTv, "" + content);
        // The logo view is visible only for a non-empty URL. The image itself is loaded after the
        // notification is built.
        if (TextUtils.isEmpty(adLogoUrl)) {
            views.setViewVisibility(R.id.adLogoIv, View.GONE);
        } else {
            views.setViewVisibility(R.id.adLogoIv, View.VISIBLE);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
        // The RemoteViews become the notification layout. Auto-cancel dismisses it on tap, and pi
        // opens the target screen.
        final Notification notification = builder.setSmallIcon(R.mipmap.logo).setAutoCancel(true).setPriority(Notification.PRIORITY_HIGH).setContent(views).setContentIntent(pi).setCategory("msg").build();
        // Bound to the adLogoIv view and to notifyId, so a finished load updates this
        // notification's views and posts it.
        NotificationTarget simpleTarget = new NotificationTarget(context.getApplicationContext(), views, R.id.adLogoIv, notification, notifyId);
        // Only URLs starting with "http" go to Glide, posted to the main looper because into()
        // must run on the main thread. Any other non-empty value leaves the logo view visible and
        // posts directly.
        if (adLogoUrl != null && adLogoUrl.startsWith("http")) {
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Glide.with(context.getApplicationContext())
                            .load(adLogoUrl)
                            .asBitmap()
                            .into(simpleTarget);
                }
            });
        } else if (notificationManager != null) {
            // If there is no NotificationManager, nothing is posted.
            notificationManager.notify(notifyId, notification);
        }
    }
}
