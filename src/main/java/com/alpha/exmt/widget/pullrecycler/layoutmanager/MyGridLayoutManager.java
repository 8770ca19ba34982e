/*
 * A grid layout manager that joins the RecyclerItemHost interface so the pull-to-refresh wrapper
 * can handle it like the other managers. It hands itself to the RecyclerView, reports its last
 * visible position, and once given the adapter installs a FooterSpanSizeLookup built from that
 * adapter and the span count at that moment.
 */
package com.alpha.exmt.widget.pullrecycler.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.BaseListAdapter;
import app.list.FooterSpanSizeLookup;
import app.ui.recycler.RecyclerItemHost;

public class MyGridLayoutManager extends GridLayoutManager implements RecyclerItemHost {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public MyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public MyGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // The manager is its own host, so the RecyclerView and the wrapper see one object.
        return this;
    }

    @Override
    public int findLastVisiblePosition() {
        // Returns -1 when nothing is visible, which the wrapper's bottom check treats as the end.
        return findLastVisibleItemPosition();
    }

    @Override
    public void setRecyclerListener(BaseListAdapter adapter) {
        // Called from PullToRefreshRecycler.setAdapter; replaces any earlier lookup and copies the
        // current span count into the new one.
        setSpanSizeLookup(new FooterSpanSizeLookup(adapter, getSpanCount()));
    }
}
