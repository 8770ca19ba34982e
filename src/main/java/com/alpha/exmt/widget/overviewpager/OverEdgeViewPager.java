/*
 * A ViewPager that advances one page at a time on a timer and pauses while the user touches it.
 * The timer is one self-reposting Runnable: startAutoScroll posts the shared AutoScrollTask after
 * the interval, and each run moves to the next page with animation and posts itself again while
 * the autoScrolling flag is true. stopAutoScroll clears the flag and drops any pending post. A
 * touch down stops the cycle, and a release, cancel or outside touch restarts it with the stored
 * duration when autoScrollEnabled is set. The task holds the pager only through a weak reference.
 */
package com.alpha.exmt.widget.overviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class OverEdgeViewPager extends ViewPager {
    /**
     * 是否开启边缘滑动
     */
    public boolean overEdgeEnabled = true;

    /**
     * 是否开启自动轮播
     */
    public boolean autoScrollEnabled = true;

    /**
     * 是否自动轮询
     */
    public boolean autoScrolling;
    /**
     * Created once per pager in the constructors; removeCallbacks only finds pending posts of this
     * same instance.
     */
    public AutoScrollTask autoScrollTask;
    /**
     * 默认时间间隔
     */
    public long duration = 3000; //默认
    /**
     * Last interval given to startAutoScroll; resumeAutoScroll and touch release reuse it.
     */
    public int extraCounter;

    public OverEdgeViewPager(@NonNull Context context) {
        super(context);
        initAutoScrollTask(context);
    }

    public OverEdgeViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAutoScrollTask(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (autoScrollEnabled) {
                    // Stops the timer so the page does not change under the user's finger.
                    stopAutoScroll();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (autoScrollEnabled) {
                    // Restarts with a full interval, so the next automatic move comes duration ms
                    // after the release.
                    startAutoScroll(duration);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Whether over-edge slid or not
     *
     * @return Over-edge slid or not
     */
    public boolean isOverEdgeEnabled() {
        return overEdgeEnabled;
    }

    /**
     * Whether the ViewPager is checking scrolled or not.
     *
     * @return The state of current ViewPager
     */
    public boolean isAutoScrolling() {
        return autoScrolling;
    }

    /**
     * Start scroll the ViewPager automatically using the previous setting.
     */
    public OverEdgeViewPager resumeAutoScroll() {
        return startAutoScroll(duration);
    }

    public void stopAutoScroll() {
        // Clearing the flag makes any run that still executes do nothing, and removeCallbacks
        // drops the queued one.
        autoScrolling = false;
        removeCallbacks(autoScrollTask);
    }

    public static class AutoScrollTask implements Runnable {
        public final WeakReference<OverEdgeViewPager> pagerRef;

        public AutoScrollTask(OverEdgeViewPager pager) {
            this.pagerRef = new WeakReference<>(pager);
        }

        @Override
        public void run() {
            // Null once the pager has been collected, which ends the cycle without a repost.
            OverEdgeViewPager pager = pagerRef.get();
            if (pager != null && pager != null && isPagerAutoScrolling(pager)) {
                // The index only grows by one; nothing here wraps it back to zero.
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                // Reposting the same task keeps the ticks going until stopAutoScroll clears the
                // flag.
                pager.postDelayed(getAutoScrollTask(pager), getIntervalMillis(pager));
            }
        }
    }

    private void initAutoScrollTask(Context context) {
        autoScrollTask = new AutoScrollTask(this);
    }

    /**
     * Static accessors give the static nested task access to the pager's state.
     */
    public static boolean isPagerAutoScrolling(OverEdgeViewPager pager) {
        return pager.autoScrolling;
    }

    public static long getIntervalMillis(OverEdgeViewPager pager) {
        return pager.duration;
    }

    public static AutoScrollTask getAutoScrollTask(OverEdgeViewPager pager) {
        return pager.autoScrollTask;
    }

    public OverEdgeViewPager setOverEdgeEnabled(boolean enabled) {
        this.overEdgeEnabled = enabled;
        return this;
    }

    public OverEdgeViewPager startAutoScroll(long intervalMillis) {
        // Negative intervals leave all state unchanged; zero is accepted and makes each run repost
        // with no delay.
        if (intervalMillis < 0) {
            return this;
        }

        // Stop scrolling auto currently.
        if (autoScrolling) {
            // Removes the pending post first so only one cycle runs; two queued tasks would double
            // the paging rate.
            stopAutoScroll();
        }

        // Start scroll the pager automatically.
        this.autoScrollEnabled = true;
        // Setting autoScrollEnabled lets touch release restart the timer after this call.
        this.duration = intervalMillis;
        autoScrolling = true;
        postDelayed(autoScrollTask, intervalMillis);
        return this;
    }
}
