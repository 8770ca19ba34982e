/*
 * Checks whether the app may post notifications, both at the app level and, from Android O, for
 * one fixed channel, and when it may not, sends the user toward the matching settings screen.
 * isNotificationEnabled records both results in the static flags enabled and channelEnabled.
 * showPermissionDialog calls it first, so its confirm handler can read those flags to choose
 * between the channel settings page and the app details page. A stored never-ask-again preference
 * suppresses the prompt.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import app.common.generic.ResultCallback;

import com.alpha.exmt.Base.BaseFragmentActivity;
import com.apzx.epzx.R;
import com.google.gson.Gson;

/**
 * 判断通知相关权限的类
 */
public class NotificationUtils {

    public static final String TAG = "NotificationsUtils";

    /**
     * Shared state written only by isNotificationEnabled; both flags start true, so a reader that
     * runs before any check sees notifications as allowed.
     */
    public static boolean enabled=true;
    public static boolean channelEnabled=true;

    public static boolean isEnabled(){
        return enabled;
    }

    public static boolean isChannelEnabled(){
        return channelEnabled;
    }


    /**
     * 判断是否更允许显示通知
     *
     * @return true表示允许显示，false表示不允许显示
     */

    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context context) {
        LogUtil.logErrorWithPrefix(TAG, "isNotificationEnabled");
        // This local enabled shadows the static field, which is why the writes below use
        // NotificationUtils.enabled. The method returns this local value unless the channel check
        // returns false early.
        boolean enabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        if(enabled){
            NotificationUtils.enabled=true;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LogUtil.logErrorWithPrefix(TAG, "普通方法判定已获取通知权限");
                LogUtil.logErrorWithPrefix(TAG, "名义上通知是打开的");
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                String channelID ="upush_default";
                // A channel that doesn't exist yet is not treated as blocked: the method returns
                // true and channelEnabled keeps its earlier value. Only IMPORTANCE_NONE, a channel
                // switched off, returns false.
                NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelID);
                if (notificationChannel != null) {
                    LogUtil.logErrorWithPrefix(TAG, "获取到的notificationChannel的数据——>"+new Gson().toJson(notificationChannel));
                    LogUtil.logErrorWithPrefix(TAG, "notificationChannel的importance是——>"+notificationChannel.getImportance());
                    if (notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                        LogUtil.logErrorWithPrefix(TAG, "渠道方法判定未获取通知权限");
                        channelEnabled=false;
                        return false;
                    }else{
                        LogUtil.logErrorWithPrefix(TAG, "渠道方法判定已经获取通知权限");
                        channelEnabled=true;
                    }
                }
            }
        }else{
            // When the app-level check fails, channelEnabled is left unchanged.
            NotificationUtils.enabled=false;
            LogUtil.logErrorWithPrefix(TAG, "普通方法判定未获取通知权限");
        }
        return enabled;
    }


    public static void showPermissionDialog(@NonNull final BaseFragmentActivity activity) {
        if (isNotificationEnabled(activity)) {
            LogUtil.logErrorWithPrefix(TAG, "通知权限已获得");
        } else {
            LogUtil.logErrorWithPrefix(TAG, "通知权限未获得");
            // The key is read from the same preferences file SpUtils manages; when it is true the
            // dialog is skipped entirely, and when it was never stored the user is asked.
            if(SpUtils.getBoolean(activity.getApplicationContext(), "no_reminder_of_notification_authority_ask", false)){
                LogUtil.logErrorWithPrefix(TAG, "用户之前勾选过不再提醒通知弹窗，所以不再进行弹窗");
                return;
            }
            DialogUtil.showDialogWithCancel(activity, activity.getString(R.string.permission_ask_hint), activity.getString(R.string.permission_for_nitification), activity.getString(R.string.to_open), activity.getString(R.string.cancel), new ResultCallback() {
                @Override
                public void onConfirm() {
                    super.onConfirm();
                    // Allowed at app level but blocked at channel level means only the channel is
                    // off, so that channel's own settings page opens. This case can only arise on
                    // O and above, the only place channelEnabled is set false. Every other case
                    // opens the app details page, where notifications can be turned on as a whole.
                    if(isEnabled()&&!isChannelEnabled()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                            intent.putExtra(Settings.EXTRA_CHANNEL_ID, "upush_default");
                            activity.startActivity(intent);
                        }
                    }else{
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                }
            });
        }
    }
}
