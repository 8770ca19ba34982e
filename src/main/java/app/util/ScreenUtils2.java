/*
 * Status bar helpers: toggles fullscreen through window flags, returns the bar height through
 * ScreenUtil, and lays content out under the status bar from API 23 on.
 */
package app.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 状态栏显示/隐藏与沉浸
 */
public class ScreenUtils2 {

    /**
     * 显示或隐藏状态栏
     */
    public static void setStatusBarVisible(Activity activity, boolean visible) {
        if (visible) {
            // FLAG_FULLSCREEN hides the status bar; clearing it shows the bar again.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        return ScreenUtil.getStatusBarHeight(activity);
    }

    /**
     * 内容延伸到状态栏下，dark为true时状态栏文字为深色
     */
    public static void adjustStatusBar(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This replaces all visibility flags instead of adding to them, so a flag set earlier,
            // such as the light bar from ScreenUtils, is cleared when dark is false.
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }
}
