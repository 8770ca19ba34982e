/*
 * A staggered grid layout manager joined to the RecyclerItemHost interface for the pull-to-refresh
 * wrapper. Because a staggered grid reports a last visible position for each span,
 * findLastVisiblePosition reduces them to the largest one. The wrapper's own bottom check for this
 * class reads the per-span positions directly and also needs a downward scroll.
 */
package com.alpha.exmt.widget.pullrecycler.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.list.BaseListAdapter;
import app.ui.recycler.RecyclerItemHost;

public class MyStaggeredGridLayoutManager extends StaggeredGridLayoutManager implements RecyclerItemHost {

    public MyStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public MyStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Returning itself lets the wrapper hand this same object to the RecyclerView.
        return this;
    }

    @Override
    public int findLastVisiblePosition() {
        // Passes null to d() and uses the largest entry of the returned array.
        int[] sizes = findLastVisibleItemPositions((int[]) null);
        // With a null array the library allocates one entry per span; spans reporting {7, 9, 8}
        // give 9.
        int last = sizes[0];
        for (int size : sizes) {
            last = Math.max(last, size);
        }
        return last;
    }

    @Override
    public void setRecyclerListener(BaseListAdapter adapter) {
        //No need to change SpanSize for MyStaggeredGridLayoutManager
    }
}
