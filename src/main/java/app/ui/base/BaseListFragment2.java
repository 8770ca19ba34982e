/*
 * Base for pull-to-refresh list screens. Subclasses supply rows by filling dataList and overriding
 * createViewHolder, and optionally getItemType, isFullSpan, createItemDecoration and
 * createLayoutManager. onCreateView inflates the shared layout and finds the toolbar and empty
 * views, then calls the onCreateView2 hook. onViewCreated wires the recycler with the adapter,
 * layout manager, divider and flags, then calls onViewCreated2. The inner ListAdapter only
 * forwards to the fragment's methods. Set flags such as refreshEnabled, loadMoreEnabled,
 * eventBusEnabled and animatorDisabled before the lifecycle callbacks that read them.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import com.alpha.exmt.widget.pullrecycler.PullToRefreshRecycler;
import com.alpha.exmt.widget.pullrecycler.layoutmanager.MyLinearLayoutManager;
import com.apzx.epzx.R;

import app.util.StringUtils;
import app.common.generic.ResultCallback;
import app.list.BaseListAdapter;
import app.list.DividerItemDecoration;
import app.list.ItemViewHolder;
import app.ui.recycler.RecyclerItemHost;
import app.ui.base2.BaseFragment;

import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseListFragment2<T> extends BaseFragment implements PullToRefreshRecycler.PullRefreshListener {

    /**
     * Kept after the view is destroyed, so a fragment that is shown again reuses the same inflated
     * tree.
     */
    public View rootView;
    public TextView titleView;

    public PullToRefreshRecycler refreshLayout;
    public BaseListAdapter adapter;
    public int pageIndex = 1;
    public int pageSize = 20;// 这里就改成你自定义的一页显示的条数

    public LinearLayout toolbarLayout;
    public TextView rightView;
    public FrameLayout emptyLayout;

    /**
     * getDataCount reads this list, and the adapter's row count follows from it. onDestroy can set
     * it to null, which getDataCount treats as zero rows.
     */
    public CopyOnWriteArrayList<T> dataList = new CopyOnWriteArrayList<>();
    public boolean userVisible;
    public boolean eventBusEnabled = false;

    public boolean animatorDisabled = false;
    public boolean refreshEnabled = true;
    public boolean loadMoreEnabled = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation happens only the first time. The findViewById calls below run on every call so
        // the fields point into the reused tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_base_list, container, false);
        }
        toolbarLayout = rootView.findViewById(R.id.toolbarLl);
        titleView = rootView.findViewById(R.id.titleTv);
        rightView = rootView.findViewById(R.id.rightTv);
        emptyLayout = rootView.findViewById(R.id.emptyFl);
        onCreateView2(savedInstanceState);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.pullRecycler);
        // initAdapter runs before setAdapter, so an override can install a different adapter.
        initAdapter();

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setLayoutManager(createLayoutManager());
        // Skipping when a decoration already exists stops dividers from stacking when the same
        // recycler is wired again.
        if (refreshLayout.recyclerView.getItemDecorationCount() == 0)
            refreshLayout.addItemDecoration(createItemDecoration());
        refreshLayout.setAdapter(adapter);
        // The flags are copied to the widget here, so changing them after onViewCreated has no
        // effect unless they are applied again.
        refreshLayout.refreshEnabled = refreshEnabled;
        refreshLayout.setLoadMoreEnabled(loadMoreEnabled);
        onViewCreated2(savedInstanceState);
    }

    public void onCreateView2(Bundle savedInstanceState) {
    }

    public void onViewCreated2(Bundle savedInstanceState) {
    }

    public void initAdapter() {
        adapter = new ListAdapter();
    }

    /**
     * Each method forwards to the enclosing fragment, so subclasses change list behaviour by
     * overriding fragment methods rather than the adapter.
     */
    public class ListAdapter extends BaseListAdapter {

        @Override
        public int getContentItemViewType(int position) {
            return BaseListFragment2.this.getItemType(position);
        }

        @Override
        public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return BaseListFragment2.this.createViewHolder(parent, viewType);
        }

        @Override
        public int getContentCount() {
            return BaseListFragment2.this.getDataCount();
        }

        @Override
        public boolean isFullSpan(int position) {
            return BaseListFragment2.this.isFullSpan(position);
        }
    }

    /**
     * 显示标题
     */
    public void showTitle(String title) {
        // Before onCreateView has found the views, this does nothing.
        if (toolbarLayout == null || titleView == null) {
            return;
        }
        // A blank title leaves the toolbar as it was rather than hiding it.
        if (StringUtils.isNotBlank(title)) {
            toolbarLayout.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    /**
     * 设置右侧按钮
     */
    public void setRightButton(String rightText, final ResultCallback onClick) {
        // Blank text leaves the button's text and listener unchanged.
        if (!StringUtils.isBlank(rightText)) {
            rightView.setText(rightText);
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick.onViewClicked(v);
                }
            });
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records the latest visibility hint for subclasses to check.
        this.userVisible = isVisibleToUser;
    }

    public void refreshList() {
        if (refreshLayout != null) {
            // In the base class this only hides the no-data view. Loading data is left to
            // overrides.
            refreshLayout.hideNoData();
        }
    }

    //Override below methods in your fragment if needed
    public abstract ItemViewHolder createViewHolder(ViewGroup parent, int viewType);

    /**
     * By default every row is type 0, so a single holder kind serves the whole list.
     */
    public  int getItemType(int position){
        return 0;
    }

    public  boolean isFullSpan(int position){
        return false;
    }

    /**
     * 返回分隔线,不需要分隔线重写此方法返回null即可
     */
    public RecyclerView.ItemDecoration createItemDecoration() {
        // Returns null when the fragment is not attached to an activity.
        if (getActivity() != null) {
            return new DividerItemDecoration(getActivity(), R.drawable.list_divider);
        }
        return null;
    }

    public int getDataCount() {
        // Returns 0 after onDestroy has set the list to null.
        return dataList != null ? dataList.size() : 0;
    }

    public RecyclerItemHost createLayoutManager() {
        return new MyLinearLayoutManager(getContext());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A page detached and attached again (a new pager adapter) comes here again before onDestroy.
        if (eventBusEnabled && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (animatorDisabled) {
            // The cast fails if the animator is not a SimpleItemAnimator. The catch only prints
            // that failure, and change animations stay on.
            try {
                ((androidx.recyclerview.widget.SimpleItemAnimator) this.refreshLayout.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 空页面的 Button及其点击
     */
    public void setEmptyButton(String buttonText, String stringId, final ResultCallback onClick) {
        if (refreshLayout != null) {
            // Hands the button text, string id and click callback to the refresh widget's own
            // no-data view.
            refreshLayout.showNoData(buttonText, stringId, onClick);
        }
    }

    /**
     * 设置空页面
     */
    public void showEmptyView(boolean take, View emptyView) {
        if (emptyLayout == null) {
            return;
        }
        if (take) {
            // Only the first view offered is kept. Later calls with another view only toggle
            // visibility.
            if (emptyView != null && emptyLayout.getChildCount() == 0) {
                emptyLayout.addView(emptyView);
            }
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list is set to null only when it held items. An empty list is kept.
        if (dataList != null && dataList.size() > 0) {
            dataList.clear();
            dataList = null;
        }
        if (eventBusEnabled) {
            // Unregisters based on the flag alone.
            EventBus.getDefault().unregister(this);
        }
    }
}
