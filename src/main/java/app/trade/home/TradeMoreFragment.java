/*
 * Shows a list with one fixed entry that opens a history page in BrowserActivity when tapped.
 * Refresh and load-more both go through loadHistoryEntry, which rebuilds the list with that single
 * entry, stops the loading indicator and turns load-more off. onStart starts a delayed refresh
 * each time the fragment starts, so the list is rebuilt whenever the user comes back. Each
 * TradeViewHolder shows the entry title and, on tap, records a statistic and then opens the entry
 * URL.
 */
package app.trade.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import com.alpha.exmt.activity.BrowserActivity;
import com.alpha.exmt.dao.child.SimpleTitleUrlEntity;
import com.alpha.exmt.widget.pullrecycler.PullToRefreshRecycler;
import com.alpha.exmt.widget.pullrecycler.layoutmanager.MyLinearLayoutManager;
import com.apzx.epzx.R;

import app.ui.base.BaseListFragment2;
import app.util.StringUtils;
import app.constants2.H5Urls;
import app.statistics.StatisticHelper;
import app.statistics.StatisticKeys;
import app.list.ItemViewHolder;
import app.ui.recycler.RecyclerItemHost;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 交易记录列表更多
 *
 */
public class TradeMoreFragment extends BaseListFragment2<SimpleTitleUrlEntity> {

    public static final String TAG = "TradeMoreListFragment";

    @Override
    public ItemViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.listview_item_trade_more, parent, false);
        return new TradeViewHolder(view);
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    public RecyclerItemHost createLayoutManager() {
        return new MyLinearLayoutManager(getActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Returns early if there is no context or refresh layout yet, so the background colour is
        // simply not applied then.
        if (getContext() == null || refreshLayout == null) return;

        refreshLayout.recyclerView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.APP_BACKGROUND));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (refreshLayout != null) refreshLayout.refreshWithDelay();
    }

    @Override
    public void onRefresh() {
        // Resetting to page one has no effect on the content, because loadHistoryEntry never reads
        // pageIndex.
        pageIndex = 1;
        loadHistoryEntry();
    }

    @Override
    public void onLoadMore() {
        // The list stays the same one entry whatever pageIndex becomes.
        ++pageIndex;
        loadHistoryEntry();
    }

    //目前只有一个历史成交
    private void loadHistoryEntry(){

        if (dataList == null)
            dataList = new CopyOnWriteArrayList<>();
        // Clearing before adding keeps exactly one entry, however many times refresh or load-more
        // run.
        dataList.clear();

        SimpleTitleUrlEntity entity = new SimpleTitleUrlEntity(getString(R.string.history_deal),H5Urls.historyUrlType1);
        dataList.add(entity);

        adapter.notifyDataSetChanged();
        refreshLayout.finishLoading();
        // Load-more is turned off after every load, since there is never a second page.
        refreshLayout.setLoadMoreEnabled(false);
    }


    public class TradeViewHolder extends ItemViewHolder {

        public CardView itemCard;
        public TextView titleText;

        public TradeViewHolder(View itemView) {
            super(itemView);
            itemCard = (CardView)itemView.findViewById(R.id.itemCv);
            titleText = (TextView)itemView.findViewById(R.id.titleTv);

        }

        @Override
        public void bind(int position) {
            titleText.setText(dataList.get(position).titleName);
            // The listener captures the position at bind time, and it is set again on every bind,
            // so a recycled card opens its current row.
            itemCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click is counted before the activity check, so it is recorded even when
                    // nothing opens.
                    StatisticHelper.addPageActionCount(StatisticKeys.ActionKeys.HISTORY_PROFIT_LOSS);
                    if (getActivity()==null)return;
                    // A blank URL only records the statistic and opens nothing.
                    if (StringUtils.isNotBlank(dataList.get(position).url))
                        startActivity(new Intent(getActivity(), BrowserActivity.class)
                                .putExtra("url",dataList.get(position).url));
                }
            });
        }

        /**
         * Left empty; taps are handled by the card listener set in bind.
         */
        @Override
        public void onItemClick(View v, int adapterPosition) {

        }
    }
}
