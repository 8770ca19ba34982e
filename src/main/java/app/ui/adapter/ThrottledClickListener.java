/*
 * Click listener that passes a click to onSingleClick at most once per 3-second window; clicks
 * inside the window are dropped, not delayed.
 */
package app.ui.adapter;

import android.view.View;

import java.util.Calendar;

/**
 * 限时点击
 */
public abstract class ThrottledClickListener implements View.OnClickListener {
    public static final int CLICK_INTERVAL_MS = 3000;//时间间隔为3秒

    public long lastClickTime = 0;

    public abstract void onSingleClick(View view);

    @Override
    public void onClick(View view) {
        //获取当前的时间
        long now = Calendar.getInstance().getTimeInMillis();
        // The comparison is strict, so a click exactly 3000 ms later is dropped.
        if (now - lastClickTime > CLICK_INTERVAL_MS) {
            lastClickTime = now;
            onSingleClick(view);
        }
    }
}
