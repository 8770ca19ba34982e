/*
 * Shows an order-book depth view, with bids in a left list and asks in a right list, and keeps it
 * in step with depth data that arrives as EventBus events. onDepthDataChanged takes only events
 * whose symbol, with slashes removed and uppercased, is a prefix of the uppercased tradeExchange,
 * and passes them to refreshData. refreshData draws only while the fragment is visible, so data
 * that arrives while hidden is kept in depthData and drawn by onVisibilityChanged. Views must
 * exist before any event is drawn, which is why EventBus registration waits for onActivityCreated
 * and ends in onDestroy.
 */
package com.alpha.exmt.activity.trade.depth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.alpha.exmt.R;
import com.alpha.exmt.dao.eventbus.NewStatusEvent;
import com.alpha.exmt.dao.kline.depth.DepthDataDao;
import com.alpha.exmt.dao.kline.depth.DepthDataHelper;
import com.alpha.exmt.dao.kline.depth.DepthEntity;

import app.market.depth.DepthListViewAdapter;
import app.ui.base2.BaseFragment;
import app.util.LogUtil;
import app.util.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 深度显示
 */
public class DepthFragment extends BaseFragment {

    /**
     * Lists and adapters for the bid side (left) and the ask side (right); each adapter is built
     * lazily in refreshData.
     */
    public ListView leftListView;
    public DepthListViewAdapter leftAdapter;
    public ListView rightListView;
    public DepthListViewAdapter rightAdapter;
    public static final String TAG = "DepthFragment";


    /**
     * Market code that incoming depth symbols are matched against as a prefix; it is filled from
     * the "trade_exchange" argument or by setTradeExchange.
     */
    public String tradeExchange;
    /**
     * Latest matching depth data received while hidden, drawn again when the fragment becomes
     * visible.
     */
    public DepthDataDao depthData;

    private void initViews(View view) {
        leftListView = (ListView) view.findViewById(R.id.leftDepthLv);
        rightListView = (ListView) view.findViewById(R.id.rightDepthLv);
        leftListView.setDivider(null);
        rightListView.setDivider(null);
        // Adapters are cleared on every new view so that refreshData builds fresh ones and
        // attaches them to these new ListViews instead of updating adapters bound to old ones.
        leftAdapter = null;
        rightAdapter = null;

        final Bundle arguments = getArguments();
        if (arguments != null) {
            // Defaults to "" when the key is missing; a blank value makes onDepthDataChanged
            // ignore every event.
            tradeExchange = arguments.getString("trade_exchange", "");
        }
    }

    /**
     * 页面刷新
     */
    public void refreshData(DepthDataDao depthDataDao) {

        LogUtil.logVerbose(TAG, "refreshData");

        // Null data or a hidden page draws nothing; updates received while hidden are shown later
        // from the depthData cache.
        if (depthDataDao == null || !isVisibleToUser()) {
            LogUtil.logDebugWithPrefix(TAG, "");
            return;
        }


        if (depthDataDao.bids != null) {

            // The boolean tells the helper which side it is formatting: true here for bids, false
            // below for asks. A null result leaves the current list unchanged.
            List<DepthEntity> bids = DepthDataHelper.formatDepthData(depthDataDao.bids, true);
            if (bids != null) {
                // The adapter is created on the first non-null list. Later updates reuse it, so
                // setAdapter runs only once per side for each view.
                if (leftAdapter == null) {
                    leftAdapter = new DepthListViewAdapter(bids, getActivity(), R.layout.listview_item_depth_left);
                    leftListView.setAdapter(leftAdapter);
                } else {
                    leftAdapter.refreshData(bids);
                }
            }
        }

        if (depthDataDao.asks != null) {
            List<DepthEntity> asks = DepthDataHelper.formatDepthData(depthDataDao.asks, false);
            if (asks != null) {

                if (rightAdapter == null) {
                    rightAdapter = new DepthListViewAdapter(asks, getActivity(), R.layout.listview_item_depth_right);
                    rightListView.setAdapter(rightAdapter);
                } else {
                    rightAdapter.refreshData(asks);
                }
            }
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus rejects registering the same subscriber twice, so the check covers
        // onActivityCreated running more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Posted sticky, so subscribers that register later still receive the last status.
        EventBus.getDefault().postSticky(new NewStatusEvent(true));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the root's XML layout params are not resolved against the
        // container.
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_depth_fragment, null);
        initViews(view);
        return view;
    }

    /**
     * 订阅深度图数据变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDepthDataChanged(DepthDataDao depthDataDao) {
        LogUtil.logVerbose(TAG, "onDepthDataChanged");
        // Example: symbol "btc/usdt" becomes "BTCUSDT"; with tradeExchange "btcusdt" the
        // uppercased value starts with it, so the data is accepted.
        if (!StringUtils.isBlank(tradeExchange) && depthDataDao != null && depthDataDao.symbol != null) {
            String symbol = depthDataDao.symbol.replaceAll("/", "").toUpperCase();
            LogUtil.logVerbose(TAG, "深度图数据解析后对应的symbol是->" + symbol);
            if (symbol != null && tradeExchange.toUpperCase().startsWith(symbol)) {

                // 页面不可见时缓存数据，可见后再刷新
                if (!isVisibleToUser() && isAdded()) {
                    // isAdded keeps a detached fragment from caching. The refreshData call below
                    // then returns early because the page is hidden.
                    depthData = depthDataDao;
                }
                refreshData(depthDataDao);
            }
        }
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Dropping the cache keeps a destroyed fragment from holding the last snapshot.
        depthData = null;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            LogUtil.logDebugWithPrefix(TAG, "onPageVisibleChanged 从缓存拿数据进行页面刷新");
            EventBus.getDefault().postSticky(new NewStatusEvent(true));
            // When nothing was cached, depthData is null and refreshData returns without drawing.
            refreshData(depthData);
        }
    }


    /**
     * Overrides the argument value; only events received after this call are matched against the
     * new code.
     */
    public void setTradeExchange(String symbol) {
        this.tradeExchange = symbol;
    }
}
