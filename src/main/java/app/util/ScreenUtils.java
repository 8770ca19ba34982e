/*
 * Helpers for the system bars: reads the navigation bar height from the framework's dimen
 * resource, and sets the status bar colour and icon tone. Each setter does nothing below the API
 * level that introduced its call.
 */
package app.util;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * 状态栏、导航栏相关
 */
public class ScreenUtils {

    /**
     * 导航栏高度，没有导航栏时为0
     */
    public static int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        // A resource id of 0 means the name is not defined, and 0 is returned.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window has to draw system bar backgrounds for setStatusBarColor to take effect.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    /**
     * dark为true时状态栏文字和图标为深色
     */
    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // Reads the current flags and changes only the light-status-bar bit, so other
            // visibility flags stay as they were.
            int flags = decorView.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }
}
