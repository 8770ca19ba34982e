/*
 * Shows toast messages, most of them centered on screen, from any thread. Methods that take an
 * Activity check whether the current thread is named "main". If it is, they show the toast
 * directly, and otherwise they post the same steps through runOnUiThread. The static toast field
 * holds the last toast built by the centered variants, while duration, defaultDuration and enabled
 * are static settings those methods read.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alpha.exmt.Base.BaseApplication;

public class ToastUtils {
    /**
     * The last toast created by a centered method, replaced on each call. The posted runnables
     * store it with setToast and read it back with getToast.
     */
    public static Toast toast;

    /**
     * 默认的吐司时长
     */
    public static int defaultDuration = Toast.LENGTH_LONG;

    /**
     * 当前吐司显示时长
     */
    public static int duration;

    /**
     * showIfEnabled系列方法的显示开关
     */
    public static boolean enabled;


    public static Toast getToast() {
        return toast;
    }

    public static int getDefaultDuration() {
        return defaultDuration;
    }

    /**
     * duration is never assigned in this class, so it holds 0, Toast.LENGTH_SHORT, until some
     * caller sets it.
     */
    public static int getDuration() {
        return duration;
    }

    /**
     * Returns its argument so the store can be chained with the call that built the toast.
     */
    public static Toast setToast(Toast toast) {
        ToastUtils.toast = toast;
        return toast;
    }

    public static void showShort(Context context, String msg) {
        // A null context or blank text shows nothing.
        if (context == null || StringUtils.isBlank(msg)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT)
                .show();

    }

    public static void showShortOnUiThread(final Activity activity, final String msg) {
        if (activity == null || StringUtils.isBlank(msg)) {
            return;
        }

        // The check relies on the current thread being named "main" in any letter case. Off that
        // thread the work is posted, so this method returns before the toast appears.
        if ("main".equalsIgnoreCase(Thread.currentThread().getName())) {
            toast = Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // Off the main thread the duration comes from the static duration field, not
                    // LENGTH_SHORT.
                    setToast(Toast.makeText(activity.getApplicationContext(), msg, getDuration()));
                    getToast().setGravity(Gravity.CENTER, 0, 0);
                    getToast().show();
                }
            });
        }
    }

    public static void showLongOnUiThread(final Activity activity, final String msg) {
        if (activity == null || StringUtils.isBlank(msg)) {
            return;
        }

        if ("main".equalsIgnoreCase(Thread.currentThread().getName())) {
            toast = Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // defaultDuration is LENGTH_LONG unless changed, which matches the main-thread
                    // branch.
                    setToast(Toast.makeText(activity.getApplicationContext(), msg, getDefaultDuration()));
                    getToast().setGravity(Gravity.CENTER, 0, 0);
                    getToast().show();
                }
            });
        }
    }

    /**
     * 显示toast提示，其中enabled为开关变量
     */
    public static void showIfEnabled(final Activity activity, final String msg) {
        // enabled starts false, so nothing shows until some caller sets it to true.
        if (!enabled) {
            return;
        }

        if ("main".equalsIgnoreCase(Thread.currentThread().getName())) {
            toast = Toast.makeText(activity.getApplicationContext(), msg, duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    setToast(Toast.makeText(activity.getApplicationContext(), msg, getDuration()));
                    getToast().setGravity(Gravity.CENTER, 0, 0);
                    getToast().show();
                }
            });
        }
    }

    /**
     * 显示 long toast
     */
    public static void showLong(Context context, String msg) {
        if (context == null || StringUtils.isBlank(msg)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 开关打开时，通过指定时长显示toast提示
     */
    public static void showIfEnabledWithDuration(final Activity activity, final String msg, final int duration) {
        // Same gate as showIfEnabled. The duration parameter hides the static field, so the
        // caller's value is used in both branches.
        if (!enabled) {
            return;
        }

        if ("main".equalsIgnoreCase(Thread.currentThread().getName())) {
            toast = Toast.makeText(activity.getApplicationContext(), msg, duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    setToast(Toast.makeText(activity.getApplicationContext(), msg, duration));
                    getToast().setGravity(Gravity.CENTER, 0, 0);
                    getToast().show();
                }
            });
        }
    }

    /**
     * 通过String资源显示toast提示
     *
     * @param context
     * @param msgId     要显示的String资源id
     */
    public static void showStringResource(Context context, int msgId) {
        // Resource ids are positive, so 0 or less is treated as no message.
        if (context == null || msgId <= 0) {
            return;
        }

        Toast.makeText(context.getApplicationContext(), context.getString(msgId), Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * 通过指定时长显示toast提示
     *
     * @param msg       消息内容
     * @param duration  时长
     */
    public static void showWithDuration(final Activity activity, final String msg, final int duration) {
        // Only a null activity is rejected, so empty text still produces a toast.
        if (activity == null) {
            return;
        }

        if ("main".equalsIgnoreCase(Thread.currentThread().getName())) {
            toast = Toast.makeText(activity.getApplicationContext(), msg, duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    setToast(Toast.makeText(activity.getApplicationContext(), msg, duration));
                    getToast().setGravity(Gravity.CENTER, 0, 0);
                    getToast().show();
                }
            });
        }
    }


    public static void showDefault(String msg) {
        // Uses the application-wide context from BaseApplication and the static duration, with no
        // thread check, so it builds the toast on whichever thread calls it.
        toast = Toast.makeText(BaseApplication.getContext(), msg, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showImageToast(Context context, int imgResId, CharSequence message, int duration) {
        toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // The toast's default view is added after an ImageView in a LinearLayout, horizontal by
        // default, so the image appears to the left of the message.
        View view = toast.getView();
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(imgResId);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.addView(imageView);
        linearLayout.addView(view);
        toast.setView(linearLayout);
        toast.show();
    }

}
