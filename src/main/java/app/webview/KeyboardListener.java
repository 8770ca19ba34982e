/*
 * Resizes an activity's content view when the visible window area shrinks or grows, as happens
 * with a soft keyboard. The constructor registers a global layout listener on the first child of
 * android.R.id.content. Each layout pass compares the visible display frame with the root view
 * height to pick a new height. release() nulls the activity so later callbacks return early, while
 * the listener itself stays registered.
 */
package app.webview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.util.AppUtils;
import app.util.ScreenUtils;

public class KeyboardListener {
    public static final String TAG = "KeyBoardListener";
    public Activity activity;
    public View contentView;
    public FrameLayout.LayoutParams contentLayoutParams;
    public int lastVisibleHeight;
    public int rootHeight;

    public KeyboardListener(Activity activity) {
        this.activity = activity;
        registerLayoutListener();
    }

    public static void onLayoutChanged(KeyboardListener kl) {
        kl.adjustContentLayout();
    }

    /**
     * The visible display frame leaves out the areas covered by system bars and the keyboard, so
     * this height drops while the keyboard is shown.
     */
    private int getVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    private void adjustContentLayout() {
        // release() 之后 activity 为空
        if (activity == null || activity.getApplicationContext() == null) {
            return;
        }
        int visibleHeight = getVisibleHeight();
        rootHeight = contentView.getRootView().getHeight();
        // The first callback only records a baseline; the equality check below then returns, so no
        // resize happens until the visible height changes.
        if (lastVisibleHeight == 0) {
            lastVisibleHeight = visibleHeight;
        }
        int distanceHeight = rootHeight - visibleHeight;
        // 排除布局变化不大的情况
        if (visibleHeight == lastVisibleHeight || distanceHeight <= ScreenUtils.getNavigationBarHeight(activity)) {
            return;
        }
        // Example: root 2000 and visible 1100 give a distance of 900, which is above 500, so the
        // height becomes 1100 plus the status bar height. With visible 1850 and a navigation bar
        // of 100, the distance is 150, so the height becomes 2000 - 100.
        if (distanceHeight > rootHeight / 4) {
            int statusHeight = AppUtils.getStatusBarHeightCached(activity.getApplicationContext());
            contentLayoutParams.height = rootHeight - distanceHeight + statusHeight;
        } else {
            contentLayoutParams.height = rootHeight - ScreenUtils.getNavigationBarHeight(activity);
        }
        contentView.requestLayout();//请求重新布局
        lastVisibleHeight = visibleHeight;
    }

    public void release() {
        this.activity = null;
    }

    public void registerLayoutListener() {
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        ViewTreeObserver viewTreeObserver = contentView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onLayoutChanged(KeyboardListener.this);
            }
        });
        // The params are cast to FrameLayout.LayoutParams and changed in place by
        // adjustContentLayout, which then calls requestLayout so the new height takes effect.
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();

    }
}
