/*
 * Lists symbol tab categories, one row per TabSymbolsEntity name, with one row highlighted as
 * selected. Callers fill it through setData with the rows, the selected index and a listener. A
 * tap moves the highlight and reports the row position to that listener. Pull-to-refresh is
 * switched off and load-more does nothing, so the rows come from the caller.
 */
package com.alpha.exmt.activity.trade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alpha.exmt.R;
import com.alpha.exmt.dao.trade.TabSymbolsEntity;
import com.alpha.exmt.widget.pullrecycler.layoutmanager.MyLinearLayoutManager;

import app.ui.base.BaseListFragment2;
import app.common.generic.ResultCallback;
import app.list.ItemViewHolder;
import app.ui.recycler.RecyclerItemHost;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 交易对分类列表
 */
public class TradeProductCategoryListFragment extends BaseListFragment2<TabSymbolsEntity> {

    public static final String TAG = "TradeProductCategoryListFragment";

    /**
     * The row position to highlight; it starts at 0. It is not checked against the list size, so
     * an out-of-range value highlights no row.
     */
    private int selectedIndex;
    /**
     * Set only through setData. Until then, a tap moves the highlight but reports nothing.
     */
    private ResultCallback<Integer> selectListener;


    @Override
    public RecyclerItemHost createLayoutManager() {
        return new MyLinearLayoutManager(getActivity());
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        // Ends any refresh at once because this fragment has nothing to reload.
        if (refreshLayout != null) {
            refreshLayout.stopRefreshing();
        }
    }

    /**
     * 设置选中的分类并刷新列表
     */
    public void setSelectedIndex(int selectedIndex) {
        // Unlike setData, this changes only the highlight and does not call the listener.
        this.selectedIndex = selectedIndex;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated2(Bundle savedInstanceState) {
        super.onViewCreated2(savedInstanceState);
        if (refreshLayout != null) {
            refreshLayout.setRefreshEnabled(false);
        }
    }

    /**
     * 通过使用这个方法来触发数据填充
     */
    public void setData(List<TabSymbolsEntity> list, int selectedIndex, ResultCallback<Integer> listener) {
        // Ignored while the fragment is not added, so data given before attachment is dropped and
        // must be sent again.
        if (!isAdded()) {
            return;
        }
        // A null list leaves the index, the listener and the rows unchanged.
        if (list != null) {
            if (dataList == null) {
                dataList = new CopyOnWriteArrayList<TabSymbolsEntity>();
            }
            this.selectedIndex = selectedIndex;
            this.selectListener = listener;

            dataList.clear();
            dataList.addAll(list);

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public ItemViewHolder createViewHolder(ViewGroup parent,int position) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.listview_item_trade_product_category, parent, false);
        return new CategoryViewHolder(view);
    }

    public class CategoryViewHolder extends ItemViewHolder {

        private View lineView;
        private TextView titleView;

        public CategoryViewHolder(View view) {
            super(view);
            lineView = view.findViewById(R.id.lineView);
            titleView = (TextView) view.findViewById(R.id.titleTv);
        }

        @Override
        public void onItemClick(View view, int position) {
            // The tapped row becomes selected before the listener runs. For example, tapping row 2
            // turns the old row gray and row 2 blue with its line shown.
            selectedIndex = position;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (selectListener != null) {
                selectListener.onResult(position);
            }
        }

        @Override
        public void bind(int position) {
            // The bounds and null check guard only the title. The color below depends solely on
            // comparing position with selectedIndex.
            if (position < dataList.size() && dataList.get(position) != null) {

                titleView.setText("" + dataList.get(position).getTabName());
            }
            // Skipped when there is no context, so a recycled row keeps its previous colors.
            if (getContext() != null) {
                if (selectedIndex != position) {
                    titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.mt_text_gray));
                    lineView.setVisibility(View.INVISIBLE);
                }
                else {
                    titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.mt_text_blue));
                    lineView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
