/*
 * Passes a ScrollView's scroll changes on to one listener: each onScrollChanged runs the parent
 * logic first, then notifies the listener set through setOnScrollChangedListener, if there is one.
 */
package com.alpha.exmt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

public class ObservableScrollView
        extends ScrollView {
    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged();
        }
    }

    /**
     * Replaces any earlier listener, and passing null stops notifications. The listener receives
     * no offsets and must read them from the view, for example with getScrollY().
     */
    public void setOnScrollChangedListener(final ViewTreeObserver.OnScrollChangedListener listener) {
        this.scrollListener = listener;
    }

    public ObservableScrollView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context) {
        super(context);
    }
}
