/*
 * Shows open trade positions in a recycler list and keeps their prices and floating profit
 * current. setTradeOrders replaces the whole list, seeding each order's latest price from
 * BaseApplication.klineCache and computing its figures. refreshKLineData then takes sticky
 * KLineEntity ticks from EventBus, updates matching orders in place and hops to the UI thread to
 * redraw the row, refresh the parent TradeHomeFragment's balance and republish floating profit for
 * selectedTicket. PositionViewHolder.bind renders one order and wires its stop, chart, expand and
 * close buttons. There is no paging: pull-to-refresh only stops the spinner.
 */
package app.trade.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alpha.exmt.Base.BaseApplication;
import com.alpha.exmt.activity.kline.KLineActivity;
import com.alpha.exmt.activity.trade.TradeCheckFullStopActivity;
import com.alpha.exmt.activity.trade.TradeCloseOutActivity;
import com.alpha.exmt.dao.cache.CacheManager;
import com.alpha.exmt.dao.eventbus.FloatingProfitEvent;
import com.alpha.exmt.dao.trade.TradeOrderEntity;
import com.alpha.exmt.widget.pullrecycler.layoutmanager.MyLinearLayoutManager;
import com.apzx.epzx.R;
import com.github.fujianlian.klinechart.KLineEntity;

import app.ui.base.BaseListFragment2;
import app.util.BigDecimalUtils;
import app.util.DecimalFormatUtil;
import app.util.ListUtils;
import app.util.LogUtil;
import app.util.StringUtils;
import app.util.TradeDataUtil;
import app.common.generic.ResultCallback;
import app.statistics.StatisticHelper;
import app.statistics.StatisticKeys;
import app.list.ItemViewHolder;
import app.ui.recycler.RecyclerItemHost;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 持仓列表页面
 */
public class TradePositionListFragment extends BaseListFragment2<TradeOrderEntity> {

    public static final String TAG = "TradeChiCangListFragment";

    /**
     * Static, so it is shared by every instance of this fragment; it is set when a row's close
     * button is tapped and stays null until then. refreshKLineData reads it to decide which
     * order's floating profit to post as a sticky FloatingProfitEvent.
     */
    public static String selectedTicket;//当前选中对象ticket号

    @Override
    public RecyclerItemHost createLayoutManager() {
        return new MyLinearLayoutManager(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Assigned before super.onCreate so the value is already in place during the base class's
        // onCreate, while animatorDisabled is only set afterwards.
        eventBusEnabled = true;
        super.onCreate(savedInstanceState);
        animatorDisabled = true;
        LogUtil.logDebugWithPrefix(TAG,"onCreate savedInstanceState->" + savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.logDebugWithPrefix(TAG,"onCreate onStart");
    }

    @Override
    public void onCreateView2(Bundle savedInstanceState) {
        super.onCreateView2(savedInstanceState);
        LogUtil.logDebugWithPrefix(TAG,"onCreateView savedInstanceState->" + savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the refresh layout or its swipe layout is absent, everything here is skipped,
        // including the first delayed refresh and the empty-state button.
        if (refreshLayout != null && refreshLayout.getmSwipeRefreshLayout() != null) {
            if (getContext() != null) {
                refreshLayout.recyclerView.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.APP_BACKGROUND));
            }
            refreshLayout.refreshWithDelay();
            // The empty-state action reaches the trade entry only when this fragment sits inside
            // TradeHomeFragment; under any other parent the tap does nothing.
            setEmptyButton("", getString(R.string.trade_now), new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    super.onResult(result);
                    if (getParentFragment() instanceof TradeHomeFragment) {
                        ((TradeHomeFragment) getParentFragment()).openTradeEntry();
                    }
                }
            });
        }
    }

    @Override
    public ItemViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_item_chi_cang, parent, false);
        return new PositionViewHolder(itemView);
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        // Null means no divider is drawn between position rows.
        return null;
    }

    @Override
    public void onRefresh() {
        // Nothing is fetched here; the spinner is just stopped, so fresh orders arrive only
        // through setTradeOrders.
        if (refreshLayout != null) {
            refreshLayout.stopRefreshing();
        }
    }

    /**
     * Left empty because setTradeOrders turns load-more off after each load.
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * 实时刷新k线数据
     *
     * @param kLineEntity 实时k线数据实体
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    public void refreshKLineData(final KLineEntity kLineEntity) {
        // Subscribed as sticky, so the last posted KLineEntity is delivered as soon as the
        // fragment registers; a tick posted from the main thread is handled on a background
        // thread. Returns at once while no orders are loaded.
        if (ListUtils.isEmpty(dataList)) {
            return;
        }
        try {
            // A blank symbol updates nothing. Any exception thrown in the loop ends this tick's
            // update for the remaining rows and is only printed.
            if (StringUtils.isNotBlank(kLineEntity.SYMBOL)) {
                for (int i = 0; i < dataList.size(); i++) {
                    // Every order on the tick's symbol is updated, not just the first; for
                    // example, two positions on one symbol both get the new price and each queues
                    // its own UI-thread runnable.
                    if (dataList.get(i) != null && kLineEntity.SYMBOL.equals(dataList.get(i).symbol)) {
                        // Sell orders are marked at the ask and every other command at the bid,
                        // the same choice setTradeOrders makes when seeding from klineCache.
                        if (TradeOrderEntity.OP_SELL.equals(dataList.get(i).cmd)) {
                            dataList.get(i).latestPrice = kLineEntity.ASK;
                        } else {
                            dataList.get(i).latestPrice = kLineEntity.BID;
                        }
                        // Recomputes floatProfit in place from the new latestPrice, passing false,
                        // whereas setTradeOrders passes true after zeroing
                        // TradeHomeFragment.floatingProfit.
                        TradeDataUtil.calcFloatProfit(dataList.get(i), false);
                        if (getActivity() != null) {
                            // The index is copied into a final local because the runnable runs
                            // later, on the UI thread.
                            final int position = i;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The parent balance is refreshed once per matching order, so
                                    // several positions on one symbol refresh it several times per
                                    // tick.
                                    if (getParentFragment() instanceof TradeHomeFragment) {
                                        if (getActivity() != null) {
                                            ((TradeHomeFragment) getParentFragment()).refreshBalance(true);
                                        }
                                    }
                                    if (StringUtils.isNotBlank(selectedTicket)) {
                                        // The bounds check covers setTradeOrders having shrunk the
                                        // list before this runnable runs. The ticket match also
                                        // skips the post when a different order now sits at this
                                        // index.
                                        if (position < dataList.size() && selectedTicket.equals(dataList.get(position).ticket)) {
                                            LogUtil.logDebugWithPrefix(TAG, "发送浮动盈亏数值");
                                            // Posted sticky, so a subscriber that registers later
                                            // still receives the latest value for the selected
                                            // ticket.
                                            EventBus.getDefault().postSticky(new FloatingProfitEvent(selectedTicket, String.valueOf(dataList.get(position).floatProfit)));
                                        }

                                    }
                                    // While the page is hidden, the order data is still updated
                                    // but the row is not redrawn; onVisibilityChanged redraws
                                    // every row once the page shows again.
                                    if (adapter != null && isPageVisible()) {
                                        adapter.notifyItemChanged(position);
                                        LogUtil.logVerbose(TAG, "notifyItemChanged->" + position);
                                    } else {
                                        LogUtil.logVerbose(TAG, "页面不可见，不刷新持仓列表view");
                                    }
                                }
                            });
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 刷新持仓列表
     */
    public void setTradeOrders(List<TradeOrderEntity> orders) {
        // Null input or a detached fragment leaves the current list untouched.
        if (orders == null || !isAdded()) {
            return;
        }
        if (refreshLayout != null && refreshLayout.getmSwipeRefreshLayout() != null) {
            refreshLayout.stopRefreshing();
        }
        TradeHomeFragment.floatingProfit = 0;

        // When the list is created here it is a CopyOnWriteArrayList, so refreshKLineData
        // iterating it on a background thread does not throw ConcurrentModificationException while
        // this method clears and refills it.
        if (dataList == null) {
            dataList = new CopyOnWriteArrayList<TradeOrderEntity>();
        }
        dataList.clear();
        for (int i = 0; i < orders.size(); i++) {
            TradeOrderEntity temp = orders.get(i);
            if (temp != null && StringUtils.isNotBlank(temp.symbol)) {
                // Seeds latestPrice from the cached quote so rows have a price before the next
                // tick arrives. Orders whose symbol has no cache entry keep the price they came
                // with.
                if (BaseApplication.klineCache != null && BaseApplication.klineCache.get(temp.symbol) != null) {

                    try {
                        if (TradeOrderEntity.OP_SELL.equals(orders.get(i).cmd)) {
                            temp.latestPrice = BaseApplication.klineCache.get(temp.symbol).ASK;
                        } else {
                            temp.latestPrice = BaseApplication.klineCache.get(temp.symbol).BID;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (temp != null) {
                // Null entries skip the unit and profit calculations.
                TradeDataUtil.calcPublicCountUnit(temp);
                TradeDataUtil.calcFloatProfit(temp, true);
            }
        }
        LogUtil.logDebugWithPrefix(TAG, "准备addList");
        // The same instances priced above are added, so dataList shares its objects with the
        // caller's list.
        dataList.addAll(orders);
        adapter.notifyDataSetChanged();
        refreshLayout.finishLoading();

        // The whole list arrives in one call, so load-more stays off.
        refreshLayout.setLoadMoreEnabled(false);
    }

    /**
     * Holds the views of one position row. bind fills them from dataList and creates new click
     * listeners on each call, each capturing the order currently at that position.
     */
    public class PositionViewHolder extends ItemViewHolder {

        public TextView productNameTv;
        public TextView purchaseTypeTv;
        public TextView amountTv;
        public TextView timeTv;
        public TextView purchasePriceTv;
        public TextView currentPriceTv;
        public TextView profitTv;
        public TextView interestTv;
        public TextView feeTv;
        public TextView purchaseTypeNameTv;
        public TextView amount2Tv;
        public TextView openPriceTv;
        public TextView holdDamageTv, holdProfitTv;
        public TextView chiCangNumTv;
        public TextView fullStopTv;
        public TextView closeOrderTv;
        public TextView chartTv;
        public ImageButton arrowBtn;
        public LinearLayout middleLl;
        public ImageView arrowIv;

        public PositionViewHolder(View itemView) {
            super(itemView);
            productNameTv = (TextView) itemView.findViewById(R.id.productNameTv);
            purchaseTypeTv = (TextView) itemView.findViewById(R.id.purchaseTypeTv);
            amountTv = (TextView) itemView.findViewById(R.id.amountTv);
            timeTv = (TextView) itemView.findViewById(R.id.timeTv);
            purchasePriceTv = (TextView) itemView.findViewById(R.id.purchasePriceTv);
            currentPriceTv = (TextView) itemView.findViewById(R.id.currentPriceTv);
            profitTv = (TextView) itemView.findViewById(R.id.profitTv);
            interestTv = (TextView) itemView.findViewById(R.id.interestTv);
            feeTv = (TextView) itemView.findViewById(R.id.feeTv);
            purchaseTypeNameTv = (TextView) itemView.findViewById(R.id.purchaseTypeNameTv);
            amount2Tv = (TextView) itemView.findViewById(R.id.amount2Tv);
            holdDamageTv = (TextView) itemView.findViewById(R.id.holdDamageTv);
            holdProfitTv = (TextView) itemView.findViewById(R.id.holdProfitTv);
            chiCangNumTv = (TextView) itemView.findViewById(R.id.chiCangNumTv);
            fullStopTv = (TextView) itemView.findViewById(R.id.fullStopTv);
            closeOrderTv = (TextView) itemView.findViewById(R.id.closeOrderTv);
            chartTv = itemView.findViewById(R.id.chartTv);
            arrowBtn = (ImageButton) itemView.findViewById(R.id.arrowBtn);
            middleLl = (LinearLayout) itemView.findViewById(R.id.middleLl);
            arrowIv = (ImageView) itemView.findViewById(R.id.arrowIv);
            openPriceTv = itemView.findViewById(R.id.openPriceTv);
        }

        /**
         * Kept on the holder rather than on the order, so the state stays with the view as it is
         * recycled. True means the middle section is hidden, and every new holder starts that way.
         */
        public boolean expanded = true;

        /**
         * Row taps do nothing; every action goes through the buttons wired in bind.
         */
        @Override
        public void onItemClick(View view, int position) {

        }

        @Override
        public void bind(int position) {
            // A missing list, a position past the end or a missing activity returns without
            // touching the views, so a stale notify leaves the old contents in place.
            if (dataList == null) {
                return;
            }
            if (position > dataList.size() - 1) {
                return;
            }
            if (getActivity() == null) {
                return;
            }
            final TradeOrderEntity order = dataList.get(position);
            productNameTv.setText(order.symbolShow + "");
            // Commands 0, 2 and 4 get green text, and every other value, OP_SELL included, gets
            // red.
            if ("0".equals(order.cmd) || "2".equals(order.cmd) || "4".equals(order.cmd)) {//买
                purchaseTypeTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.mt_green));
            } else {
                purchaseTypeTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.mt_red));
            }
            purchaseTypeTv.setText(order.cmdName + "");
            purchaseTypeNameTv.setText(order.cmdName + "");
            amountTv.setText(order.volume + "");
            timeTv.setText(order.openTime + "");
            int digit = CacheManager.getSymbolDigit(order.symbol);
            purchasePriceTv.setText(DecimalFormatUtil.formatValue(order.openPrice + "", digit));

            // Before the first layout pass the measured width is 0, so the open-price column keeps
            // its layout width; after that it is matched to the width of the price text.
            if (purchasePriceTv.getMeasuredWidth() > 0) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) openPriceTv.getLayoutParams();
                params.width = purchasePriceTv.getMeasuredWidth();
                openPriceTv.setLayoutParams(params);
            }

            // A profit of exactly zero counts as non-negative and shows green.
            if (order.floatProfit < 0) {
                profitTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.mt_red));
            } else {
                profitTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.mt_green));
            }
            // Profit, swaps and commission are all passed with scale 2 and printed with
            // toPlainString, so no exponent notation appears.
            profitTv.setText(BigDecimalUtils.toBigDecimalScaled(order.floatProfit, 2).toPlainString());
            interestTv.setText(BigDecimalUtils.toBigDecimalScaled(order.swaps, 2).toPlainString());
            feeTv.setText(BigDecimalUtils.toBigDecimalScaled(order.commission, 2).toPlainString());
            amount2Tv.setText(order.volume + getString(R.string.hand));
            // Only the exact string "0" shows the unset text; any other value, such as "0.0", is
            // shown as it is.
            holdDamageTv.setText("0".equals(order.sl) ? getString(R.string.unset) : "" + order.sl);
            holdProfitTv.setText("0".equals(order.tp) ? getString(R.string.unset) : "" + order.tp);
            //最新价与止损止盈价比较，比较结果未被使用
            try {
                double slDouble = Double.parseDouble(order.sl);
                double tpDouble = Double.parseDouble(order.tp);
                double bidDouble = Double.parseDouble(order.latestPrice);
                if (TradeOrderEntity.OP_SELL.equals(order.cmd)) {
                    if (slDouble == 0 && tpDouble != 0) {
                        if (bidDouble <= tpDouble) {
                        } else {

                        }
                    }
                    if (slDouble != 0 && tpDouble == 0) {
                        if (bidDouble >= slDouble) {
                        } else {

                        }
                    }
                    if (tpDouble != 0 && slDouble != 0) {
                        if (bidDouble <= tpDouble) {
                        } else if (bidDouble >= slDouble) {
                        }
                    }

                } else {
                    if (slDouble == 0 && tpDouble != 0) {
                        if (bidDouble >= tpDouble) {
                        } else {

                        }
                    }
                    if (slDouble != 0 && tpDouble == 0) {
                        if (bidDouble <= slDouble) {
                        } else {

                        }
                    }
                    if (tpDouble != 0 && slDouble != 0) {
                        if (bidDouble >= tpDouble) {
                        } else if (bidDouble <= slDouble) {
                        }
                    }

                }
            } catch (Exception e) {
            }
            chiCangNumTv.setText(order.ticket + "");

            if (order.latestPrice != null) {
                // This is a numeric comparison of the formatted price against the text left from
                // the previous bind, so it has to run before currentPriceTv is overwritten below.
                // An equal value hides the arrow.
                int result;
                try {
                    // Example: previous text 1.2345 and a new formatted price 1.2350 give 1, so
                    // the text turns green with the up arrow. BigDecimal ignores scale here, so
                    // 1.20 and 1.2 count as equal.
                    result = new BigDecimal(DecimalFormatUtil.formatValue(order.latestPrice, digit))
                            .compareTo(new BigDecimal(currentPriceTv.getText().toString()));
                } catch (Exception e) {
                    // Reached when either side is not a number, such as the "-" placeholder or the
                    // empty text of a fresh row. The raw price is then compared with that text as
                    // strings, character by character.
                    result = order.latestPrice.compareTo(currentPriceTv.getText() + "");
                }
                // Equal prices hide the arrow but keep whatever text colour the previous bind set.
                if (result == 0) {
                    arrowIv.setVisibility(View.INVISIBLE);
                } else if (result > 0) {
                    currentPriceTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.mt_green));
                    arrowIv.setVisibility(View.VISIBLE);
                    arrowIv.setImageResource(R.mipmap.arrow_up_green);

                } else {
                    currentPriceTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.mt_red));
                    arrowIv.setVisibility(View.VISIBLE);
                    arrowIv.setImageResource(R.mipmap.arrow_down_red);

                }
            } else {
                LogUtil.logVerbose(TAG, "latestPrice==null");
            }

            // A null or blank price shows "-", which the next bind's numeric comparison cannot
            // parse, sending it to the string fallback.
            currentPriceTv.setText(StringUtils.isNotBlank(order.latestPrice) ? DecimalFormatUtil.formatValue(order.latestPrice, digit) : "-");
            //全部止损
            fullStopTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click can arrive after the fragment has lost its activity, so it returns
                    // instead of building an intent.
                    if (getActivity() == null) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), TradeCheckFullStopActivity.class);
                    // The whole order is passed as an extra under trade_order_entity, the same key
                    // the close button uses.
                    intent.putExtra("trade_order_entity", order);
                    startActivity(intent);
                }
            });
            //实时行情
            chartTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), KLineActivity.class);
                    intent.putExtra("trade_exchange", order.symbol + "");
                    startActivity(intent);
                }
            });
            // Redrawn from expanded on every bind so a recycled holder shows its own state.
            arrowBtn.setImageResource(expanded ? R.mipmap.icon_drop_down_black : R.mipmap.icon_drop_up_black);
            middleLl.setVisibility(expanded ? View.GONE : View.VISIBLE);
            //展开/收起
            arrowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles only this holder's flag and views, with no adapter notify.
                    expanded = !expanded;
                    arrowBtn.setImageResource(expanded ? R.mipmap.icon_drop_down_black : R.mipmap.icon_drop_up_black);
                    middleLl.setVisibility(expanded ? View.GONE : View.VISIBLE);
                }
            });
            //对当前持仓单平仓
            closeOrderTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //为了在各个页面时刻监听到平仓选中持仓订单号，一直获取浮动盈亏数值
                    selectedTicket = order.ticket;
                    Intent intent = new Intent(getActivity(), TradeCloseOutActivity.class);
                    intent.putExtra("trade_order_entity", order);
                    startActivity(intent);
                    // The close action is counted only after the close-out screen has been
                    // started.
                    StatisticHelper.addPageActionCount(StatisticKeys.ActionKeys.CLOSE);
                }
            });

        }

    }

    @Override
    public void onVisibilityChanged(boolean visibleToUser) {
        super.onVisibilityChanged(visibleToUser);
        //页面从不可见变为可见，刷新所有持仓View
        if (adapter != null && visibleToUser) {
            LogUtil.logDebugWithPrefix(TAG, "页面从不可见变为可见，刷新所有持仓View");
            adapter.notifyDataSetChanged();
        }
    }

}
