/*
 * A ListView that measures to its full content height and asks a listener for more data when the
 * user stops scrolling at the end. Each constructor calls initFooter, which adds a footer with a
 * hidden loading indicator and registers the list as its own scroll listener. onScroll records the
 * position, and onScrollStateChanged uses it to start one load at a time by setting the loading
 * flag. The caller must call loadComplete after each load to clear the flag, or no further loads
 * start.
 */
package com.alpha.exmt.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alpha.exmt.R;

import app.util.LogUtil;

public class ImbeddeListView extends ListView implements AbsListView.OnScrollListener {

    public final static String TAG = "ImbeddedListView";
    /**
     * Footer added in initFooter, or the view given to setCustomFooter; the loading_layout lookups
     * only run on the default footer.
     */
    public View footerView;
    public int totalItemCount;
    public int lastVisibleItem;
    /**
     * Guards against overlapping loads: set when a load starts or showLoading runs, cleared only
     * by loadComplete.
     */
    public boolean loading;
    public LoadMoreListener loadMoreListener;
    /**
     * Once true, loading state is tracked only through the flag and the footer's indicator is left
     * alone.
     */
    public boolean customFooter;

    public interface LoadMoreListener {
        public void onLoadMore();
    }

    public ImbeddeListView(Context context) {
        super(context);
        initFooter(context);
    }

    public ImbeddeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter(context);
    }

    public ImbeddeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFooter(context);
    }

    /**
     * 清除底部尾布局
     */
    public void removeFooter() {
        if (footerView == null) {
            return;
        }
        removeFooterView(footerView);
    }

    /**
     * 给ListView添加自定义底部布局
     */
    public void setCustomFooter(View view, boolean custom) {
        // A false argument does nothing, so this cannot switch back to the default footer.
        if (custom) {
            customFooter = true;
            if (footerView != null) {
                removeFooterView(footerView);
                addFooterView(view);
                footerView = view;
            }
        }
    }

    /**
     * 显示加载指示器
     */
    public void showLoading() {
        if (footerView == null) {
            return;
        }
        loading = true;
        // The flag is set at once, while the visibility change is posted to the footer's message
        // queue.
        footerView.post(new Runnable() {
            @Override
            public void run() {
                if (!customFooter) {
                    footerView.findViewById(R.id.loading_layout).setVisibility(VISIBLE);
                }
            }
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by two keeps the size within the bits a MeasureSpec leaves for size, since its
        // top two bits hold the mode; AT_MOST with this bound lets the list take the height of all
        // its rows, for use inside a scrolling parent.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        LogUtil.logErrorWithPrefix(TAG, "onScroll");
        // One past the last visible position, e.g. first 5 plus 5 visible gives 10, which equals a
        // total of 10 when the last row (the footer counts as a row) is on screen.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        LogUtil.logErrorWithPrefix(TAG, "onScrollStateChanged");
        // Loads only when the end is reached, the scroll has come to rest, and no load is running.
        if (totalItemCount == lastVisibleItem) {
            if (scrollState == this.SCROLL_STATE_IDLE) {
                if (!loading) {
                    loading=true;
                    if (!customFooter) {
                        footerView.findViewById(R.id.loading_layout).setVisibility(VISIBLE);
                    }
                    // 加载跟多
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    }
                }
            }
        }
    }

    public void setInterface(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    private void initFooter(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        footerView = inflater.inflate(R.layout.listview_footer_view, null);
        // The indicator starts hidden and is shown only when a load begins.
        footerView.findViewById(R.id.loading_layout).setVisibility(View.GONE);
        addFooterView(footerView);
        setOnScrollListener(this);
    }

    public void loadComplete() {
        LogUtil.logErrorWithPrefix(TAG, "loadComplete footer");
        if (footerView == null) {
            return;
        }
        loading = false;
        footerView.post(new Runnable() {
            @Override
            public void run() {
                if (!customFooter) {
                    footerView.findViewById(R.id.loading_layout).setVisibility(GONE);
                }
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

}
