/*
 * Lists trading pairs, showing each entry's symbol_name and symbol_show, with the row whose symbol
 * equals selectedSymbol in blue and the others in gray. setData replaces the rows and the
 * selection. A tap passes the row's symbol and symbol_show to the listener set by
 * setClickListener. A tap changes no local state, so the highlight moves only when setData is
 * called again. Refresh is switched off and load-more does nothing.
 */
package com.alpha.exmt.activity.trade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alpha.exmt.R;
import com.alpha.exmt.dao.trade.ProductDetailEntity;
import com.alpha.exmt.widget.pullrecycler.layoutmanager.MyLinearLayoutManager;

import app.ui.base.BaseListFragment2;
import app.util.LogUtil;
import app.util.StringUtils;
import app.common.generic.ResultCallback;
import app.list.ItemViewHolder;
import app.ui.recycler.RecyclerItemHost;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 交易对列表
 */
public class TradeProductDetailListFragment extends BaseListFragment2<ProductDetailEntity> {

    public static final String TAG = "TradeProductDetailListFragment";

    /**
     * Compared with each row's symbol, not its symbol_show. When it is blank, no row is recolored.
     */
    private String selectedSymbol;
    /**
     * Called through onSelected with a value and a title, not through onResult.
     */
    private ResultCallback<String> clickListener;


    @Override
    public RecyclerItemHost createLayoutManager() {
        return new MyLinearLayoutManager(getActivity());
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        if (refreshLayout != null) {
            refreshLayout.stopRefreshing();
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
    public void setData(List<ProductDetailEntity> list, String selectedSymbol) {
        // Ignored while the fragment is not added, so data given before attachment is lost.
        if (!isAdded()) {
            return;
        }
        // A null list keeps the old rows and the old selection.
        if (list != null) {
            LogUtil.logDebugWithPrefix(TAG, "refreshDataView->" + selectedSymbol);
            if (dataList == null) {
                dataList = new CopyOnWriteArrayList<ProductDetailEntity>();
            }
            this.selectedSymbol = selectedSymbol;
            dataList.clear();
            dataList.addAll(list);

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public ItemViewHolder createViewHolder(ViewGroup parent,int position) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.listview_item_trade_product_detail, parent, false);
        return new DetailViewHolder(view);
    }

    public class DetailViewHolder extends ItemViewHolder {

        private TextView nameView;
        private TextView englishNameView;

        public DetailViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.cNameTv);
            englishNameView = (TextView) view.findViewById(R.id.eNameTv);
        }

        @Override
        public void onItemClick(View view, int position) {
            // Sends symbol as the value and symbol_show as the title. Nothing is sent for a null
            // entry.
            if (clickListener != null && dataList.get(position) != null) {
                clickListener.onSelected(dataList.get(position).symbol, dataList.get(position).symbol_show);
            }
        }

        @Override
        public void bind(int position) {
            if (position < dataList.size() && dataList.get(position) != null) {

                nameView.setText("" + dataList.get(position).symbol_name);
                englishNameView.setText("" + dataList.get(position).symbol_show);
            }
            // With a blank selectedSymbol or no context, a recycled row keeps the colors it had
            // before.
            if (getContext() != null && StringUtils.isNotBlank(selectedSymbol) && dataList.get(position) != null) {
                if (!selectedSymbol.equals(dataList.get(position).symbol)) {
                    nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.mt_text_gray));
                    englishNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.mt_text_gray));
                }
                else {
                    nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.mt_text_blue));
                    englishNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.mt_text_blue));
                }
            }
        }
    }

    /**
     * Can be called before or after setData, since a tap reads the field at the moment it happens.
     */
    public void setClickListener(ResultCallback<String> _clickListener) {
        clickListener = _clickListener;
    }
}
