// Stands in for shizhefei ViewPagerIndicator's FixedIndicatorView: a row of equally wide tab views,
// one selected at a time; clicking a tab selects it.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class FixedIndicatorView extends LinearLayout {

    interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    private OnItemSelectListener onItemSelectListener;
    private int currentItem = -1;

    public FixedIndicatorView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    void setOnItemSelectListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    /**
     * Replaces the tabs with the given views.
     */
    void setTabViews(View[] tabs) {
        removeAllViews();
        currentItem = -1;
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            View tab = tabs[i];
            ViewGroup.LayoutParams old = tab.getLayoutParams();
            int height = old != null ? old.height : ViewGroup.LayoutParams.MATCH_PARENT;
            addView(tab, new LayoutParams(0, height, 1));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onItemSelected(position);
                    }
                }
            });
        }
    }

    void setCurrentItem(int position) {
        currentItem = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    int getCurrentItem() {
        return currentItem;
    }
}
