/*
 * Lets the single child of a NestedScrollView be dragged past the top or bottom edge and brings it
 * back when the finger lifts. onScrollChanged keeps atTop and atBottom in step with the scroll
 * position. dispatchTouchEvent records the child's resting bounds in originalRect on the first
 * move of a gesture. While an edge flag is set, it shifts the child's layout with the finger. On
 * ACTION_UP it starts a short animation and puts the child back at the recorded bounds.
 * contentView is set in onFinishInflate, so the view expects a child from its layout before any
 * touch arrives.
 */
package com.alpha.exmt.aside.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

/**
 * Desc : 带回弹效果的自定义ScrollView
 */
public class JumpScrollView extends NestedScrollView {
    /**
     * 滑动距离及坐标
     */
    public float deltaY = 0, lastY = 0;
    /**
     * 是否移动到了顶部或底部
     */
    public boolean atTop = true, atBottom;
    /**
     * 用于记录正常的布局位置
     */
    public Rect originalRect = new Rect();
    /**
     * ScrollView中的唯一子控件布局
     */
    public View contentView;

    public JumpScrollView(@NonNull Context context) {
        super(context);
    }

    public JumpScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public JumpScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 得到布局中唯一的子控件
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // The cast requires the first child to be a ViewGroup; any other view type throws
            // ClassCastException here.
            contentView = (ViewGroup) getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only delegates, so interception stays the stock NestedScrollView behaviour.
        return super.onInterceptTouchEvent(ev);
    }

    // 根据滑动到的位置设置辅助修改变量的值
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A scroll offset of 0 means the content is at its top.
        if (getScrollY() == 0) {
            atTop = true;
            atBottom = false;
        } else {
            // This is the bottom test: visible height minus vertical padding, plus the scroll
            // offset, must equal the child's height. For example, with height 800, no padding and
            // a 2000-pixel child, only scrollY 1200 sets atBottom. Any value in between clears
            // both flags.
            if (getScrollY() + getHeight() - (getPaddingTop() + getPaddingBottom()) == getChildAt(0).getHeight()) {
                atTop = false;
                atBottom = true;
            } else {
                atTop = false;
                atBottom = false;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                // deltaY is measured from the previous event, not from the ACTION_DOWN point. It
                // is positive when the finger moves up.
                deltaY = lastY - event.getY();
                // The resting bounds are captured once per gesture; an empty rect means nothing
                // has been recorded since the last release.
                if (originalRect.isEmpty()) {
                    originalRect.set(contentView.getLeft(), contentView.getTop(),
                            contentView.getRight(), contentView.getBottom());
                }
                // At an edge, the top moves by the whole delta but the bottom moves by only a
                // tenth, using integer division. For example, a finger moving down 30 gives deltaY
                // -30: the top moves down 30 and the bottom moves down 3. A delta of -5 leaves the
                // bottom unchanged.
                if (atTop || atBottom) {
                    // 手指向下滑动则deltaY为负，不断增大
                    // 上下拉动，主要是随着不断变换layout而实现的
                    contentView.layout(contentView.getLeft(), contentView.getTop() - (int) deltaY,
                            contentView.getRight(), contentView.getBottom() - (int) deltaY / 10);
                }
                //移动完之后更新值
                // ************************如果不更新值，就会导致一直下滑，因为deltaY一直保持了手指落下时的值************************
                lastY = event.getY();
                break;
            }
            case MotionEvent.ACTION_UP:
                // Resetting deltaY keeps a stale drag value from leaking into the next gesture.
                deltaY = 0;
                // 没有移动过时没有记录起始位置，无需回弹
                if (!originalRect.isEmpty()) {
                    // 手指松开时的向上动画，形成回弹效果
                    TranslateAnimation trans = new TranslateAnimation(0, 0,
                            contentView.getTop(), originalRect.top);
                    // The return trip lasts 100 milliseconds.
                    trans.setDuration(100);
                    // The animation is built from the child's shifted top before the layout below
                    // restores it, so these two steps must stay in this order.
                    contentView.startAnimation(trans);
                    // 重新把当前布局变量覆盖为起始位置
                    contentView.layout(originalRect.left, originalRect.top,
                            originalRect.right, originalRect.bottom);
                    // Clearing the rect lets the next gesture record fresh bounds, and it makes a
                    // tap with no move skip the rebound.
                    originalRect.setEmpty();
                }
                break;
        }
        // Every event is still passed to the superclass, so normal scrolling and fling keep
        // working alongside the drag effect.
        return super.dispatchTouchEvent(event);
    }
}
