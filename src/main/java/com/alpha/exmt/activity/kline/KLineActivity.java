/*
 * Shows a candlestick chart and a live quote header for one trading pair, taken from the
 * "trade_exchange" extra and replaceable through onNewIntent or a trade-screen result. Selecting a
 * time tab goes through selectTab, which closes both sockets and calls initHistoryWs. Once the
 * history socket opens, selectTimeScope sends the pair and period, and the first matching reply
 * fills klineEntities oldest-first. The history socket is then closed and reportAppStart opens or
 * reuses the realtime socket, subscribing with the same period. Realtime messages merge into or
 * append to the last candle, and a handler reruns reportAppStart after 10 seconds without a
 * message. Chart and tab choices are kept through SpUtils and restored on start, rotation and pair
 * change, while symbol info, cached quotes and EventBus quotes fill the price labels.
 */
package com.alpha.exmt.activity.kline;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import androidx.core.content.ContextCompat;

import com.alpha.exmt.Base.BaseActivity;
import com.alpha.exmt.Base.BaseApplication;
import com.alpha.exmt.R;
import com.alpha.exmt.activity.BrowserActivity;
import com.alpha.exmt.activity.config.ConfigPageActivity;
import com.alpha.exmt.activity.trade.TradeMarketEntryOrderHomeActivity;
import com.alpha.exmt.activity.trade.depth.DepthFragment;
import com.alpha.exmt.dao.BaseErr;
import com.alpha.exmt.dao.kline.KLineListDao;
import com.alpha.exmt.dao.kline.KLineTypeEntity;
import com.alpha.exmt.dao.trade.ProductDetailEntity;
import com.alpha.exmt.dao.trade.ProductDetailWholeEntity;
import com.alpha.exmt.dao.trade.SymbolInfoDao;
import com.alpha.exmt.dao.user.UserSimpleInfoDao;
import com.alpha.exmt.proto.ProtoBase;
import com.alpha.exmt.widget.ladder.LadderTextView;
import com.github.fujianlian.klinechart.BaseKLineChartView;
import com.github.fujianlian.klinechart.DataHelper;
import com.github.fujianlian.klinechart.KLineChartAdapter;
import com.github.fujianlian.klinechart.KLineChartView;
import com.github.fujianlian.klinechart.KLineEntity;
import com.github.fujianlian.klinechart.SettingConfigListener;
import com.github.fujianlian.klinechart.draw.MainMapStatus;
import com.github.fujianlian.klinechart.formatter.DateFormatter;
import com.github.fujianlian.klinechart.formatter.ValueFormatter;
import com.google.gson.Gson;

import api.request.SymbolApi;
import api.request.UserApi;
import app.kline.KLinePeriod;
import app.constants2.PrefKeys;
import app.net.ws.WebSocketClient;
import app.net.ws.WsManagerHelper;
import app.net.callback.ConnectionErrorHandler;
import app.kline.KLineViewHelper;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.AppUtils;
import app.util.TradeDataUtil;
import app.util.ListUtils;
import app.util.LogUtil;
import app.util.SpUtils;
import app.common.generic.ResultCallback;
import app.constants2.ApiEndpoints;
import app.constants2.H5Urls;
import app.util.data.DataHelper2;
import app.statistics.StatisticHelper;
import app.statistics.StatisticKeys;
import app.webshare.DepthPopupWindow;
import app.webshare.KLineSelectionTypePopWindow;
import app.dialog.transfer.KLineIndexDialog;
import app.ui.statusbar.StatusBarUtil;

import okhttp3.Response;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * K线图
 */
public class KLineActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code passed to startActivityForResult in openTradeActivity; onActivityResult reacts
     * only to a result carrying this code together with RESULT_OK.
     */
    public static final int REQUEST_TRADE = 1000;
    public String TAG = "KLineActivity";
    public LinearLayout subTitleLl, depthScopeLl;
    public TextView titleTv, title2Tv, subTitleTv, subTitle2Tv;
    public TextView spreadDepthTv;
    public LinearLayout depthTitleLl;
    public LinearLayout underLineLl;
    public KLineChartView kLineChartView;
    /**
     * 分时图
     */
    public TextView fenTextTv;
    /**
     * 5分钟
     */
    public TextView fiveMinuteTv;
    /**
     * 30分钟
     */
    public TextView thirtyMinuteTv;
    /**
     * 1小时
     */
    public TextView oneHourTv;
    /**
     * 4小时
     */
    public TextView fourHourTv;
    /**
     * 日线
     */
    public TextView dayTv;
    /**
     * 更多选项
     */
    public TextView selectionTv;
    /**
     * 1分钟（横屏模式）
     */
    public TextView oneMinuteHideTv;
    /**
     * 15分钟（横屏模式）
     */
    public TextView fifteenMinuteHideTv;
    /**
     * 2小时（横屏模式）
     */
    public TextView twoHourHideTv;
    /**
     * 周线（横屏模式）
     */
    public TextView weekHideTv;
    /**
     * 月线（横屏模式）
     */
    public TextView monthHideTv;
    public TextView curPriceTv;
    public TextView rangeTv;
    public TextView timeTv;
    public TextView openTv;
    public TextView highTv;
    public TextView closeTv;
    public TextView lowTv;
    public LinearLayout tabRootLl;

    /**
     * 返回键
     **/
    public ImageView backIv;
    /**
     * 即时行情视图
     **/
    public View instantQuotationView;
    /**
     * 分割线
     **/
    public View topGapView;
    public View bottomGapView;

    public TextView open2Tv;
    public TextView high2Tv;
    public TextView close2Tv;
    public TextView low2TvField;
    public LadderTextView sellLadderTv, buyLadderTv;
    public TextView distanceTv;
    /**
     * 收藏图标
     **/
    public ImageView collectIv, rightIv;
    public TextView orientationTv;
    public ImageView orientation2Tv;

    /**
     * Name and time scope chosen in the "more" popup, or rebuilt from preferences by
     * loadTradeExchange and toggleOrientation. selectTimeScope reads its time scope only when
     * selectionTv is the selected tab, and sends nothing when that scope is blank.
     */
    public KLineTypeEntity klineType;

    /**
     * Receives the whole klineEntities list through addFooterData followed by notifyDataSetChanged
     * after every history load and every realtime update.
     */
    public KLineChartAdapter kLineAdapter;
    /**
     * 行情数据
     **/
    public List<KLineEntity> klineEntities = new ArrayList<>(2000);

    /**
     * 请求的K线数据条数
     **/
    public int klineCount = 1440;

    /**
     * 历史数据加载完成后、重新订阅之前为true，此时忽略收到的即时数据
     **/
    public boolean staleData = false;
    /**
     * Holds the view id of the active time tab, not a position index. onClick returns early when
     * the tapped id equals it, and every reconnect path passes it to initHistoryWs so the same
     * scope is loaded again.
     */
    public int selectedTab = 0;
    /**
     * 当前点击K线的交易对id
     **/
    public String tradeExchange = "";

    /**
     * Last period string sent by sendKLineMessage. sendSubscribe reuses it, so the realtime
     * subscription always names the period whose history was just requested.
     */
    public String period = "";

    /**
     * 是否显示子图
     **/
    public boolean childDrawVisible;
    /**
     * 主图的展示线型信息
     **/
    public int mainDrawType;
    /**
     * 是否显示子图
     **/
    public int subDrawType = 1;
    /**
     * 副图展示详情
     **/
    public int childPosition;
    /**
     * 是否是分时图
     **/
    public boolean timeDivision;
    /**
     * 是否允许交易
     **/
    public boolean allowTrade = false;
    /**
     * Watchdog for the realtime socket. Each realtime message clears it and queues message 0 to
     * fire 10 seconds later, so handleMessage only runs (and calls reportAppStart) when no message
     * arrived for that long.
     */
    public KLineHandler uiHandler;


    /**
     * 弹窗最后关闭的时间
     **/
    public long lastClickTime = 0;

    /**
     * 第一次报价
     **/
    public boolean firstQuote = true;
    /**
     * 收盘价
     **/
    public String closePrice;

    /**
     * Created lazily on the first tap of selectionTv and reused afterwards. popupShowing mirrors
     * its state: it is set true when the popup is shown and false in the onDismiss callback.
     */
    public KLineSelectionTypePopWindow klineTypePopup;
    public boolean popupShowing;

    /**
     * Replaced by the symbol info response in loadSymbolInfo. It supplies the link opened by
     * rightIv, the symbolShow extra for trading, the digits used for the spread and the favourite
     * flag toggled by collectTradeExchange.
     */
    public ProductDetailWholeEntity productDetail;
    public DepthPopupWindow depthPopup;

    public boolean reconnecting = true;
    /**
     * 历史数据的长连接
     **/
    public WebSocketClient historyWs;
    /**
     * 即时数据的长连接
     **/
    public WebSocketClient realtimeWs;

    /**
     * The first onAvailable after registering the network callback is ignored through this flag;
     * only later callbacks, such as after a connection comes back, trigger a reload.
     */
    public boolean firstLaunch = true;
    /**
     * Login state last seen by this screen. onStart, onRestart and network recovery compare it
     * with isLoggedIn(), and when the user has logged in meanwhile they reload symbol info with
     * onlyCollected=true to refresh the favourite icon.
     */
    public boolean loggedIn;
    /**
     * Ensures startAnimation runs only for the first history load of this activity, not again on
     * each tab or pair switch.
     */
    public boolean animationStarted;
    /**
     * Kept so onDestroy can unregister the same callback that registerNetworkCallback passed to
     * requestNetwork.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * The trade screen may hand back another pair under "trade_exchange". Only a non-empty pair
     * that differs from the current one triggers loadTradeExchange, which reloads caches, tab data
     * and symbol info for it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TRADE && resultCode == RESULT_OK) {
            if (data != null) {
                String newTradeExchange = data.getStringExtra("trade_exchange");
                if (!TextUtils.isEmpty(newTradeExchange) && !newTradeExchange.equals(tradeExchange)) {
                    LogUtil.logDebugWithPrefix(TAG, "onActivityResult,判定交易对不同，需要重新请求交易对信息——>" + newTradeExchange);
                    tradeExchange = newTradeExchange;
                    loadTradeExchange(newTradeExchange);
                }
            }
        }
    }

    /**
     * In landscape, back first returns to portrait through toggleOrientation; only in portrait
     * does it leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            toggleOrientation();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Handles every time tab registered in initListener. selectionTv toggles the period popup, and
     * a choice made there is stored and then selected like any other tab. All other tabs are
     * ignored when already selected; otherwise the tab is stored and selectTab reloads the data
     * for it.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == selectionTv.getId()) {
            LogUtil.logDebugWithPrefix(TAG,
                    "点击了更多项");
            if (klineTypePopup == null) {
                klineTypePopup = new KLineSelectionTypePopWindow(getActivity(), selectionTv, new ResultCallback<KLineTypeEntity>() {
                    @Override
                    public void onDismiss() {
                        super.onDismiss();
                        popupShowing = false;
                        lastClickTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onResult(KLineTypeEntity kLineTypeEntity) {
                        super.onResult(kLineTypeEntity);
                        LogUtil.logDebugWithPrefix(TAG, "选择了" + kLineTypeEntity.getName() + " " + kLineTypeEntity.getTimeScope());
                        klineType = kLineTypeEntity;
                        // Both name and time scope are stored so that loadTradeExchange and
                        // toggleOrientation can restore this choice on the next pair or after
                        // rotation.
                        SpUtils.put(getActivity(), "kline_type_name", kLineTypeEntity.getName());//选择的类型
                        SpUtils.put(getActivity(), PrefKeys.KlineKeys.klineTimeScope, kLineTypeEntity.getTimeScope());
                        if (klineType != null && StringUtils.isNotBlank(klineType.getName())) {
                            selectionTv.setText(klineType.getName());
                        }
                        selectTab(selectionTv.getId());
                    }
                });
                klineTypePopup.showBelow();
                popupShowing = true;
            } else {
                LogUtil.logDebugWithPrefix(TAG, "当前判定弹窗显示->" + popupShowing);
                // onDismiss stamps lastClickTime, so a tap within 200 ms of the popup closing is
                // dropped. Without this gap, the same tap that dismissed the popup would reopen it
                // at once.
                if (System.currentTimeMillis() - lastClickTime > 200) {
                    if (popupShowing) {
                        klineTypePopup.hide();
                    } else {
                        klineTypePopup.showBelow();
                        popupShowing = true;
                    }
                }
            }
        } else {
            // Re-tapping the active tab does nothing, so the sockets are not torn down just to
            // reload the same scope.
            if (selectedTab == v.getId()) {
                return;
            }
            // The tab text is saved as the type name only for plain K-line tabs. Time-sharing mode
            // is tracked separately through "is_time_division", which selectTab writes.
            if (v.getId() != fenTextTv.getId() && v.getId() != selectionTv.getId()) {
                if (v instanceof TextView) {
                    SpUtils.put(getActivity(), "kline_type_name", ((TextView) v).getText().toString());
                }
            }
            selectTab(v.getId());
        }
    }

    /**
     * Closes and nulls both sockets and drops the candle list. It also removes queued watchdog
     * messages, so KLineHandler cannot reconnect after the page is gone, and unregisters the
     * network callback.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (historyWs != null) {
            historyWs.disconnect();
            historyWs = null;
        }
        if (realtimeWs != null) {
            realtimeWs.disconnect();
            realtimeWs = null;
        }
        if (klineEntities != null) {
            klineEntities.clear();
            klineEntities = null;
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (networkCallback != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
            networkCallback = null;
        }
    }

    /**
     * Uses the same rule as onActivityResult: a non-empty "trade_exchange" extra that differs from
     * the current pair reloads everything for it, while an empty or identical extra is ignored.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String newTradeExchange = intent.getStringExtra("trade_exchange");
            if (!TextUtils.isEmpty(newTradeExchange) && !newTradeExchange.equals(tradeExchange)) {
                LogUtil.logDebugWithPrefix(TAG, "onNewIntent,判定交易对不同，需要重新请求交易对信息——>" + newTradeExchange);
                tradeExchange = newTradeExchange;
                loadTradeExchange(newTradeExchange);
            }
        }
    }

    /**
     * When the realtime socket has dropped, history is reloaded first, because realtime is only
     * restarted after a history reply arrives. The favourite state is also refreshed if the user
     * logged in while away.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (realtimeWs != null && !realtimeWs.isConnected()) {
            LogUtil.logDebugWithPrefix(TAG, "onRestart,获取即时行情的长连接断开，重新建立历史与即时数据的长连接");
            initHistoryWs(selectedTab);
        }
        if (!loggedIn && isLoggedIn()) {
            loggedIn = true;
            loadSymbolInfo(true);
        }
    }

    /**
     * Same checks as onRestart. The Android lifecycle calls onStart after every onRestart, so on a
     * return from the background both run in turn.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (realtimeWs != null && !realtimeWs.isConnected()) {
            LogUtil.logDebugWithPrefix(TAG, "onRestart,获取即时行情的长连接断开，重新建立历史与即时数据的长连接");
            initHistoryWs(selectedTab);
        }
        if (!loggedIn && isLoggedIn()) {
            loggedIn = true;
            loadSymbolInfo(true);
        }
    }

    /**
     * Sticky EventBus subscriber on the main thread, so the latest posted KLineEntity is also
     * delivered on registration. Quotes are skipped while the page is not started, and any
     * exception is caught so one bad quote cannot break the subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshKLineData(KLineEntity kLineEntity) {
        if (!isStarted()) {
            LogUtil.logVerbose(TAG, "页面不可见，不进行ui更新");
            return;
        }
        try {
            updateRealtimeEntity(kLineEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows "-" in the four header price labels until new values arrive. updatePriceViews cannot
     * parse "-", so the next high and low it receives are always written.
     */
    private void resetPriceViews() {
        openTv.setText("-");
        closeTv.setText("-");
        highTv.setText("-");
        lowTv.setText("-");
    }


    /**
     * Sends {"SYMBOL": pair, "PERIOD": period, "SUBSCRIBE": "1"} on the realtime socket as JSON
     * text and then clears staleData, so realtime pushes are applied again. If building or sending
     * throws, the exception is caught and staleData stays unchanged.
     */
    private void sendSubscribe() {
        if (realtimeWs != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("SYMBOL", "" + tradeExchange);
                jsonObject.put("PERIOD", "" + period);
                jsonObject.put("SUBSCRIBE", "1");//订阅
                if (realtimeWs != null) {
                    LogUtil.logDebugWithPrefix(TAG, "sendMessage->" + jsonObject.toString());
                    realtimeWs.send(jsonObject.toString());
                    staleData = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 调整ui逻辑
     **/
    private void updateLadderColors() {
        // When trading is allowed, the sell ladder is red, the buy ladder is green and both are
        // enabled; otherwise both are gray and disabled.
        if (allowTrade) {
            sellLadderTv.setSelectedColor(getResources().getColor(R.color.mt_red));
            buyLadderTv.setSelectedColor(getResources().getColor(R.color.mt_green));

        } else {
            sellLadderTv.setSelectedColor(getResources().getColor(R.color.gray));
            buyLadderTv.setSelectedColor(getResources().getColor(R.color.gray));
        }
        sellLadderTv.setEnabled(allowTrade);
        buyLadderTv.setEnabled(allowTrade);
    }

    /**
     * 判定是否可以使用交易功能
     **/
    private void checkTradePermission() {
        if (!isLoggedIn()) {
            allowTrade = true;
            updateLadderColors();
            return;
        }
        new UserApi().getUserInfo(new UserApi.UserInfoRequest(), new ProtoBase.ResultCallback<UserSimpleInfoDao>() {
            @Override
            public void onSuccess(UserSimpleInfoDao userSimpleInfoDao) {
                if (userSimpleInfoDao != null && userSimpleInfoDao.result != null) {
                    try {
                        if (userSimpleInfoDao.result.allowTrade.equals("111")) {
                            allowTrade = true;
                        } else if (userSimpleInfoDao.result.allowTrade.equals("100")) {
                            allowTrade = false;
                        }
                        updateLadderColors();
                    } catch (Exception e) {
                        e.printStackTrace();
                        updateLadderColors();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg, UserSimpleInfoDao userSimpleInfoDao) {
                allowTrade = false;
                updateLadderColors();
            }
        });
    }

    /**
     * 展示盘口的弹窗
     **/
    private void showDepthPopup() {
        // Created once and reused; loadTradeExchange hands a new symbol to its depth fragment.
        // The depth title is hidden while the popup is open and shown again in onClose.
        if (depthPopup == null) {
            depthPopup = new DepthPopupWindow(KLineActivity.this, bottomGapView, tradeExchange, new ResultCallback() {
                @Override
                public void onClose() {
                    super.onClose();
                    depthTitleLl.setVisibility(View.VISIBLE);
                }
            });
        }
        depthTitleLl.setVisibility(View.INVISIBLE);
        depthPopup.show();
    }

    /**
     * 编辑k线绘制参数信息
     **/
    private void showDrawParamsDialog() {
        // Opens the indicator dialog seeded with the current main, sub and child settings. On
        // selection, each part that changed is applied to the chart and persisted, and unchanged
        // parts are left alone. subDrawType 0 hides the sub chart; any other value shows
        // childPosition.
        new KLineIndexDialog(getActivity(), mainDrawType, subDrawType, childPosition, new KLineIndexDialog.SelectionListener() {
            @Override
            public void onSelected(int newMainPosition, int newSubPosition, int newChildPosition) {
                LogUtil.logDebugWithPrefix(TAG, "onDrawParamsSelected->" + newMainPosition + " " + newSubPosition + " " + newChildPosition);
                //主图绘制详情
                if (mainDrawType != newMainPosition) {
                    mainDrawType = newMainPosition;
                    kLineChartView.hideSelectData();
                    // MainMapStatus.values()[index] needs the dialog's index to lie within the
                    // enum. The same index is saved as "main_draw_type" and read back by
                    // initDrawSettings.
                    kLineChartView.changeMainDrawType(MainMapStatus.values()[newMainPosition]);
                    SpUtils.put(getActivity(), "main_draw_type", newMainPosition);
                }
                //子图绘制详情
                if (subDrawType != newSubPosition) {
                    subDrawType = newSubPosition;
                    kLineChartView.hideSelectData();
                    if (newSubPosition == 0) {
                        //关闭子图
                        kLineChartView.hideChildDraw();
                        childDrawVisible = false;
                        SpUtils.put(getActivity(), "is_show_child_draw", false);
                    } else {
                        //开启子图
                        kLineChartView.setChildDraw(childPosition);
                        childDrawVisible = true;
                        SpUtils.put(getActivity(), "is_show_child_draw", true);
                    }
                }
                //指标展示
                if (childPosition != newChildPosition) {
                    //展示具体的子图
                    childPosition = newChildPosition;
                    SpUtils.put(getActivity(), "child_position", childPosition);
                    // The new indicator is stored even while the sub chart is off, so turning it
                    // on later shows it; it is drawn only when newSubPosition is not 0. Example:
                    // sub 0 to 1 together with child 0 to 2 first draws child 0 at the
                    // setChildDraw above, and then replaces it with child 2 here.
                    if (!(newSubPosition == 0)) {
                        kLineChartView.hideSelectData();
                        kLineChartView.setChildDraw(newChildPosition);
                    }
                }
            }
        });
    }

    /**
     * 建立即时行情的长连接并订阅
     **/
    private void reportAppStart() {
        LogUtil.logDebugWithPrefix(TAG, "fetchRealTimeSocketData");
        // A realtime socket that is still connected is reused and only resubscribed with the
        // current period. Otherwise a new socket is opened, and it subscribes in onResponse once
        // the connection is open.
        if (realtimeWs == null || !realtimeWs.isConnected()) {
            realtimeWs = WsManagerHelper.connect(this, ApiEndpoints.subKlinePricePath, new ConnectionErrorHandler() {
                @Override
                public void onResponse(Response response) {
                    super.onResponse(response);
                    LogUtil.logDebugWithPrefix(TAG, "fetchRealTimeSocketData onOpen");
                    sendSubscribe();
                }

                @Override
                public void onMessage(String text) {
                    super.onMessage(text);
                    // Each message restarts the watchdog: 10 * 1000 ms. If 10 seconds pass without
                    // a message, KLineHandler calls this method again to reconnect or resubscribe.
                    uiHandler.removeCallbacksAndMessages(null);
                    uiHandler.sendEmptyMessageDelayed(0, 10 * 1000);
                    LogUtil.logVerbose(TAG, "onMessage realtime->" + text);
                    // staleData is set true when a history reply finishes and cleared by
                    // sendSubscribe, so pushes arriving between those two points, still for the
                    // old subscription, are dropped.
                    if (staleData) {
                        LogUtil.logErrorWithPrefix(TAG, "当前的即时数据为上一个时间域的数据，不进行刷新直接返回");
                        return;
                    }
                    try {
                        KLineEntity kLineEntity = new Gson().fromJson(text, KLineEntity.class);
                        //条件达成则更新ui
                        if (!kLineEntity.BID.isEmpty() && !kLineEntity.ASK.isEmpty()) {
                            setCurPriceText(String.valueOf(kLineEntity.CLOSE));

                            String newBid = StringUtils.stripTrailingZeros(ValueFormatter.format(kLineEntity.BID));
                            String newAsk = StringUtils.stripTrailingZeros(ValueFormatter.format(kLineEntity.ASK));
                            //买入、卖出价更新
                            sellLadderTv.setTextContent(getString(R.string.sell_out) + "  " + newBid);
                            //更新当前价
                            curPriceTv.setText(newBid);
                            buyLadderTv.setTextContent(newAsk + "  " + getString(R.string.buy_in));
                            LogUtil.logVerbose(TAG, "refreshDataView bidAndReal oldBid " + ValueFormatter.format(kLineEntity.BID) + " " + newBid + "  " + newAsk);
                        }
                        // onDestroy sets the list to null; recreating it here keeps the following
                        // code from dereferencing null.
                        if (klineEntities == null) {
                            //初始化新的数据集合
                            klineEntities = new ArrayList<>(2000);
                        }
                        if (kLineEntity == null || StringUtils.isBlank(kLineEntity.TIMESTAMP)) {
                            return;
                        }
                        // currentSize is the index of the last, newest candle. History is loaded
                        // before subscribing, so the list normally holds candles; on an empty list
                        // get(-1) throws and the catch below ends handling of this message.
                        int currentSize = klineEntities.size() - 1;
                        LogUtil.logVerbose(TAG, "当前与最后的时间戳->" + kLineEntity.TIMESTAMP + " " + klineEntities.get(currentSize).TIMESTAMP);
                        //时间不同添加，相同的替换但是不做自动推进的处理(需要进行对比)
                        if (kLineEntity.TIMESTAMP.equals(klineEntities.get(currentSize).TIMESTAMP)) {
                            klineEntities.get(currentSize).HIGH = kLineEntity.HIGH;
                            klineEntities.get(currentSize).OPEN = kLineEntity.OPEN;
                            klineEntities.get(currentSize).LOW = kLineEntity.LOW;
                            klineEntities.get(currentSize).CLOSE = kLineEntity.CLOSE;
                            LogUtil.logVerbose(TAG, "当前与最后的时间戳->" + " 相同" + kLineEntity.TIMESTAMP + " " + klineEntities.get(currentSize).TIMESTAMP + " " + selectedTab);
                        } else {
                            if (kLineEntity.TIMESTAMP.compareToIgnoreCase(klineEntities.get(currentSize).TIMESTAMP) > 0) {
                                klineEntities.add(kLineEntity);
                                LogUtil.logVerbose(TAG, "当前与最后的时间戳->" + " 不同大于" + kLineEntity.TIMESTAMP + " " + klineEntities.get(currentSize).TIMESTAMP + " " + selectedTab);
                            } else {

                                LogUtil.logVerbose(TAG, "当前与最后的时间戳->" + " 不同小于" + kLineEntity.TIMESTAMP + " " + klineEntities.get(currentSize).TIMESTAMP + " " + selectedTab);
                            }
                        }
                        // Recomputes the values the chart derives from the whole list on every
                        // message, so this work grows with the number of candles held.
                        DataHelper.calculate(klineEntities);
                        // runOnUiThread runs the block at once when already on the main thread and
                        // otherwise posts it there, so the adapter and chart are only touched on
                        // the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                kLineAdapter.addFooterData(klineEntities);
                                kLineAdapter.notifyDataSetChanged();
                                kLineChartView.refreshEnd();
                            }
                        });
                        // The header follows the live candle only while no candle is selected on
                        // the chart and a previous close is known; while a selection is held, the
                        // header stays on it.
                        if (kLineChartView != null && !kLineChartView.isSelected() && StringUtils.isNotBlank(closePrice) && ListUtils.isNotEmpty(klineEntities)) {
                            KLineViewHelper.updateCurrentPrice(getApplicationContext(), klineEntities, klineEntities.size() - 1, kLineEntity, timeTv, openTv, highTv, lowTv, closeTv, rangeTv, true, closePrice, true);
                        }
                        // Passing null for open and close means only high and low are merged;
                        // updatePriceViews keeps whichever high is larger and whichever low is
                        // smaller than the values already shown.
                        updatePriceViews(kLineEntity.SYMBOL, null, null, String.valueOf(kLineEntity.getLowPrice()), String.valueOf(kLineEntity.getHighPrice()));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            });
        } else {
            LogUtil.logDebugWithPrefix(TAG, "连接未断开，基于当前连接进行即时数据重新订阅");
            sendSubscribe();
        }
    }

    /**
     * The title view opens ConfigPageActivity only when AppUtils.registerClick invokes its
     * callback. backIv was looked up with R.id.backIv, so both listener assignments target the
     * same view and the second one replaces the first with the same behaviour.
     */
    private void initTitleListeners() {
        //调起配置页面
        findViewById(R.id.titleView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.registerClick(new AppUtils.OnClickCountListener() {
                    @Override
                    public void onTriggered() {
                        startActivity(new Intent(getActivity(), ConfigPageActivity.class));
                    }
                });

            }
        });
        findViewById(R.id.backIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The link opens only after symbol info has loaded and symbolLink is not blank; taps
        // before that do nothing.
        rightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (productDetail != null && StringUtils.isNotBlank(productDetail.symbolLink)) {
                    startActivity(new Intent(getActivity(), BrowserActivity.class).putExtra("url", productDetail.symbolLink));
                }
            }
        });
        orientationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.logDebugWithPrefix(TAG, "点击了横竖屏切换");
                toggleOrientation();
            }
        });
        orientation2Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.logDebugWithPrefix(TAG, "点击了横竖屏切换");
                toggleOrientation();
            }
        });
        // The sell ladder opens trading in sell mode (true) and the buy ladder in buy mode
        // (false); openTradeActivity applies the login and repeat-tap checks.
        sellLadderTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTradeActivity(true);
            }
        });
        buyLadderTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTradeActivity(false);
            }
        });
    }

    /**
     * Restores the chart settings from preferences with these defaults: main draw index 0, child
     * chart visible, indicator index 0 and time-sharing off. subDrawType is derived as 1 when the
     * child chart is visible and 0 otherwise, matching the dialog's encoding. Needs kLineChartView
     * to be bound already.
     */
    private void initDrawSettings() {
        loggedIn = isLoggedIn();
        depthScopeLl.setVisibility(View.GONE);
        mainDrawType = SpUtils.get(getActivity(), "main_draw_type", 0);//主图线型
        childDrawVisible = SpUtils.get(getActivity(), "is_show_child_draw", true);//是否展示子图
        subDrawType = childDrawVisible ? 1 : 0;
        childPosition = SpUtils.get(getActivity(), "child_position", 0);//指标的展示详情
        timeDivision = SpUtils.get(getActivity(), "is_time_division", false);
        //绘制主线型
        kLineChartView.setMainDrawLine(timeDivision);
        kLineChartView.changeMainDrawType(MainMapStatus.values()[mainDrawType]);
        if (childDrawVisible) {
            kLineChartView.setChildDraw(childPosition);
        } else {
            kLineChartView.hideChildDraw();
        }
    }

    /**
     * Switches orientation together with the views each layout uses. Landscape hides the title and
     * bottom bars, goes full screen and shows the 1m, 15m, week and month tabs while hiding the
     * "more" tab; portrait reverses this. In time-sharing mode the selected tab is left alone.
     */
    private void toggleOrientation() {
        LogUtil.logDebugWithPrefix(TAG, "judgeChangeOrientationStatus");
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖向展示
            toggleFullscreenViews(false);
            subTitleLl.setVisibility(View.GONE);
            topGapView.setVisibility(View.VISIBLE);
            orientationTv.setVisibility(View.VISIBLE);
            orientationTv.setBackgroundResource(R.mipmap.spread_out);
            orientation2Tv.setVisibility(View.GONE);
            findViewById(R.id.rootLl).setFitsSystemWindows(true);
            setFullScreen(false);
            StatusBarUtil.setColor(this, getResources().getColor(R.color.CL_APP_MAIN));

            oneMinuteHideTv.setVisibility(View.GONE);
            fifteenMinuteHideTv.setVisibility(View.GONE);
            weekHideTv.setVisibility(View.GONE);
            monthHideTv.setVisibility(View.GONE);
            findViewById(R.id.oneMinuteHideLineView).setVisibility(View.GONE);
            findViewById(R.id.fifteenMinuteHideLineView).setVisibility(View.GONE);
            findViewById(R.id.weekHideLineView).setVisibility(View.GONE);
            findViewById(R.id.monthHideLineView).setVisibility(View.GONE);

            findViewById(R.id.selectionLineView).setVisibility(View.VISIBLE);
            findViewById(R.id.selectionFl).setVisibility(View.VISIBLE);

            // MINUTE_1440 is the default when no scope is stored and matches no case here, so the
            // tab stays as it is. Example: a stored MINUTE_15 puts the fifteen_m text on
            // selectionTv, rebuilds klineType with that scope and reloads through the "more" tab.
            String localTimeScope = SpUtils.get(this, PrefKeys.KlineKeys.klineTimeScope, KLinePeriod.MINUTE_1440);

            if (localTimeScope != null) {
                if (!timeDivision) {
                    switch (localTimeScope) {
                        case KLinePeriod.MINUTE_1: {
                            selectionTv.setText(getString(R.string.one_m));
                            klineType = new KLineTypeEntity(selectionTv.getText().toString(), localTimeScope);
                            selectTab(selectionTv.getId());
                            break;
                        }
                        case KLinePeriod.MINUTE_15: {
                            selectionTv.setText(getString(R.string.fifteen_m));
                            klineType = new KLineTypeEntity(selectionTv.getText().toString(), localTimeScope);
                            selectTab(selectionTv.getId());

                            break;
                        }
                        case KLinePeriod.MINUTE_43200: {
                            selectionTv.setText(getString(R.string.month_k));
                            klineType = new KLineTypeEntity(selectionTv.getText().toString(), localTimeScope);
                            selectTab(selectionTv.getId());

                            break;
                        }
                        case KLinePeriod.MINUTE_10080: {
                            selectionTv.setText(getString(R.string.week_k));
                            klineType = new KLineTypeEntity(selectionTv.getText().toString(), localTimeScope);
                            selectTab(selectionTv.getId());

                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横向展示
            toggleFullscreenViews(true);
            topGapView.setVisibility(View.GONE);
            subTitleLl.setVisibility(View.VISIBLE);
            orientationTv.setVisibility(View.GONE);
            orientationTv.setBackgroundResource(R.mipmap.strech_in);
            orientation2Tv.setBackgroundResource(R.mipmap.strech_in);
            orientation2Tv.setVisibility(View.VISIBLE);
            findViewById(R.id.rootLl).setFitsSystemWindows(false);
            setFullScreen(true);
            oneMinuteHideTv.setVisibility(View.VISIBLE);
            fifteenMinuteHideTv.setVisibility(View.VISIBLE);
            weekHideTv.setVisibility(View.VISIBLE);
            monthHideTv.setVisibility(View.VISIBLE);
            findViewById(R.id.oneMinuteHideLineView).setVisibility(View.VISIBLE);
            findViewById(R.id.fifteenMinuteHideLineView).setVisibility(View.VISIBLE);
            findViewById(R.id.weekHideLineView).setVisibility(View.VISIBLE);
            findViewById(R.id.monthHideLineView).setVisibility(View.VISIBLE);

            findViewById(R.id.selectionLineView).setVisibility(View.GONE);
            findViewById(R.id.selectionFl).setVisibility(View.GONE);

            // Example: a stored MINUTE_10080 selects weekHideTv, its history is requested again,
            // and selectTimeScope stores MINUTE_10080 once more. Scopes with a visible portrait
            // tab keep the current tab.
            String timeScope1 = SpUtils.get(this, PrefKeys.KlineKeys.klineTimeScope, KLinePeriod.MINUTE_1440);

            if (timeScope1 != null) {
                if (!timeDivision) {
                    switch (timeScope1) {
                        case KLinePeriod.MINUTE_1: {
                            selectTab(oneMinuteHideTv.getId());
                            break;
                        }
                        case KLinePeriod.MINUTE_15: {
                            selectTab(fifteenMinuteHideTv.getId());
                            break;
                        }
                        case KLinePeriod.MINUTE_43200: {
                            selectTab(monthHideTv.getId());
                            break;
                        }
                        case KLinePeriod.MINUTE_10080: {
                            selectTab(weekHideTv.getId());

                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * 监听网络的断开与否
     **/
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void registerNetworkCallback() {
        // The callback is assigned to networkCallback inside the same call, so onDestroy can
        // unregister it. Only onAvailable does work; onLost just calls the superclass.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            connectivityManager.requestNetwork(new NetworkRequest.Builder().build(), networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    // The first onAvailable arrives while the page is already loading its data, so
                    // it is skipped; later ones repeat the onStart checks.
                    if (firstLaunch) {
                        LogUtil.logErrorWithPrefix(TAG, "Kline is first");
                        firstLaunch = false;
                        return;
                    }
                    // ConnectivityManager delivers these callbacks on its own thread, not the main
                    // thread, so socket and view work is moved to the main thread first.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (realtimeWs != null && !realtimeWs.isConnected()) {
                                LogUtil.logDebugWithPrefix(TAG, "onRestart,获取即时行情的长连接断开，重新建立历史与即时数据的长连接");
                                initHistoryWs(selectedTab);
                            }
                            if (!loggedIn && isLoggedIn()) {
                                loggedIn = true;
                                loadSymbolInfo(true);
                            }
                        }
                    });

                }

                @Override
                public void onLost(Network network) {
                    super.onLost(network);
                }
            });
        }
    }


    /**
     * The extra may be missing, in which case tradeExchange is null and the cache lookups in
     * loadTradeExchange are skipped. loadTradeExchange then selects a tab, which opens the history
     * socket.
     */
    @Override
    public void initView() {
        super.initView();
        if (getIntent() != null) {
            tradeExchange = getIntent().getStringExtra("trade_exchange");
        }
        LogUtil.logDebugWithPrefix(TAG, "initMData->" + tradeExchange);
        //初次进入页面进行交易对查询
        loadTradeExchange(tradeExchange);
    }

    /**
     * Routes every time tab through onClick. Both chart setting callbacks open the same indicator
     * dialog regardless of which part was tapped.
     */
    @Override
    public void initListener() {
        super.initListener();
        //不同的时间对展示不同的数据
        fenTextTv.setOnClickListener(KLineActivity.this);//分时图
        fiveMinuteTv.setOnClickListener(KLineActivity.this);
        thirtyMinuteTv.setOnClickListener(KLineActivity.this);//30分钟
        oneHourTv.setOnClickListener(KLineActivity.this);//1小时
        fourHourTv.setOnClickListener(KLineActivity.this);//4小时
        dayTv.setOnClickListener(KLineActivity.this);//日线
        selectionTv.setOnClickListener(KLineActivity.this);//更多选项
        oneMinuteHideTv.setOnClickListener(KLineActivity.this);//1分钟
        fifteenMinuteHideTv.setOnClickListener(KLineActivity.this);//15分钟
        twoHourHideTv.setOnClickListener(KLineActivity.this);//2小时
        weekHideTv.setOnClickListener(KLineActivity.this);//周
        monthHideTv.setOnClickListener(KLineActivity.this);//月

        kLineChartView.setSettingConfigListener(new SettingConfigListener() {
            @Override
            public void onChildDrawSettingConfigChanged(String configName) {
                showDrawParamsDialog();
            }

            @Override
            public void onMainDrawSettingConfigChanged(MainMapStatus mainMapStatus) {
                showDrawParamsDialog();
            }
        });
        kLineChartView.setOnSelectedChangedListener(new BaseKLineChartView.OnSelectedChangedListener() {
            @Override
            public void onSelectStateCanceled() {
                LogUtil.logDebugWithPrefix(TAG, "取消了选择，更新高开低收等值");
                // When a long-press selection ends, the header falls back to the newest candle,
                // provided a previous close is known and the list has candles.
                if (kLineChartView != null && !kLineChartView.isSelected() && StringUtils.isNotBlank(closePrice) && ListUtils.isNotEmpty(klineEntities)) {
                    KLineViewHelper.updateCurrentPrice(getApplicationContext(), klineEntities, klineEntities.size() - 1, klineEntities.get(klineEntities.size() - 1), timeTv, openTv, highTv, lowTv, closeTv, rangeTv, true, closePrice, false);
                }
            }

            @Override
            public void onSelectedChanged(BaseKLineChartView view, Object point, int index) {
                LogUtil.logDebugWithPrefix(TAG, "onSelectedChanged");
                // index comes from the chart and is used directly in klineEntities, so the list
                // must keep the order given to the adapter. This call fills the secondary open2Tv
                // to low2TvField labels, with no range view and no close price.
                KLineViewHelper.updateCurrentPrice(getApplicationContext(), klineEntities, index, klineEntities.get(index), open2Tv, high2Tv, close2Tv, low2TvField, null, null, false, "", false);
            }
        });
        spreadDepthTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDepthPopup();
            }
        });
    }


    /**
     * Besides the EventBus registration, this override builds the page. It sets eventBusEnabled,
     * calls super, inflates activity_kline, locks portrait and binds the views. It then configures
     * the chart, restores draw settings, wires the title listeners, records a page action,
     * registers the network callback and creates uiHandler. Requires API 21 because of the network
     * callback.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void registerEventBus() {
        eventBusEnabled = true;
        super.registerEventBus();

        setContentView(R.layout.activity_kline);

        // The page always starts in portrait, so the first toggleOrientation call switches to
        // landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖向展示

        subTitleLl = findViewById(R.id.subTitleLl);
        titleTv = findViewById(R.id.titleTv);
        title2Tv = findViewById(R.id.title2Tv);
        subTitleTv = findViewById(R.id.subTitleTv);
        subTitle2Tv = findViewById(R.id.subTitle2Tv);
        spreadDepthTv = findViewById(R.id.spreadDepthTv);
        depthScopeLl = findViewById(R.id.depthScopeLl);
        depthTitleLl = findViewById(R.id.depthTitleLl);
        bottomGapView = findViewById(R.id.bottomGapView);
        //k线图
        kLineChartView = findViewById(R.id.kLineChartView);
        //设置涨跌颜色
        kLineChartView.setPaintColor(R.color.mt_green, R.color.mt_red);
        kLineChartView.setGridLineColor(ContextCompat.getColor(getActivity(), R.color.mt_grid_line));
        kLineChartView.setMTextColor(ContextCompat.getColor(getActivity(), R.color.mt_text_dark_blue));
        //初始化时间区域以及更多选项等数据
        fenTextTv = findViewById(R.id.fenText);//分时
        fiveMinuteTv = findViewById(R.id.fiveMinuteTv);//5分钟
        thirtyMinuteTv = findViewById(R.id.thirtyMinuteTv);//30分钟
        oneHourTv = findViewById(R.id.oneHourTv);//1小时
        fourHourTv = findViewById(R.id.fourHourTv);//4小时
        dayTv = findViewById(R.id.dayTv);//日线数据
        selectionTv = findViewById(R.id.selectionTv);//更多选项
        oneMinuteHideTv = findViewById(R.id.oneMinuteHideTv);//1分钟
        fifteenMinuteHideTv = findViewById(R.id.fifteenMinuteHideTv);//15分钟
        twoHourHideTv = findViewById(R.id.twoHourHideTv);//2小时
        weekHideTv = findViewById(R.id.weekHideTv);//周线
        monthHideTv = findViewById(R.id.monthHideTv);//月线
        // underLineLl holds one underline per tab: updateTabColors colours child i of underLineLl
        // for child i of tabRootLl, and uses its last child for selectionTv.
        tabRootLl = findViewById(R.id.tabRootLl);//时间区间的容器
        underLineLl = findViewById(R.id.underLineLl);//时间区间下边线的容器

        backIv = findViewById(R.id.backIv);//返回图标
        curPriceTv = findViewById(R.id.curPriceTv);//当前价
        rangeTv = findViewById(R.id.rangeTv);//涨跌额
        timeTv = findViewById(R.id.timeTv);//数据最近的时间
        openTv = findViewById(R.id.openTv);//开
        highTv = findViewById(R.id.highTv);//高
        closeTv = findViewById(R.id.closeTv);//收
        lowTv = findViewById(R.id.lowTv);//低
        instantQuotationView = findViewById(R.id.instantQuotationView);
        topGapView = findViewById(R.id.topGapView);

        open2Tv = findViewById(R.id.open2Tv);//开
        high2Tv = findViewById(R.id.high2Tv);//高
        close2Tv = findViewById(R.id.close2Tv);//收
        low2TvField = findViewById(R.id.low2Tv);//低
        sellLadderTv = findViewById(R.id.sellLadderTv);//卖出价
        buyLadderTv = findViewById(R.id.buyLadderTv);//买入价
        distanceTv = findViewById(R.id.distanceTv);//差价，买卖差
        collectIv = findViewById(R.id.collectIv);//收藏图标
        rightIv = findViewById(R.id.rightIv);//右上角的链接
        orientationTv = findViewById(R.id.orientationTv);//横竖切换
        orientation2Tv = findViewById(R.id.orientation2Tv);//横竖切换
        //adapter
        kLineAdapter = new KLineChartAdapter();//K线图的adapter
        kLineChartView.setAdapter(kLineAdapter);
        //DateTime格式化显示
        kLineChartView.setDateTimeFormatter(new DateFormatter());
        //网格行数
        kLineChartView.setGridRows(4);
        //网格列数
        kLineChartView.setGridColumns(4);
        //设置SELECT线颜色
        kLineChartView.setSelectedXLineColor(ContextCompat.getColor(getApplicationContext(), R.color.mt_border_blue));
        //是否启动长按
        kLineChartView.showSelector(true);

        //是否绘制成交量的图标
        kLineChartView.setmVolumeDrawVisible(false);

        // Runs after the chart and adapter are set up, because it calls the chart's draw methods.
        initDrawSettings();
        initTitleListeners();

        StatisticHelper.addPageActionCount(StatisticKeys.ActionKeys.CHART);

        //注册网络变化监听
        registerNetworkCallback();

        // Looper.myLooper() is the looper of the thread running this setup, so handleMessage and
        // the reconnect it triggers run on that thread.
        uiHandler = new KLineHandler(Looper.myLooper(), KLineActivity.this);
    }

    /**
     * 根据viewId来变更完成样式信息
     **/
    private void updateTabColors(int viewId) {
        // Highlights the tab whose id matches, with dark blue text and underline, and turns every
        // other tab gray with a white underline. selectionTv is styled before the loop using the
        // last underline. Each TextView at index i in tabRootLl needs an underline child at the
        // same index.
        if (viewId == selectionTv.getId()) {
            selectionTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.mt_text_dark_blue));
            underLineLl.getChildAt(underLineLl.getChildCount() - 1).setBackgroundResource(R.color.mt_text_dark_blue);
        } else {
            selectionTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.mt_text_gray));
            underLineLl.getChildAt(underLineLl.getChildCount() - 1).setBackgroundResource(R.color.white);
        }
        for (int position = 0; position < tabRootLl.getChildCount(); position++) {
            if (tabRootLl.getChildAt(position) instanceof TextView) {
                TextView childAt = (TextView) tabRootLl.getChildAt(position);
                if (childAt.getId() == viewId) {
                    childAt.setTextColor(ContextCompat.getColor(getActivity(), R.color.mt_text_dark_blue));
                    underLineLl.getChildAt(position).setBackgroundResource(R.color.mt_text_dark_blue);
                } else {
                    childAt.setTextColor(ContextCompat.getColor(getActivity(), R.color.mt_text_gray));
                    underLineLl.getChildAt(position).setBackgroundResource(R.color.white);
                }
            }
        }
    }

    /**
     * 基于tradeExchange加载交易对的数据
     **/
    private void loadTradeExchange(String newTradeExchange) {
        // Switches the screen to a pair. It points the depth fragment at it, fills prices from the
        // application caches, picks and selects a tab (which reopens the sockets), blanks the
        // header and requests symbol info. resetPriceViews runs after the cached high and low were
        // written, so those labels show "-" again until newer data arrives.
        LogUtil.logDebugWithPrefix(TAG, "tradeExchange->" + newTradeExchange);
        DepthFragment depthFragment = (DepthFragment) getSupportFragmentManager().findFragmentById(R.id.depthFragment);
        if (depthFragment != null) {
            depthFragment.setTradeExchange(newTradeExchange);
        }
        //1、读取缓存的实时行情数据
        if (StringUtils.isNotBlank(newTradeExchange)) {
            ConcurrentHashMap<String, KLineEntity> kLineEntityConcurrentHashMap = BaseApplication.klineCache;
            if (kLineEntityConcurrentHashMap != null) {
                //更新实时推送的报价数据
                KLineEntity kLineEntity = kLineEntityConcurrentHashMap.get(newTradeExchange);
                Log.e(TAG, "onSuccess: kLineEntityConcurrentHashMap");
                updateRealtimeEntity(kLineEntity);
                //2、读取缓存的交易对详细信息(收盘价、小数位等)
                ConcurrentHashMap<String, ProductDetailEntity> productDetailEntityConcurrentHashMap = BaseApplication.productDetailCache;
                if (productDetailEntityConcurrentHashMap != null) {
                    ProductDetailEntity productDetailEntity = productDetailEntityConcurrentHashMap.get(newTradeExchange);
                    if (productDetailEntity != null && StringUtils.isNotBlank(productDetailEntity.close_price)) {
                        closePrice = productDetailEntity.close_price;
                        applyDecimalDigits(productDetailEntity.digits);
                        if (kLineEntity != null) {
                            setCurPriceText(String.valueOf(kLineEntity.BID));
                            KLineViewHelper.setChangeRate(getActivity(), rangeTv, closePrice, kLineEntity.BID);
                        }
                    }
                }
            }
        }
        //判定当前的时间点是时分还是k线
        if (timeDivision) {
            LogUtil.logDebugWithPrefix(TAG, "是分时图");
            selectTab(fenTextTv.getId());
        } else {
            LogUtil.logDebugWithPrefix(TAG, "是K线图");
            // Name and scope saved by earlier choices; selectTimeScopeView maps them to a tab view
            // id. When it returns 0 or less, for example with the empty defaults on a first
            // launch, no tab is selected and no socket is opened here.
            String newTypeName = SpUtils.get(getActivity(), "kline_type_name", "");//选择的类型
            String newTimeScope = SpUtils.get(getActivity(), PrefKeys.KlineKeys.klineTimeScope, "");

            LogUtil.logDebugWithPrefix(TAG, "之前保存的config->" + newTypeName + " " + newTimeScope);
            //更新选择的tab的范围
            klineType = new KLineTypeEntity(newTypeName, newTimeScope);
            int viewId = KLineViewHelper.selectTimeScopeView(this, fiveMinuteTv, thirtyMinuteTv, oneHourTv, fourHourTv, dayTv, selectionTv, klineType);
            if (viewId > 0) {
                selectTab(viewId);
            }
        }
        //重置高开低收等值显示
        resetPriceViews();

        // false asks for a full load: productDetail is replaced and the header is rebuilt through
        // initDataView.
        loadSymbolInfo(false);
    }

    /**
     * If a history socket is still connected, it is reused: loading is shown and the request for
     * viewId is sent at once. Otherwise a new socket is opened and the request is sent in
     * onResponse once the connection is open. The first reply for the current pair loads the
     * chart, closes this socket and starts realtime.
     */
    private void initHistoryWs(int viewId) {
        LogUtil.logDebugWithPrefix(TAG, "initHistoryWs");
        if (historyWs != null) {
            if (historyWs.isConnected()) {
                LogUtil.logDebugWithPrefix(TAG, "连接未断开，基于当前连接继续请求");

                if (kLineChartView != null) {
                    kLineChartView.justShowLoading();
                }
                selectTimeScope(viewId);
                return;
            } else {
                LogUtil.logDebugWithPrefix(TAG, "连接未断开才怪，基于当前连接继续请求");
            }
        }
        LogUtil.logDebugWithPrefix(TAG, "连接未断开后面不执行，基于当前连接继续请求");
        // A one-element array lets the anonymous handler change the flag, because a captured local
        // variable must be effectively final.
        final boolean[] successInitHistory = {false};
        if (kLineChartView != null) {
            kLineChartView.justShowLoading();
        }
        historyWs = WsManagerHelper.connect(this, ApiEndpoints.hisKlinePricePath, new ConnectionErrorHandler() {
            @Override
            public void onResponse(Response response) {
                super.onResponse(response);
                LogUtil.logDebugWithPrefix(TAG, "onOpen");
                selectTimeScope(viewId);
            }

            @Override
            public void onMessage(String text) {
                super.onMessage(text);
                LogUtil.logChunkedVerbose(TAG, " onMessage history->" + text);
                try {
                    KLineListDao kLineListDao = new Gson().fromJson(text, KLineListDao.class);
                    // Replies with no symbol or for another pair, such as one requested before a
                    // pair switch, are dropped without closing the socket, so it stays open for
                    // the reply for tradeExchange.
                    if (kLineListDao.symbol == null || tradeExchange != null && !tradeExchange.equals(kLineListDao.symbol)) {
                        LogUtil.logErrorWithPrefix(TAG, "当前返回交易对与选定交易对不一致，不进行k线初始化->" + kLineListDao.symbol + " 原本的交易对->" + tradeExchange);
                        return;
                    }
                    // Only code 0 with a list replaces the candles. A reply with another code
                    // still continues below: the socket is closed and realtime starts over the
                    // candles already held.
                    if (kLineListDao != null && kLineListDao.code == 0 && kLineListDao.list != null) {
                        initHistoryData(kLineListDao.symbol, kLineListDao.list);
                    }
                    successInitHistory[0] = true;
                    //历史数据加载完成，状态变更
                    staleData = true;
                    //完成加载后进行close
                    historyWs.disconnect();
                    // Nulling the field makes the next initHistoryWs open a fresh socket instead
                    // of reusing this one.
                    historyWs = null;
                    if (successInitHistory[0]) {
                        reportAppStart();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                LogUtil.logDebugWithPrefix(TAG, "历史数据长连接重连开始...");
                showSimpleLoading();
            }

            @Override
            public void onFailure(int code, String reason) {
                super.onFailure(code, reason);
                LogUtil.logDebugWithPrefix(TAG, "onClosed");
            }

            @Override
            public void handleError(Throwable throwable, Response response) {
                super.handleError(throwable, response);
                if (response != null) {
                    LogUtil.logDebugWithPrefix(TAG, "onFailure->" + response.toString());
                } else {
                    LogUtil.logDebugWithPrefix(TAG, "onFailure");
                }
                // Ends the chart's refresh state that justShowLoading started; the candles already
                // shown stay in place.
                if (kLineChartView != null) {
                    kLineChartView.refreshEnd();
                }
            }
        });
    }

    /**
     * Every tab change, rotation restore and pair change passes through here. It records whether
     * fenText (time-sharing) is active, in memory and in preferences, and stores the id. It then
     * restyles the tabs, disconnects both sockets and reloads history, which in turn restarts
     * realtime.
     */
    private void selectTab(int viewId) {

        LogUtil.logDebugWithPrefix(TAG, "selectTab 是否是分时tab->" + (viewId == R.id.fenText));
        timeDivision = viewId == R.id.fenText;
        SpUtils.put(getActivity(), "is_time_division", viewId == R.id.fenText);
        selectedTab = viewId;
        //1、更新样式信息
        updateTabColors(viewId);
        //2、更新对应的时间区间
        // 关闭已存在的长连接
        if (historyWs != null) {
            // Realtime is disconnected as well, so after the new history arrives reportAppStart
            // opens a new realtime socket and subscribes with the new period.
            historyWs.disconnect();
        }
        if (realtimeWs != null) {
            realtimeWs.disconnect();
        }
        initHistoryWs(selectedTab);
    }

    /**
     * 点击切换
     **/
    private void selectTimeScope(int viewId) {
        // Maps the tab id to a period, uses line mode only for fenText and requests history. Each
        // fixed tab also stores its period as the time scope, for toggleOrientation and the next
        // pair. fenText stores nothing because time-sharing is kept in "is_time_division", and
        // selectionTv's scope was stored when it was picked in the popup.
        switch (viewId) {
            case R.id.fenText:
                kLineChartView.hideSelectData();
                kLineChartView.setMainDrawLine(true);
                sendKLineMessage(KLinePeriod.MINUTE_1);
                break;
            case R.id.fiveMinuteTv:
                kLineChartView.hideSelectData();
                kLineChartView.setMainDrawLine(false);
                sendKLineMessage(KLinePeriod.MINUTE_5);
                SpUtils.put(getActivity(), PrefKeys.KlineKeys.klineTimeScope, KLinePeriod.MINUTE_5);
                break;
            case R.id.thirtyMinuteTv:
                kLineChartView.hideSelectData();
                kLineChartView.setMainDrawLine(false);
                sendKLineMessage(KLinePeriod.MINUTE_30);
                SpUtils.put(getActivity(), PrefKeys.KlineKeys.klineTimeScope, KLinePeriod.MINUTE_30);
                break;
            case R.id.oneHourTv:
                kLineChartView.hideSelectData();
                kLineChartView.setMainDrawLine(false);
                sendKLineMessage(KLinePeriod.MINUTE_60);
                SpUtils.put(getActivity(), PrefKeys.KlineKeys.klineTimeScope, KLinePeriod.MINUTE_60);
                break;
            case R.id.fourHourTv:
                kLineChartView.hideSelectData();
                kLineChartView.setMainDrawLine(false);
                sendKLineMessage(KLinePeriod.MINUTE_240);
                SpUtils.put(getActivity(), PrefKeys.KlineKeys.klineTimeScope, KLinePeriod.MINUTE_240);
                break;
            case R.id.dayTv:
                kLineChartView.hideSelectData();
                kLineChartView.setMainDrawLine(false);
                sendKLineMessage(KLinePeriod.MINUTE_1440);
                SpUtils.put(getActivity(), PrefKeys.KlineKeys.klineTimeScope, KLinePeriod.MINUTE_1440);
                break;
            case R.id.selectionTv:
                // When klineType has no time scope, no request is sent for the "more" tab.
                if (klineType != null && StringUtils.isNotBlank(klineType.getTimeScope())) {
                    kLineChartView.hideSelectData();
                    kLineChartView.setMainDrawLine(false);
                    sendKLineMessage(klineType.getTimeScope());
                }
                break;
            case R.id.oneMinuteHideTv:
                kLineChartView.hideSelectData();
                kLineChartView.setMainDrawLine(false);
                sendKLineMessage(KLinePeriod.MINUTE_1);
                SpUtils.put(getActivity(), PrefKeys.KlineKeys.klineTimeScope, KLinePeriod.MINUTE_1);
                break;
            case R.id.fifteenMinuteHideTv:
                kLineChartView.hideSelectData();
                kLineChartView.setMainDrawLine(false);
                sendKLineMessage(KLinePeriod.MINUTE_15);
                SpUtils.put(getActivity(), PrefKeys.KlineKeys.klineTimeScope, KLinePeriod.MINUTE_15);
                break;
            case R.id.twoHourHideTv:
                kLineChartView.hideSelectData();
                kLineChartView.setMainDrawLine(false);
                sendKLineMessage(KLinePeriod.MINUTE_120);
                SpUtils.put(getActivity(), PrefKeys.KlineKeys.klineTimeScope, KLinePeriod.MINUTE_120);
                break;
            case R.id.weekHideTv:
                kLineChartView.hideSelectData();
                kLineChartView.setMainDrawLine(false);
                sendKLineMessage(KLinePeriod.MINUTE_10080);
                SpUtils.put(getActivity(), PrefKeys.KlineKeys.klineTimeScope, KLinePeriod.MINUTE_10080);
                break;
            case R.id.monthHideTv:
                kLineChartView.hideSelectData();
                kLineChartView.setMainDrawLine(false);
                sendKLineMessage(KLinePeriod.MINUTE_43200);
                SpUtils.put(getActivity(), PrefKeys.KlineKeys.klineTimeScope, KLinePeriod.MINUTE_43200);
                break;
            default:
                break;
        }
    }

    /**
     * 打开交易页面
     **/
    private void openTradeActivity(boolean sellOut) {
        // Leaves without action on a blank pair or a rapid repeat tap (AppUtils.isClickAllowed).
        // Logged-out users get the login page in BrowserActivity instead. The result comes back
        // through onActivityResult with REQUEST_TRADE, so a pair changed on the trade screen is
        // shown here.
        if (StringUtils.isBlank(tradeExchange)) {
            return;
        }
        //重复点击拦截
        if (!AppUtils.isClickAllowed()) {
            return;
        }
        if (!isLoggedIn()) {
            startActivity(new Intent(getActivity(), BrowserActivity.class).putExtra("url", H5Urls.loginUrl));
            return;
        }
        Intent intent = new Intent(getActivity(), TradeMarketEntryOrderHomeActivity.class);
        intent.putExtra("trade_exchange", tradeExchange).putExtra("is_sell_mode", sellOut);
        if (productDetail != null && StringUtils.isNotBlank(productDetail.symbolShow)) {
            intent.putExtra("symbol_show", productDetail.symbolShow);
        }
        startActivityForResult(intent, REQUEST_TRADE);
    }

    /**
     * Replaces the list contents in place, so the adapter keeps receiving the same list object. It
     * reverses the data to oldest-first, computes derived values and redraws on the main thread.
     * Example: a reply [t3, t2, t1] becomes [t1, t2, t3], and t3 is the candle that realtime
     * pushes merge into. The child chart is hidden in time-sharing mode or when turned off.
     */
    private void initHistoryData(String symbol, List<KLineEntity> newData) {
        LogUtil.logDebugWithPrefix(TAG, "initHistoryData");
        // The first, second and last entries are logged only when more than two arrive.
        if (newData.size() > 2) {
            LogUtil.logDebugWithPrefix(TAG, "其中第一条条数据为->" + new Gson().toJson(newData.get(0)));
            LogUtil.logDebugWithPrefix(TAG, "其中第二条数据为->" + new Gson().toJson(newData.get(1)));
            LogUtil.logDebugWithPrefix(TAG, "其中第二条数据为->" + "最后一条" + new Gson().toJson(newData.get(newData.size() - 1)));
        }
        kLineChartView.justShowLoading();
        try {
            LogUtil.logDebugWithPrefix(TAG, "连接未断开后面重新赋值 data，基于当前连接继续请求");
            klineEntities.clear();
            klineEntities.addAll(newData);
            //后台返回数据是新在前先倒序排列下
            Collections.reverse(klineEntities);
            DataHelper.calculate(klineEntities);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    kLineAdapter.addFooterData(klineEntities);
                    kLineAdapter.notifyDataSetChanged();
                    if (!animationStarted) {
                        kLineChartView.startAnimation();
                        animationStarted = true;
                    }
                    kLineChartView.refreshEnd();
                    if (!childDrawVisible || timeDivision) {
                        kLineChartView.hideChildDraw();
                    } else {
                        kLineChartView.setChildDraw(childPosition);
                    }
                }
            });
            // The header follows the newest candle unless a candle is selected. The current price
            // is taken from its close only when a price is already shown, that is, when the text
            // is neither blank nor "-".
            if (kLineChartView != null && !kLineChartView.isSelected() && StringUtils.isNotBlank(closePrice)) {
                KLineEntity kLineEntity = klineEntities.get(klineEntities.size() - 1);
                //更新最后一条数据
                KLineViewHelper.updateCurrentPrice(getApplicationContext(), klineEntities, klineEntities.size() - 1, kLineEntity, timeTv, openTv, highTv, lowTv, closeTv, rangeTv, true, closePrice, false);
                if (StringUtils.isNotBlank(curPriceTv.getText().toString()) && !"-".equals(curPriceTv.getText().toString())) {
                    setCurPriceText(String.valueOf(kLineEntity.CLOSE));
                }
            }
            // High and low are merged from the newest candle whenever the list is not empty, even
            // without a known previous close.
            if (klineEntities.size() > 0) {
                KLineEntity kLineEntity = klineEntities.get(klineEntities.size() - 1);
                //更新最高、最低值
                updatePriceViews(symbol, null, null, String.valueOf(kLineEntity.getLowPrice()), String.valueOf(kLineEntity.getHighPrice()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Holds the activity weakly so a queued watchdog message does not keep it alive. Every
     * message, whatever its what value, calls reportAppStart; onDestroy removes queued messages.
     */
    public static class KLineHandler extends Handler {
        public WeakReference<KLineActivity> actWeakReference;

        public KLineHandler(@NonNull Looper looper, KLineActivity kLineActivity) {
            super(looper);
            actWeakReference = new WeakReference<>(kLineActivity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            actWeakReference.get().reportAppStart();
        }
    }

    /**
     * Converts the digits text with StringUtils.parseIntOrZero and passes it to a static
     * ValueFormatter setter. That setting then shapes every later format call, including labels
     * for other pairs, until it is changed again.
     */
    private void applyDecimalDigits(String digits) {
        ValueFormatter.setDecimalFormat(StringUtils.parseIntOrZero(digits));
    }

    /**
     * 收藏或删除当前交易对
     **/
    private void collectTradeExchange(String added) {
        // added is the current symbolAdded flag: TYPE_OF_ADDED means the pair is already a
        // favourite and is removed, and any other non-blank value adds it. On success the flag and
        // icon are updated and a converted ProductDetail is posted as a sticky event for other
        // subscribers. On failure the server message is shown as a toast.
        LogUtil.logDebugWithPrefix(TAG, "collectTradeExchange");
        if (StringUtils.isBlank(added) || StringUtils.isBlank(tradeExchange)) {
            return;
        }
        //删除当前交易对信息
        if (ProductDetailWholeEntity.TYPE_OF_ADDED.equals(added)) {
            new SymbolApi().delMySymbols(new SymbolApi.DelMySymbolsRequest(tradeExchange), new ProtoBase.ResultCallback<BaseErr>() {
                @Override
                public void onSuccess(BaseErr baseErr) {
                    productDetail.symbolAdded = ProductDetailWholeEntity.TYPE_OF_NOT_ADD;
                    collectIv.setImageResource(R.mipmap.icon_uncollect);
                    EventBus.getDefault().postSticky(TradeDataUtil.toProductDetail(productDetail));
                }

                @Override
                public void onFailure(String errMsg, BaseErr baseErr) {
                    ToastUtils.showLong(getApplicationContext(), errMsg + "");
                }
            });
        } else {
            //收藏当前交易对信息
            new SymbolApi().addMySymbols(new SymbolApi.AddMySymbolsRequest(tradeExchange), new ProtoBase.ResultCallback<BaseErr>() {
                @Override
                public void onSuccess(BaseErr baseErr) {
                    productDetail.symbolAdded = ProductDetailWholeEntity.TYPE_OF_ADDED;
                    collectIv.setImageResource(R.mipmap.icon_collected);

                    EventBus.getDefault().postSticky(TradeDataUtil.toProductDetail(productDetail));
                }

                @Override
                public void onFailure(String errMsg, BaseErr baseErr) {
                    ToastUtils.showLong(getApplicationContext(), errMsg + "");
                }
            });
        }
    }

    /**
     * 更新TIMESTAMP
     **/
    private void setTimeText(String timestamp) {
        // A null timestamp leaves the previous time text; otherwise it is shown through
        // StringUtils.formatSecondsString.
        if (timestamp != null) {
            String formatSeconds = StringUtils.formatSecondsString(timestamp);
            timeTv.setText(formatSeconds);
        }
    }

    /**
     * With onlyCollected true and productDetail present, only the favourite flag and icon are
     * updated. Otherwise productDetail is replaced, the header is rebuilt and the cached quote for
     * the pair is applied again. With onlyCollected true but no productDetail yet, the full path
     * runs. A failure is only logged.
     */
    private void loadSymbolInfo(boolean onlyCollected) {
        LogUtil.logDebugWithPrefix(TAG, "getSymbolInfo");
        new SymbolApi().getSymbolInfo(new SymbolApi.SymbolInfoRequest("" + tradeExchange), isLoggedIn(), new ProtoBase.ResultCallback<SymbolInfoDao>() {
            @Override
            public void onSuccess(SymbolInfoDao symbolInfoDao) {
                if (symbolInfoDao != null && symbolInfoDao.result != null) {
                    LogUtil.logDebugWithPrefix(TAG, "获取交易对信息返回成功");
                    if (productDetail != null && onlyCollected) {
                        productDetail.symbolAdded = symbolInfoDao.result.symbolAdded;
                        collectIv.setImageResource(ProductDetailWholeEntity.TYPE_OF_ADDED.equals(productDetail.symbolAdded) ? R.mipmap.icon_collected : R.mipmap.icon_uncollect);
                        return;
                    }
                    productDetail = symbolInfoDao.result;
                    initDataView(productDetail);
                    //更新实时推送的报价数据
                    if (StringUtils.isNotBlank(tradeExchange)) {
                        ConcurrentHashMap<String, KLineEntity> kLineEntityConcurrentHashMap = BaseApplication.klineCache;
                        KLineEntity kLineEntity = null;
                        if (kLineEntityConcurrentHashMap != null) {
                            kLineEntity = kLineEntityConcurrentHashMap.get(tradeExchange);
                            updateRealtimeEntity(kLineEntity);
                            Log.e(TAG, "onSuccess: kLineEntityConcurrentHashMap");
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errMsg, SymbolInfoDao symbolInfoDao) {
                LogUtil.logDebugWithPrefix(TAG, "获取货币对信息失败");
            }
        });
    }

    /**
     * Requests candles "1" to klineCount (1440 unless changed) for the pair and period, all sent
     * as strings. The period is recorded before sending, so sendSubscribe uses it even when
     * historyWs is null and nothing goes out.
     */
    private void sendKLineMessage(String period) {
        LogUtil.logVerbose(TAG, "sendKLineMessage——>" + period);
        //设置当前的类型
        this.period = period;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("SYMBOL", "" + tradeExchange);
            jsonObject.put("PERIOD", "" + period);
            jsonObject.put("START", "1");
            jsonObject.put("END", "" + klineCount);
            if (historyWs != null) {
                LogUtil.logDebugWithPrefix(TAG, "sendKLineMessage->" + jsonObject.toString());
                historyWs.send(jsonObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 横竖屏切换，对相关的ui进行切换
     **/
    private void toggleFullscreenViews(boolean fullScreen) {
        // Hides the title and bottom bars in full screen and shows them otherwise.
        findViewById(R.id.titleView).setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        findViewById(R.id.bottomView).setVisibility(fullScreen ? View.GONE : View.VISIBLE);
    }

    /**
     * 更新即时数据
     **/
    private void updateRealtimeEntity(KLineEntity kLineEntity) {
        // Ignores null quotes and quotes for other pairs. The ladders and current price are filled
        // from a quote only while firstQuote is true; afterwards realtime socket messages update
        // them. The spread needs productDetail for its digits, while high, low and time are
        // updated on every quote.
        LogUtil.logVerbose(TAG, "KLineEntity event");
        if (kLineEntity != null) {
            if (kLineEntity.SYMBOL != null && kLineEntity.SYMBOL.equals(tradeExchange)) {
                if (firstQuote) {
                    // Applies the pair's decimal digits before the first prices are formatted, but
                    // only when a cached detail with a close price exists.
                    ProductDetailEntity productDetailEntity = BaseApplication.productDetailCache.get(tradeExchange);
                    if (productDetailEntity != null && StringUtils.isNotBlank(productDetailEntity.close_price)) {
                        applyDecimalDigits(productDetailEntity.digits);
                    }
                    String newBid = StringUtils.stripTrailingZeros(ValueFormatter.format(kLineEntity.BID));
                    String newAsk = StringUtils.stripTrailingZeros(ValueFormatter.format(kLineEntity.ASK));
                    //卖出价更新
                    sellLadderTv.setTextContent(getString(R.string.sell_out) + "  " + newBid);
                    //更新当前价
                    curPriceTv.setText(newBid);
                    //买入价更新
                    buyLadderTv.setTextContent(newAsk + "  " + getString(R.string.buy_in));
                    //已经刷新
                    firstQuote = false;
                }
                if (productDetail != null) {
                    // DataHelper2.computeSpread derives the text from the pair's digits together
                    // with ask and bid.
                    distanceTv.setText(DataHelper2.computeSpread(productDetail.digits, kLineEntity.ASK, kLineEntity.BID));
                }
                updatePriceViews(kLineEntity.SYMBOL, null, null, String.valueOf(kLineEntity.getLowPrice()), String.valueOf(kLineEntity.getHighPrice()));
                //更新时间显示
                setTimeText(kLineEntity.TIMESTAMP);
            }
        }
    }

    /**
     * 更新高开低收等值
     **/
    private void updatePriceViews(String symbol, String openNew, String closeNew, String lowNew, String highNew) {
        // Writes open and close when they are given. Low and high are kept as running extremes for
        // the current pair, while another pair's values are written as they come. Zero or
        // unparsable new values are ignored for the current pair.
        double newOpen, newClose, newHigh, newLow;
        newOpen = newClose = newHigh = newLow = 0;
        try {
            if (StringUtils.isNotBlank(openNew)) {
                newOpen = Double.parseDouble(openNew);
                String newOpenText = StringUtils.stripTrailingZeros(ValueFormatter.formatDouble(newOpen));
                openTv.setText(newOpenText);
            }
            if (StringUtils.isNotBlank(closeNew)) {
                newClose = Double.parseDouble(closeNew);
                String newCloseText = StringUtils.stripTrailingZeros(ValueFormatter.formatDouble(newClose));
                closeTv.setText(newCloseText);
            }
            // If a parse fails here, later values stay 0: an unparsable low also leaves the high
            // at 0, so neither is written for the current pair.
            newLow = Double.parseDouble(lowNew);
            newHigh = Double.parseDouble(highNew);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // symbol must be non-null here, because equals is called on it.
        if (symbol.equals(tradeExchange)) {
            double oldLow = 0;
            double oldHigh = 0;
            try {
                // "-" from resetPriceViews, or any text that fails to parse, counts as 0, so the
                // next non-zero value is always shown.
                oldLow = Double.parseDouble(lowTv.getText().toString());
                oldHigh = Double.parseDouble(highTv.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            //最高价发生更新
            if (newHigh != 0 && (newHigh > oldHigh || oldHigh == 0)) {
                String newHighText = StringUtils.stripTrailingZeros(ValueFormatter.formatDouble(newHigh));
                highTv.setText(newHighText);
            }
            //和最低价发生比较
            if (newLow != 0 && (newLow < oldLow || oldLow == 0)) {
                String newLowText = StringUtils.stripTrailingZeros(ValueFormatter.formatDouble(newLow));
                lowTv.setText(newLowText);
            }
        } else {
            //交易对不同时直接显示
            lowTv.setText(ValueFormatter.formatDouble(newLow));
            highTv.setText(ValueFormatter.formatDouble(newHigh));
        }
    }

    /**
     * Parses the text, reformats it with the current decimal setting and hands it with curPriceTv
     * to KLineViewHelper.setPriceArrow. Non-numeric text makes parseDouble throw
     * NumberFormatException.
     */
    private void setCurPriceText(String curPrice) {
        curPrice = ValueFormatter.formatDouble(Double.parseDouble(curPrice));
        KLineViewHelper.setPriceArrow(getActivity(), curPriceTv, curPrice);
    }

    /**
     * 展示交易对的信息
     **/
    private void initDataView(ProductDetailWholeEntity productDetail) {
        // Fills the portrait and landscape titles, the favourite icon and its listener, the header
        // prices and the time from symbol info. A previous close is kept only when the response
        // has one, so a blank value does not erase an earlier close.
        if (productDetail == null) {
            return;
        }
        LogUtil.logDebugWithPrefix(TAG, "initDataView");
        if (StringUtils.isNotBlank(productDetail.closePrice)) {
            //保留收盘价
            closePrice = productDetail.closePrice;
        }
        applyDecimalDigits(productDetail.digits);
        titleTv.setText(productDetail.symbolName + "");
        subTitleTv.setText(productDetail.symbol + "");
        title2Tv.setText(productDetail.symbolName + "");
        subTitle2Tv.setText(productDetail.symbol + "");
        collectIv.setImageResource(ProductDetailWholeEntity.TYPE_OF_ADDED.equals(productDetail.symbolAdded) ? R.mipmap.icon_collected : R.mipmap.icon_uncollect);
        collectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures the parameter, which is the same object as the
                // productDetail field when called from loadSymbolInfo, so symbolAdded changes made
                // by collectTradeExchange are seen on the next tap. Toggling proceeds only when
                // checkLoginOrRedirect returns true.
                if (checkLoginOrRedirect()) {
                    collectTradeExchange(productDetail.symbolAdded);
                }
            }
        });
        updatePriceViews(productDetail.symbol, productDetail.openPrice, productDetail.closePrice, productDetail.lowPrice, productDetail.highPrice);
        if (StringUtils.isNotBlank(productDetail.LASTPRICE) && !StringUtils.isBlank(curPriceTv.getText().toString())) {
            "-".equals(curPriceTv.getText().toString());
        }
        setTimeText(productDetail.timeStamp);
    }
}
