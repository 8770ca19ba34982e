/*
 * Controls the status bar of an Activity or Dialog window in two ways. Instance methods drive a
 * StatusBarOverlay: apply builds it when ScreenUtil.getStatusBarFlag() returns 1, sets its
 * visibility from enabled and colours it with defaultMode. setMode and setOverlayVisible later
 * change its colour and delayed visibility. Static helpers colour the system bar or darken its
 * icons, trying two reflective vendor hooks before the standard light-status-bar flag, and return
 * which one worked so applyDarkMode can undo it with the same code.
 */
package app.ui.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.util.ScreenUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

//本类是状态栏沉浸工具，调用setActivityMode可以让系统的状态栏的文字颜色变成黑色。 状态栏的叠加层则是自己手动添加使用的工具
public class StatusBarUtil {
    public Window window;
    public boolean enabled = true;
    public int defaultMode;
    public boolean showOverlay = true;
    public Drawable defaultDrawable;
    public StatusBarOverlay overlay;
    /**
     * Starts at 0, so setMode(0) before any other colour is skipped as unchanged.
     */
    public int currentMode = 0;
    public Drawable tintDrawable;

    //获取窗口和是否需要系统的状态栏的背景
    public StatusBarUtil(Activity activity, final boolean enabled, int defaultMode) {
        this.window = activity.getWindow();
        this.enabled = enabled;
        this.defaultMode = defaultMode;
    }

    /**
     * 设置叠加层，如果系统需要的话就设置一下叠加层的控制活动和颜色
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void apply() {
        // The overlay is created before setMode below, since setMode only colours an overlay that
        // already exists.
        if (ScreenUtil.getStatusBarFlag() == 1) {
            ensureOverlay();
            overlay.applyVisibility(enabled);
        }
        setMode(defaultMode);
        showOverlay = true;
    }

    /**
     * 设置叠加层默认的颜色
     */
    public void setDefaultMode(int mode) {
        this.defaultMode = mode;
    }

    /**
     * 叠加层为空时创建叠加层
     */
    private void ensureOverlay() {
        if (overlay == null) {
            overlay = new StatusBarOverlay(window, enabled);
        }
    }

    /**
     * 设置状态栏的背景颜色（API 21 及以上）
     */
    public static void setColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor only takes effect with this flag set; below API 21 nothing
            // happens.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }

    //1为小米，2为魅族，3为系统自带的方式，设置状态栏图标为深色
    public static void setActivityMode(Activity activity, int mode) {
        if (mode == 1) {
            setMiuiDarkIcon(activity, true);
        } else if (mode == 2) {
            setMeizuDarkIcon(activity.getWindow(), true);
        } else if (mode == 3) {
            // setSystemUiVisibility replaces every existing system UI flag on the decor view;
            // modes other than 1, 2 and 3 do nothing.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 设置叠加层的颜色
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setMode(int mode) {
        if (!enabled) {
            return;
        }
        if (currentMode == mode) {
            return;
        }
        // mode is passed to applyColor as a colour. currentMode is updated even when no overlay
        // exists, so repeating that value later will not colour an overlay created in between.
        currentMode = mode;
        if (overlay != null && ScreenUtil.getStatusBarFlag() == 1) {
            overlay.applyColor(mode);
        }
    }

    public StatusBarUtil(Dialog dialog, final boolean enabled, int defaultMode) {
        this.window = dialog.getWindow();
        this.enabled = enabled;
        this.defaultMode = defaultMode;
    }

    /**
     * 是否对系统的设置进行叠加层的显示
     *
     * @param visible：为true则显示叠加层
     */
    public void setOverlayVisible(boolean visible, int delayTime) {
        showOverlay = visible;
        // Before apply creates the overlay, only showOverlay is recorded and nothing is scheduled.
        if (overlay != null) {
            overlay.showDelayed(visible, delayTime);
        }
    }

    /**
     * 设置状态栏图标为深色，返回成功的方式：1为小米，2为魅族，3为系统自带，0为不支持
     */
    public static int setDarkStatusBar(Activity activity) {
        // The hooks are tried in order and the first success wins. For example, where both vendor
        // hooks fail, API 23 sets the standard flag and returns 3, API 21 returns 0, and below API
        // 19 nothing is tried.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (setMiuiDarkIcon(activity, true)) {
                return 1;
            } else if (setMeizuDarkIcon(activity.getWindow(), true)) {
                return 2;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                return 3;
            }
        }
        return 0;
    }

    /**
     * 按对应的方式清除状态栏图标的深色
     */
    public static void applyDarkMode(Activity activity, int mode) {
        if (mode == 1) {
            setMiuiDarkIcon(activity, false);
        } else if (mode == 2) {
            setMeizuDarkIcon(activity.getWindow(), false);
        } else if (mode == 3) {
            // Writing 0 clears every system UI flag, including the layout flag set together with
            // the light-status-bar flag.
            activity.getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }

    //魅族设备设置状态栏图标是否为深色，grey为true则为深色
    public static boolean setMeizuDarkIcon(Window window, boolean grey) {
        if (window != null) {
            try {
                // The bit and the flags field are read by reflection from LayoutParams; where
                // these fields do not exist the lookup throws, nothing is changed and false is
                // returned.
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkBar = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkBar.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkBar.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (grey) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                return true;
            } catch (Exception e) {

            }
        }
        return false;
    }

    //小米设备设置状态栏图标是否为深色，darkmode为true则为深色
    public static boolean setMiuiDarkIcon(Activity activity, boolean darkmode) {
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag;
                // A missing class, field or setExtraFlags method throws here and returns false
                // before any system UI flag is touched.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // Both branches pass the flag as the second argument; only the first argument
                // differs, the flag to make icons dark and 0 to undo it.
                if (darkmode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
            } catch (Exception e) {
                return false;
            }
            try {
                // After the vendor call succeeds, API 23 and later also get the standard flags;
                // failures here are swallowed and true is still returned.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (darkmode) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        activity.getWindow().getDecorView().setSystemUiVisibility(0);
                    }
                }
            } catch (Exception e) {

            }
            return true;
        }
        return false;
    }

}
