/*
 * Lays a plain view over the window's status bar area that callers can colour, fill, fade and show
 * or hide, either at once or after a delay. The view exists only when
 * ScreenUtil.getStatusBarFlag() returns 1 and the caller passes enabled; otherwise every setter
 * and message does nothing. Delayed changes are posted to a Handler on the main looper that calls
 * back into handleMessage. StatusBarConfig gives the height the view is sized to.
 */
package app.ui.statusbar;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import app.util.ScreenUtil;

//状态栏的叠加层,通过handle callback完成系统状态栏的是否允许显示隐藏
public class StatusBarOverlay implements Handler.Callback {
    public static final int MSG_SHOW = 0;
    public static final int MSG_HIDE = 1;
    public static final int ALPHA_OPAQUE = 255;
    public final StatusBarConfig config;
    public boolean showing;
    public View overlayView;
    public boolean enabled;
    public Handler handler;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public StatusBarOverlay(final Window window, final boolean enabled) {
        ViewGroup contentParent = (ViewGroup) window.getDecorView();
        // overlayView stays null when this is false, which is why each method below checks enabled
        // before touching it.
        this.enabled = (ScreenUtil.getStatusBarFlag() == 1) && enabled;
        config = new StatusBarConfig(window, this.enabled);
        if (this.enabled) {
            addOverlayView(window, contentParent);
        }
        // Built whether or not the view was added; its messages run on the main thread, where view
        // changes are allowed.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    //在最上层添加一个view这个view会遮挡状态栏，并且设置这个view的高度
    private void addOverlayView(Window window, ViewGroup decorView) {
        overlayView = new View(window.getContext());
        FrameLayout.LayoutParams adjust = new FrameLayout.LayoutParams(-1,
                config.getStatusBarHeight());
        adjust.gravity = 48;
        // Sized to the status bar height read by config and added straight to the decor view,
        // hidden as GONE until a show message or applyVisibility reveals it.
        overlayView.setLayoutParams(adjust);
        overlayView.setVisibility(View.GONE);
        decorView.addView(overlayView);
    }

    /**
     * 设置叠加层的样式
     */
    public void setOverlayDrawable(Drawable drawable) {
        applyDrawable(drawable);
    }

    /**
     * 设置叠加层的颜色
     */
    public void setOverlayColor(int color) {
        applyColor(color);
    }

    /**
     * 设置叠加层样式根据资源id进行填充
     */
    public void setOverlayResource(int resource) {
        applyResource(resource);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets the Handler run its own handleMessage too. MSG_HIDE uses INVISIBLE,
        // so once shown the view does not go back to GONE.
        if (!enabled) {
            return false;
        }
        switch (msg.what) {
            case MSG_SHOW:
                overlayView.setVisibility(View.VISIBLE);
                break;

            case MSG_HIDE:
                overlayView.setVisibility(View.INVISIBLE);
                break;
        }

        return false;
    }

    /**
     * 设置叠加层的透明色
     */
    public void setOverlayAlpha(float alpha) {
        applyAlpha(alpha);
    }

    /**
     * 设置叠加层的背景资源
     */
    public void applyResource(int mode) {
        if (enabled) {
            overlayView.setBackgroundResource(mode);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * 是否允许延时显示
     * @param visible：显示
     * @param visibleDelay：多少MS显示
     */
    public void showDelayed(boolean visible, int visibleDelay) {
        // showing changes at once, while the view changes only after visibleDelay ms. Pending
        // messages are not removed, so each takes effect when its own delay ends; for example, a
        // show after 500 followed by a hide after 100 ends visible.
        showing = visible;
        if (visible) {
            handler.sendEmptyMessageDelayed(MSG_SHOW, visibleDelay);
        } else {
            handler.sendEmptyMessageDelayed(MSG_HIDE, visibleDelay);
        }
    }

    public void applyVisibility(boolean visible) {
        // Records showing even when disabled, so isShowing reflects the request rather than the
        // view.
        showing = visible;
        if (enabled) {
            overlayView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void applyColor(int color) {
        if (enabled) {
            overlayView.setBackgroundColor(color);
        }
    }

    //设置叠加层的背景
    public void applyDrawable(Drawable drawable) {
        if (enabled) {
            overlayView.setBackgroundDrawable(drawable);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void applyAlpha(float alpha) {
        // Below API 11 there is no View.setAlpha, so a zero-length AlphaAnimation from alpha to
        // alpha, kept by fillAfter, holds that opacity instead.
        if (enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            overlayView.setAlpha(alpha);
        } else if (enabled) {
            AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
            animation.setDuration(0);
            animation.setFillAfter(true);
            overlayView.startAnimation(animation);
        }
    }

    public StatusBarConfig getConfig() {
        return config;
    }

    //状态栏配置，记录屏幕方向、屏幕最小宽度和状态栏的高度
    public static class StatusBarConfig {
        public static final String HEIGHT_RES_NAME = "status_bar_height";
        public final boolean portrait;
        public final float smallestWidth;
        public final int statusBarHeight;
        public final boolean translucent;

        public StatusBarConfig(Window window, boolean translucent) {
            Resources res = window.getContext().getResources();
            portrait = res.getConfiguration().orientation == 1;
            smallestWidth = computeSmallestWidth(window);
            statusBarHeight = getDimenByName(res, "status_bar_height");
            this.translucent = translucent;
        }

        private int getDimenByName(Resources res, String name) {
            // getIdentifier returns 0 for an unknown name, which gives height 0 and so a
            // zero-height overlay.
            int resId = res.getIdentifier(name, "dimen", "android");
            return resId > 0 ? res.getDimensionPixelSize(resId) : 0;
        }

        @SuppressLint("NewApi")
        private float computeSmallestWidth(Window window) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            // Real metrics cover the full display including system decorations; plain metrics may
            // leave them out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                window.getWindowManager().getDefaultDisplay()
                        .getRealMetrics(outMetrics);
            } else {
                window.getWindowManager().getDefaultDisplay()
                        .getMetrics(outMetrics);
            }

            // Converts to dp and keeps the shorter side: 1080x1920 px at density 3 gives 360 by
            // 640, so the result is 360.
            float width = outMetrics.widthPixels / outMetrics.density;
            float height = outMetrics.heightPixels / outMetrics.density;
            return Math.min(width, height);
        }

        public int getStatusBarHeight() {
            return statusBarHeight;
        }


    }
}
