/*
 * A FrameLayout that inflates a SwipeRefreshLayout, a RecyclerView and an empty-state panel, and
 * coordinates pull-to-refresh and load-more through one loadState value. A pull gesture or
 * refreshWithDelay reaches onRefresh, which sets REFRESHING and calls the listener. Scrolling to
 * the end while IDLE with load-more on sends a handler message, which sets LOAD_MORE, shows the
 * adapter footer, disables the swipe and calls onLoadMore. The owner calls finishLoading when
 * either job ends; it undoes the matching UI, returns to IDLE and shows or hides the empty panel
 * by item count. setLayoutManager must precede setAdapter, and the adapter and listener must be
 * set before loading starts.
 */
package com.alpha.exmt.widget.pullrecycler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alpha.exmt.R;
import com.alpha.exmt.widget.pullrecycler.layoutmanager.MyStaggeredGridLayoutManager;

import app.util.LogUtil;
import app.common.generic.ResultCallback;
import app.list.BaseListAdapter;
import app.ui.recycler.RecyclerItemHost;

public class PullToRefreshRecycler extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Log tag
     */
    public static final String TAG = "PullToRefreshRecycler";
    /**
     * static value
     */
    public static final int STATE_REFRESHING = 0x01;
    public static final int STATE_LOAD_MORE = 0x02;
    /**
     * loadState takes one of these three values; only finishLoading returns it to IDLE.
     */
    public static final int STATE_IDLE = 0x00;
    /**
     * Instance variables
     */
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public BaseListAdapter adapter;
    /**
     * Kept as RecyclerItemHost; the RecyclerView itself receives the object its getLayoutManager
     * returns.
     */
    public RecyclerItemHost layoutManager;
    public int loadState = STATE_IDLE;
    public PullRefreshListener refreshListener = null;
    //是否开启上拉加载
    public boolean loadMoreEnabled = false;
    //是否开启下拉刷新
    public boolean refreshEnabled = true;
    //是否显示空白页
    public boolean showNoDataLayout = true;

    public ScrollStateListener scrollListener;
    /**
     * 返回空白页时需要显示的控件
     */
    public RelativeLayout noDataLayout;
    public ImageView noDataImage;
    public TextView noDataHint;
    public Button noDataButton;
    /**
     * Recomputed on every onScrolled call, so it is true only when the latest scroll moved toward
     * the end; only the staggered bottom check reads it.
     */
    public boolean scrolledDown = false;

    /**
     * Load-more runs in a later message-loop pass, not inside the scroll callback that detected
     * the bottom.
     */
    public Handler loadMoreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadState = STATE_LOAD_MORE;
            adapter.setHasFooter(true);
            // Blocks a pull-to-refresh while a load-more is running; finishLoading turns it back
            // on.
            swipeRefreshLayout.setEnabled(false);
            refreshListener.onLoadMore();
        }
    };

    public SwipeRefreshLayout getmSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public void setAdapter(BaseListAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        // Gives the adapter to the layout manager; the grid manager uses it to build its span size
        // lookup.
        layoutManager.setRecyclerListener(adapter);
    }

    /**
     * 设置部分页面为空時不显示空白页面
     *
     * @param isShowNoDataLayout
     */
    public void setIsShowNoDataLayout(boolean isShowNoDataLayout) {
        this.showNoDataLayout = isShowNoDataLayout;
    }

    public void setLayoutManager(RecyclerItemHost layoutManager) {
        this.layoutManager = layoutManager;
        recyclerView.setLayoutManager(layoutManager.getLayoutManager());
    }

    public void setOnRefreshListener(PullRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setOnScrollStateChanged(ScrollStateListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Check if current ItemList is scrolled to bottom
     *
     * @return Is current ItemList scrolled to bottom or not
     */
    private boolean isAtBottom() {
        // Determine if the view is at the bottom
        if (layoutManager.getLayoutManager() instanceof MyStaggeredGridLayoutManager) {
            // The cast holds because the staggered manager's getLayoutManager returns the manager
            // itself.
            MyStaggeredGridLayoutManager manager = (MyStaggeredGridLayoutManager) layoutManager;
            int[] into = new int[manager.getSpanCount()];
            // Example: 2 spans with last visible positions {18, 19} and 20 items give max 19,
            // equal to 20 - 1, so this is true if the last scroll went down.
            return findMaxValue(manager.findLastVisibleItemPositions(into)) == manager.getItemCount() - 1
                    && scrolledDown;
        } else {
            int count = layoutManager.findLastVisiblePosition();
            // 20 items with 19 last visible give 1, so true; with no items the position is -1 and
            // 0 - (-1) is also 1.
            return (layoutManager.getLayoutManager().getItemCount() - count) == 1;
        }
    }

    /**
     * Returns Integer.MIN_VALUE for an empty array, which never matches an item count minus one.
     */
    private int findMaxValue(int[] datas) {
        int max = Integer.MIN_VALUE;
        for (int data : datas) {
            if (data > max) {
                max = data;
            }
        }
        return max;
    }

    public PullToRefreshRecycler(Context context) {
        super(context);
        initView();
    }

    public PullToRefreshRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PullToRefreshRecycler(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Attaching to this view is needed before the findViewById lookups below can find the
        // children.
        LayoutInflater.from(this.getContext()).inflate(R.layout.widget_pull_to_refresh, this, true);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        noDataLayout = findViewById(R.id.rl_nodata);
        noDataImage = findViewById(R.id.nothingIv);
        noDataHint = findViewById(R.id.hintTv);
        noDataButton = findViewById(R.id.hintBtn);
        swipeRefreshLayout.setColorSchemeResources(R.color.mt_text_dark_blue);
        // Routes the swipe gesture to onRefresh below.
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolledDown = dy > 0;

                // The IDLE check keeps load-more from starting while a refresh or load-more is
                // already running.
                if (loadState == STATE_IDLE && loadMoreEnabled && isAtBottom()) {
                    loadMoreHandler.sendMessage(new Message());
                }
            }
        });
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
        // Also disables the gesture itself; finishLoading keeps it off after a load-more when this
        // is false.
        swipeRefreshLayout.setEnabled(refreshEnabled);
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener scrollListener) {
        if (scrollListener != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
    }

    /**
     * Finish refreshing
     */
    public void finishLoading() {
        if (loadState == STATE_REFRESHING) {
            swipeRefreshLayout.setRefreshing(false);
        } else if (loadState == STATE_LOAD_MORE) {
            // Removes the footer shown by the load-more handler.
            this.adapter.setHasFooter(false);
            if (refreshEnabled) {
                swipeRefreshLayout.setEnabled(true);
            }
        }
        loadState = STATE_IDLE;
        if (showNoDataLayout) {
            // With the panel enabled, an empty adapter shows it and any items hide it, after
            // either kind of load.
            if (adapter.getItemCount() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                noDataLayout.setVisibility(View.GONE);
            }
        }
    }

    public void refreshWithDelay() {
        // setRefreshing(true) only shows the spinner and does not notify the listener, so
        // onRefresh is called directly; the 300 ms delay defers both.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        }, 300);
    }

    public void stopRefreshing() {
        // Only hides a spinning indicator after 300 ms and leaves loadState as it is, unlike
        // finishLoading.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 300);
        }
    }

    /**
     * 显示数据位空的界面
     *
     * @param msg      显示的提示文字
     * @param btnTxt   显示的按钮文字
     * @param callback 按钮事件回调
     */
    public void showNoData(String msg, String btnTxt, final ResultCallback callback) {
        noDataLayout.setVisibility(VISIBLE);
        noDataImage.setVisibility(VISIBLE);
        // The hint is made visible only for non-empty text, but the text is set either way.
        if (!TextUtils.isEmpty(msg)) {
            noDataHint.setVisibility(VISIBLE);
        }
        noDataButton.setVisibility(VISIBLE);
        noDataHint.setText(msg);
        noDataButton.setText(btnTxt);
        noDataButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback always receives null.
                callback.onResult(null);
            }
        });
    }

    public void hideNoData() {
        noDataLayout.setVisibility(View.GONE);
    }

    /**
     * 置顶滑动页面
     *
     * @param position
     */
    public void scrollToTop(int position) {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        } else {
            LogUtil.logErrorWithPrefix(TAG, "mRecyclerView is null!");
        }
    }

    /**
     * Start refreshing
     */
    @Override
    public void onRefresh() {
        // Set before calling the listener so finishLoading knows to stop the spinner.
        loadState = STATE_REFRESHING;
        refreshListener.onRefresh();
    }

    /**
     * Receives the RecyclerView scroll state values unchanged.
     */
    public interface ScrollStateListener {
        void onScrollStateChanged(int state);
    }

    /**
     * Each callback expects a later finishLoading call to leave the busy state.
     */
    public interface PullRefreshListener {
        void onRefresh();

        void onLoadMore();
    }
}
