/*
 * Caches screen metrics in static fields and offers display helpers: status bar height,
 * dp-to-pixel conversion, view alpha and a status bar flag that depends on the device.
 * initScreenSize must run before getDensity, getScreenShortSide, getScreenLongSide or dpToPx,
 * because until then those fields hold -1.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * 系统屏幕尺寸相关信息接口
 */
public class ScreenUtil {

    public static int translucentStatusFlag = 1 << 26;
    /**
     * -1 marks that getStatusBarFlag has not yet computed the flag.
     */
    public static int statusBarFlag = -1;
    /**
     * Stays -1 until initScreenSize fills it; initScreenSize also uses this value to run only
     * once.
     */
    public static float density = -1;
    // 屏幕短边
    public static int screenShortSide = -1;
    // 屏幕长边
    public static int screenLongSide = -1;

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform dimension by name. getIdentifier returns 0 when the resource is
        // absent, and the height then stays 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        //长度由上面的ID获得
        int height = 0;
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * Unlike the other methods, this one is not static. It sets the top padding to the status bar
     * height and resets left, right and bottom padding to 0.
     */
    public void applyStatusBarPadding(View view, boolean applyPadding) {
        view.setFitsSystemWindows(applyPadding);
        view.setPadding(0, getStatusBarHeight(view.getContext()), 0, 0);
    }

    /**
     * 初始化屏幕相关参数
     *
     * @param context application context
     */
    public static void initScreenSize(Context context) {
        // Runs only on the first call; later calls keep the first metrics even if the display
        // changes, for example on rotation. The short and long sides are stored by size, not by
        // orientation.
        if (density == -1) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            density = displayMetrics.density;
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            if (width < height) {
                screenShortSide = width;
                screenLongSide = height;
            } else {
                screenLongSide = width;
                screenShortSide = height;
            }
        }
    }

    /**
     * 获得屏幕短边的像素数，一般用于判断手机的宽度
     *
     * @return screen short side length
     */
    public static int getScreenShortSide() {
        return screenShortSide;
    }

    /**
     * 返回密度
     *
     * @return density
     */
    public static float getDensity() {
        return ScreenUtil.density;
    }

    /**
     * 获得屏幕长边的像素数，一般用于长宽与手机平行的view的高度设置
     *
     * @return screen long side length
     */
    public static int getScreenLongSide() {
        return screenLongSide;
    }

    /**
     * dp to px
     *
     * @param dp dp
     * @return px
     */
    public static int dpToPx(float dp) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, which gives 5. Before
        // initScreenSize runs, density is -1 and the results are negative.
        return Math.round(dp * density);
    }

    /**
     * 只是简单的在透明和显示之间切换，并没有改变View的位置和大小
     *
     * @param view  view
     * @param alpha alpha
     */
    public static void setViewAlpha(View view, float alpha) {
        if (view == null)
            return;

        // Older versions lack View.setAlpha, so a zero-duration AlphaAnimation with fillAfter
        // holds the alpha instead. This changes only how the view is drawn, not its layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.setAlpha(alpha);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);
            view.startAnimation(alphaAnimation);
        }
    }

    /**
     * 根据操作系统不同判断flag，一般用于是否全屏
     *
     * @return int FLAG
     */
    public static int getStatusBarFlag() {
        // After the first computation, the cached result is returned.
        if (statusBarFlag != -1) {
            return statusBarFlag;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            statusBarFlag = 0;
            return statusBarFlag;
        }
        // The result is 0 below KitKat or when the uppercased manufacturer name ends with either
        // of the two listed suffixes, and 1 otherwise.
        String manufacturerName = Build.MANUFACTURER.toUpperCase();
        if (manufacturerName.endsWith("BBK") || manufacturerName.endsWith("VIVO")) {
            statusBarFlag = 0;
            return statusBarFlag;
        }
        statusBarFlag = 1;
        return statusBarFlag;
    }

}
