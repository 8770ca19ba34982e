/*
 * A linear layout manager joined to the RecyclerItemHost interface, so the pull-to-refresh wrapper
 * can install it, ask it for the last visible position and pass it the adapter. It needs no
 * adapter-specific setup, so the adapter hook is empty.
 */
package com.alpha.exmt.widget.pullrecycler.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.BaseListAdapter;
import app.ui.recycler.RecyclerItemHost;

public class MyLinearLayoutManager extends LinearLayoutManager implements RecyclerItemHost {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public MyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Returning itself lets the wrapper hand this same object to the RecyclerView.
        return this;
    }

    @Override
    public int findLastVisiblePosition() {
        // Gives -1 when no item is visible; the wrapper compares the item count minus this value
        // with 1.
        return findLastVisibleItemPosition();
    }

    @Override
    public void setRecyclerListener(BaseListAdapter adapter) {
        //No need to change SpanSize for MyLinearLayoutManager
    }
}
