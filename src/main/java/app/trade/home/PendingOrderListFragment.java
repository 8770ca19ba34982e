/*
 * Shows the user's pending limit and stop orders as a paged list, keeps each row's current price
 * up to date, and cancels an order over a websocket after the user confirms. fetchData loads pages
 * into the shared dataList. refreshLatestPrices and the sticky EventBus handler refreshKLineData
 * then write live ASK or BID prices into those same entities. A cancel goes from the withdraw
 * button to a confirm dialog; onConfirm stores the row's adapter position in the fragment field
 * position, and doEditOrder signs and sends the request. The websocket's onSuccess later removes
 * the row at that stored position, so position must be set before doEditOrder sends.
 */
package app.trade.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import com.alpha.exmt.Base.BaseApplication;
import com.alpha.exmt.TabMainActivity;
import com.alpha.exmt.activity.kline.KLineActivity;
import com.alpha.exmt.activity.trade.TradeEditPendingOrderActivity;
import com.alpha.exmt.dao.AppCache;
import com.alpha.exmt.dao.cache.CacheManager;
import com.alpha.exmt.dao.helper.ProtoHelper;
import com.alpha.exmt.dao.kline.request.WidthdrawOrderParamEntity;
import com.alpha.exmt.dao.trade.TradeChiCangListDao;
import com.alpha.exmt.dao.trade.TradeOrderEntity;
import com.alpha.exmt.proto.ProtoBase;
import com.alpha.exmt.widget.pullrecycler.layoutmanager.MyLinearLayoutManager;
import com.apzx.epzx.R;
import com.github.fujianlian.klinechart.KLineEntity;

import app.ui.base.BaseListFragment2;
import api.request.SymbolApi;
import app.net.ws.WebSocketClient;
import app.net.ws.WsDataHelper;
import app.net.ws.WsManagerHelper;
import app.net.callback.ResultCallback;
import app.data.trade.OpenOrderRequest;
import app.util.DecimalFormatUtil;
import app.util.DesCryptoUtil;
import app.util.DialogUtil;
import app.util.LogUtil;
import app.util.SpUtils;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.constants2.ApiEndpoints;

import app.statistics.StatisticHelper;
import app.statistics.StatisticKeys;
import app.list.ItemViewHolder;
import app.ui.recycler.RecyclerItemHost;

import okhttp3.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 挂单的Fragment
 */
public class PendingOrderListFragment extends BaseListFragment2<TradeOrderEntity> {
    public static final String TAG = "TradePendingOrderListFragment";

    public ConcurrentHashMap<Integer, OrderViewHolder> holderMap = new ConcurrentHashMap<>();

    /**
     * Socket for cancel requests. It is opened in onActivityCreated and replaced by initWebSocket
     * whenever doEditOrder finds it missing or disconnected. onDestroy disconnects it and nulls
     * it.
     */
    public WebSocketClient webSocket;
    /**
     * Adapter position of the row whose cancel was last confirmed. It is -1 until the first
     * confirm. The socket's onSuccess removes this row only when the value lies in
     * 0..dataList.size()-1.
     */
    public int position = -1;

    /**
     * Stops fetchData from starting a second request while one is running. Both response callbacks
     * clear it, and onRefresh forces it false so a pull-to-refresh always goes through.
     */
    public boolean isLoading = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getContext() != null && refreshLayout != null)
            refreshLayout.recyclerView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.APP_BACKGROUND));
        // Connects eagerly without a pending order, so the first cancel normally finds the socket
        // ready and sends at once.
        initWebSocket(false, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshEnabled = true;
        loadMoreEnabled = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field after disconnecting makes any later doEditOrder open a fresh
        // connection rather than use a closed one.
        if (webSocket != null) {
            webSocket.disconnect();
            webSocket = null;
        }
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
    public ItemViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.listview_item_pending_order, parent, false);
        return new OrderViewHolder(view);
    }

    /**
     * Holds one row's views. Holders are recycled, so bind resets every text and replaces every
     * click listener each time; otherwise a listener would act on an order from an earlier row.
     */
    public class OrderViewHolder extends ItemViewHolder {

        //product name
        public TextView productNameView;
        //buy type
        public TextView purchaseTypeView;
        //手数数量
        public TextView amountView;
        //委托时间
        public TextView timeView;
        //委托价格
        public TextView bidPriceView;
        //现价
        public TextView currentPriceView;
        //止盈
        public TextView holdProfitView;
        //止损
        public TextView holdDamageView;
        //编号
        public TextView chiCangNumView;
        //有效期
        public TextView validityView;
        //撤单
        public TextView withdrawOrderView;
        //改單
        public TextView editOrderView;
        //图标
        public TextView chartView;

        public ImageButton arrowButton;
        public LinearLayout middleLayout;

        /**
         * True hides the middle section and shows the down arrow. The flag
         * belongs to the holder, not the order, so a recycled holder keeps its toggle state for
         * the new row.
         */
        public boolean collapsed = true;

        public OrderViewHolder(View itemView) {
            super(itemView);
            productNameView = (TextView) this.itemView.findViewById(R.id.productNameTv);
            amountView = (TextView) this.itemView.findViewById(R.id.amountTv);
            timeView = (TextView) this.itemView.findViewById(R.id.timeTv);
            bidPriceView = (TextView) this.itemView.findViewById(R.id.bidPriceTv);
            purchaseTypeView = (TextView) this.itemView.findViewById(R.id.purchaseTypeNameTv);

            holdDamageView = (TextView) this.itemView.findViewById(R.id.holdDamageTv);
            holdProfitView = (TextView) this.itemView.findViewById(R.id.holdProfitTv);

            chiCangNumView = (TextView) this.itemView.findViewById(R.id.chiCangNumTv);
            chartView = (TextView) this.itemView.findViewById(R.id.chartTv);
            editOrderView=(TextView) this.itemView.findViewById(R.id.editOrderTv);
            withdrawOrderView = (TextView) this.itemView.findViewById(R.id.withdrawOrderTv);
            currentPriceView = (TextView) this.itemView.findViewById(R.id.currentPriceTv);
            arrowButton = (ImageButton) itemView.findViewById(R.id.arrowBtn);
            middleLayout = (LinearLayout) itemView.findViewById(R.id.middleLl);
            validityView = (TextView) itemView.findViewById(R.id.validityTv);

        }

        @Override
        public void onItemClick(View v, int layoutPosition) {

        }

        @Override
        public void bind(int position) {

            // Skips rows whose index is no longer in the list, for example after a removal that
            // has not yet been redrawn. Also skips when the fragment has left its activity,
            // because getString and the listeners need it.
            if (dataList == null || position > dataList.size() - 1 || getActivity() == null) {
                return;
            }
            final TradeOrderEntity order = dataList.get(position);
            productNameView.setText(order.symbolShow + "");
            purchaseTypeView.setText(order.cmdName + "");
            amountView.setText(order.volume + getString(R.string.hand));
            timeView.setText(order.openTime + "");
            // The symbol's digit count formats both the open price and the latest price, so the
            // two columns show the same precision.
            int digit = CacheManager.getSymbolDigit(order.symbol);
            bidPriceView.setText(DecimalFormatUtil.formatValue(order.openPrice + "", digit));
            //设置最新价格
            if(StringUtils.isBlank(order.latestPrice) && StringUtils.isNotBlank(order.closePrice)) {
                order.latestPrice = order.closePrice;
            }

            currentPriceView.setText(StringUtils.isNotBlank(order.latestPrice) ?
                    DecimalFormatUtil.formatValue(order.latestPrice,digit) : "-");

            // The server sends the string "0" for an unset stop loss or take profit, and that case
            // shows the "unset" label instead.
            holdDamageView.setText("0".equals(order.sl) ? getString(R.string.unset) : order.sl + "");
            holdProfitView.setText("0".equals(order.tp) ? getString(R.string.unset) : order.tp + "");
            chiCangNumView.setText(order.ticket + "");
            validityView.setText(StringUtils.isNotBlank(order.expiration) ? order.expiration : "-");

            chartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), KLineActivity.class)
                            .putExtra("trade_exchange", order.symbol + ""));
                }
            });

            // The holder's collapsed flag is applied on every bind, because visibility is only
            // changed here and in the arrow's click handler.
            arrowButton.setImageResource(collapsed ? R.mipmap.icon_drop_down_black : R.mipmap.icon_drop_up_black);
            middleLayout.setVisibility(collapsed ? View.GONE : View.VISIBLE);
            arrowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling only changes this row's views and does not rebind, so the entity is
                    // untouched.
                    collapsed = !collapsed;
                    arrowButton.setImageResource(collapsed ? R.mipmap.icon_drop_down_black : R.mipmap.icon_drop_up_black);
                    middleLayout.setVisibility(collapsed ? View.GONE : View.VISIBLE);
                }
            });

            // A new listener per bind captures the current holder, position and order. The
            // captured position is only logged; removal later uses the holder's adapter position.
            withdrawOrderView.setOnClickListener(new WithdrawClickListener(this, position, order));

            editOrderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getActivity() != null) {
                        StatisticHelper.addPageActionCount(StatisticKeys.ActionKeys.CHANGE_ORDER);
                        // The whole entity is passed as an extra, which the putExtra overloads
                        // allow only if TradeOrderEntity is Serializable or Parcelable.
                        startActivity(new Intent(getActivity(), TradeEditPendingOrderActivity.class).putExtra("trade_order_entity", order)
                                .putExtra("trade_exchange", order.symbol + "")
                                .putExtra("symbol_show", order.symbolShow + ""));
                    }
                }
            });
        }

        /**
         * Bridges the withdraw button to the confirm dialog and keeps the holder and order the
         * dialog's callback needs.
         */
        class WithdrawClickListener implements View.OnClickListener {

            private OrderViewHolder holder;
            private TradeOrderEntity entity;
            private int position;

            WithdrawClickListener(OrderViewHolder holder, int position, TradeOrderEntity entity) {

                this.holder = holder;
                this.entity = entity;
                this.position = position;
            }

            @Override
            public void onClick(View v) {

                StatisticHelper.addPageActionCount(StatisticKeys.ActionKeys.CANCEL_ORDER);

                // Nothing is sent from here. The cancel request goes out only from
                // WithdrawConfirmCallback.onConfirm, after the user confirms.
                DialogUtil.showCallbackDialog(getActivity(), getString(R.string.gentle_hint), getString(R.string.withdraw_deal_hint),
                        getString(R.string.confirm), getString(R.string.cancel), new WithdrawConfirmCallback(this));
            }

            class WithdrawConfirmCallback extends app.common.generic.ResultCallback {

                WithdrawClickListener listener;

                WithdrawConfirmCallback(WithdrawClickListener listener) {
                    this.listener = listener;
                }

                @Override
                public void onCancel() {
                    super.onCancel();

                    StatisticHelper.addPageActionCount(StatisticKeys.ActionKeys.CANCEL_CANCEL_ORDER);
                }

                @Override
                public void onConfirm() {
                    super.onConfirm();
                    OrderViewHolder holder = listener.holder;
                    // The adapter position is read at confirm time because earlier removals may
                    // have shifted rows since bind. If the holder is detached this gives -1, and
                    // onSuccess then skips the removal.
                    PendingOrderListFragment.this.position = holder.getAdapterPosition();

                    LogUtil.logDebugWithPrefix(TAG, "当前点击的position 及list的长度->" + listener.position + " " + dataList.size());
                    // Sends the cancel request for the captured order. The row is removed only
                    // when the socket reports success.
                    doEditOrder(listener.entity);

                    StatisticHelper.addPageActionCount(StatisticKeys.ActionKeys.CONFIRM_CANCEL_ORDER);
                }
            }

        }

    }

    /**
     * Loads page pageIndex of pending orders into dataList, then decides whether load-more stays
     * enabled. Callers set pageIndex first: onRefresh and onPageVisibleChanged set it to 1, and
     * onLoadMore increments it.
     */
    private void fetchData() {

        if(isLoading) {
            return;
        }

        isLoading = true;

        LogUtil.logDebugWithPrefix(TAG, "fetchData");
        // The page index and size are sent as strings to the "limitStopOrder" order path.
        new SymbolApi().getOrdersByPath("limitStopOrder", new SymbolApi.OrderListRequest(pageIndex + "", pageSize + ""), new ProtoBase.ResultCallback<TradeChiCangListDao>() {
            @Override
            public void onSuccess(TradeChiCangListDao dao) {
                isLoading = false;

                if (refreshLayout != null && refreshLayout.getmSwipeRefreshLayout() != null) {
                    refreshLayout.getmSwipeRefreshLayout().setRefreshing(false);
                }
                // A response without a list ends loading and turns load-more off, leaving the
                // current rows as they are.
                if (dao == null || dao.result == null || dao.result.list == null) {

                    refreshLayout.finishLoading();
                    refreshLayout.setLoadMoreEnabled(false);
                    return;
                }
                if (dataList == null) {
                    dataList = new CopyOnWriteArrayList<>();
                }
                //加载更多

                if (pageIndex == 1) {
                    dataList.clear();
                    holderMap.clear();
                }else {
                    if (dao.result.list.size() == 0) {
                        pageIndex--;
                    }
                }

                if (dao.result.list != null) {

                    dataList.addAll(dao.result.list);

                    // New rows get prices from the cached k-lines straight away, rather than
                    // waiting for the next k-line event.
                    refreshLatestPrices();
                }
                adapter.notifyDataSetChanged();
                refreshLayout.finishLoading();
                // Load-more stays on only while every requested page came back full. For example,
                // with pageSize 20 and pageIndex 2, 35 rows turn it off and 40 rows keep it on.
                if (dataList.size() < pageSize * pageIndex) {
                    refreshLayout.setLoadMoreEnabled(false);
                } else {
                    refreshLayout.setLoadMoreEnabled(true);
                }

            }

            @Override
            public void onFailure(String code, TradeChiCangListDao response) {
                isLoading = false;

                if (getActivity() != null) {
                    // The view updates are posted to the main thread, so this failure path does
                    // not touch views from the callback's thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (refreshLayout != null && refreshLayout.getmSwipeRefreshLayout() != null) {
                                refreshLayout.getmSwipeRefreshLayout().setRefreshing(false);
                                refreshLayout.finishLoading();
                                refreshLayout.setLoadMoreEnabled(false);
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Because the subscription is sticky, the last posted entity is delivered right after
     * registration. BACKGROUND mode runs this off the main thread, which is why notifyItemChanged
     * is posted with runOnUiThread. Every row with a matching symbol is updated, using ASK when
     * cmd is "2" or "4" and BID otherwise.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void refreshKLineData(KLineEntity entity) {
        // The catch also absorbs a NullPointerException when an event arrives before dataList
        // exists.
        try {
            if (StringUtils.isNotBlank(entity.SYMBOL)) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i) != null && entity.SYMBOL.equals(dataList.get(i).symbol)) {
                        if ("2".equals(dataList.get(i).cmd) || "4".equals(dataList.get(i).cmd)) {
                            dataList.get(i).latestPrice = entity.ASK;
                        } else {
                            dataList.get(i).latestPrice = entity.BID;
                        }
                        if (adapter != null && getActivity() != null) {
                            // The loop index is copied into a final variable so the Runnable sees
                            // this row's index, not a later value of i.
                            final int index = i;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyItemChanged(index);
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
     * Fills latestPrice only for rows that have a symbol but no price yet, reading
     * BaseApplication.klineCache keyed by symbol. A cache entry counts only when its LASTPRICE is
     * present, yet the value stored is ASK or BID, chosen by cmd as in refreshKLineData.
     */
    private void refreshLatestPrices() {

        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i) != null && StringUtils.isNotBlank(dataList.get(i).symbol) && StringUtils.isBlank(dataList.get(i).latestPrice)) {
                ConcurrentHashMap<String, KLineEntity> hashMap = BaseApplication.klineCache;
                if (hashMap == null) {
                    continue;
                }
                KLineEntity klineEntity = hashMap.get(dataList.get(i).symbol);
                if (klineEntity != null && klineEntity.LASTPRICE != null) {
                    if ("2".equals(dataList.get(i).cmd) || "4".equals(dataList.get(i).cmd)) {
                        dataList.get(i).latestPrice = klineEntity.ASK;
                    } else {
                        dataList.get(i).latestPrice = klineEntity.BID;
                    }
                    if (adapter!=null) {
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    private void subscribeSymbols(List<TradeOrderEntity> entities) {
        if (entities == null || entities.size() == 0) {
            return;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i) != null && StringUtils.isNotBlank(entities.get(i).symbol)) {
                list.add(entities.get(i).symbol);
            }
        }
        if (getActivity() instanceof TabMainActivity) {
            ((TabMainActivity) getActivity()).updateSubscription(list, true);
        }
    }

    /**
     * Clearing isLoading lets a pull-to-refresh restart from page 1 even while another page
     * request is still running.
     */
    @Override
    public void onRefresh() {
        isLoading = false;
        pageIndex = 1;
        fetchData();
    }

    /**
     * Load-more is ignored while a request is running, so pageIndex is not advanced twice for one
     * page.
     */
    @Override
    public void onLoadMore() {
        if (isLoading) {
            return;
        }
        pageIndex++;
        fetchData();
    }

    /**
     * Only becoming visible has an effect. It then replays cached k-lines, shows the spinner when
     * there are no rows yet, and reloads page 1 unless a request is already running.
     */
    @Override
    public void onPageVisibleChanged(boolean isVisibleToUser) {
        super.onPageVisibleChanged(isVisibleToUser);

        LogUtil.logDebugWithPrefix(TAG, "onPageVisibleChanged->" + isVisibleToUser);

        if (!isVisibleToUser) {
            return;
        }

        // This runs before the isAdded check, so cached k-lines are replayed even when the
        // fragment cannot load data.
        WsDataHelper.pushCachedKLines();

        if (!isAdded()) {
            return;
        }
        if (dataList == null || dataList.size() == 0) {
            if (refreshLayout != null && refreshLayout.getmSwipeRefreshLayout() != null) {
                refreshLayout.getmSwipeRefreshLayout().setRefreshing(true);
            }
        }
        if (!isLoading) {
            pageIndex = 1;
            fetchData();
        }

    }

    /**
     * Replaces webSocket with a new connection to the cancel endpoint. With isEditOrder true, a
     * loading indicator is shown and the pending order is sent from onResponse once the connection
     * opens. doEditOrder uses this path when it finds no usable socket.
     */
    private void initWebSocket(final boolean isEditOrder, final TradeOrderEntity order) {
        if (isEditOrder) {
            showLoading();
        }

        webSocket = WsManagerHelper.connectAndParse(getActivity(), ApiEndpoints.deletePendingOrderPath, new ResultCallback<OpenOrderRequest>() {

            @Override
            public void onInfo(String infoMessage) {
                super.onInfo(infoMessage);
                // Informational messages from the socket end the loading state, so a rejected
                // cancel does not leave the spinner showing.
                ToastUtils.showLong(getActivity(),infoMessage);
                dismissLoading();
            }

            @Override
            public void onResponse(Response response) {
                super.onResponse(response);
                LogUtil.logDebugWithPrefix(TAG, "initWs onOpen->" + isEditOrder);

                // onResponse fires when the connection opens, and only then is the waiting order
                // sent. That call to doEditOrder now finds the socket connected.
                if (isEditOrder) {
                    doEditOrder(order);
                }
            }

            @Override
            public void onSuccess(OpenOrderRequest request) {
                super.onSuccess(request);

                LogUtil.logDebugWithPrefix(TAG, "position->" + position);
                dismissLoading();

                ToastUtils.showLong(getActivity(), request.errorDetail);

                // Removes the row recorded by onConfirm, but only when that index is still valid
                // and the adapter exists. Otherwise it only logs.
                if (position >= 0 && dataList != null && position < dataList.size() && adapter != null) {
                    dataList.remove(position);
                    adapter.notifyItemRemoved(position);

                } else {
                    LogUtil.logDebugWithPrefix(TAG, "未执行notifyItemRemoved");
                }
                // When the last row is gone, a full redraw and finishLoading reset the list's
                // empty and loading state.
                if (dataList != null && dataList.size() == 0) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishLoading();
                    }
                }
            }
        }, OpenOrderRequest.class);

    }

    /**
     * Sends the signed cancel request for one order. With a null order it only shows a toast.
     * Without a connected socket, it hands the order to initWebSocket, which calls back here once
     * the socket opens. The loading indicator shown at the end stays up until onSuccess or onInfo
     * dismisses it.
     */
    private void doEditOrder(TradeOrderEntity order) {

        LogUtil.logDebugWithPrefix(TAG, "doEditOrderOp");

        if (order == null) {
            ToastUtils.showLong(getActivity(), getString(R.string.try_later));
            return;
        }

        if (webSocket == null || !webSocket.isConnected()) {

            initWebSocket(true, order);
            return;
        }


        // The account comes from the cached user info, and the same value goes into both the
        // signature and the request body.
        String account = AppCache.getInstance().cacheDataRoot.userInfoDao.getAccount();

        String ticket = order.ticket;
        // A leading '#' is removed from the ticket, so "#1024" becomes "1024" in both the
        // signature and the request.
        if(ticket != null && ticket.startsWith("#")) {
            ticket = ticket.substring(1,ticket.length());
        }
        // The signing key is read from SharedPreferences under "security_key". If it is blank, a
        // new key is requested and nothing is sent, so the user has to try again.
        String securityKey = SpUtils.getString(getHostContext(), "security_key", "");
        if (StringUtils.isBlank(securityKey)) {
            ToastUtils.showShort(getHostContext(), getString(R.string.try_later));
            ProtoHelper.fetchSecurityKey(getHostContext());
            dismissLoading();
            return;
        }
        // The timestamp is in seconds, and the same value is signed and sent, which keeps the
        // signature and the body consistent.
        long timestamp = DesCryptoUtil.currentTimeSeconds();
        String sign = DesCryptoUtil.encryptWsParams(ApiEndpoints.deletePendingOrderPath, account, securityKey, ticket, false, timestamp);
        WidthdrawOrderParamEntity paramEntity = new WidthdrawOrderParamEntity(order.symbol, ticket + "", order.cmd, account, sign,order.volume,timestamp);
        // Gson turns the parameter entity into the JSON text sent over the socket.
        String json = new com.google.gson.Gson().toJson(paramEntity);
        webSocket.send(json);
        LogUtil.logDebugWithPrefix(TAG, "sendMessage->" + json);

        showLoading();
    }


}
