/*
 * Runs the screen that closes an open trade position over a websocket. initView takes the order
 * from the intent, fills the views, seeds the latest price from the shared kline cache, opens the
 * close-order socket and requests the symbol's details; those details set the lot input's minimum
 * and step. Sticky EventBus handlers then keep price, balance and floating profit current for the
 * order's symbol and ticket. Submitting checks the lot count against the order's volume, then
 * sends a signed JSON close request. If the socket is down it reconnects first and sends once the
 * connection opens. A success reply shows its message and finishes the screen.
 */
package com.alpha.exmt.activity.trade;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alpha.exmt.Base.BaseActivity;
import com.alpha.exmt.Base.BaseApplication;
import com.alpha.exmt.R;
import com.alpha.exmt.dao.AppCache;
import com.alpha.exmt.dao.eventbus.BalanceEvent;
import com.alpha.exmt.dao.eventbus.FloatingProfitEvent;
import com.alpha.exmt.dao.helper.ProtoHelper;
import com.alpha.exmt.dao.kline.request.CloseOutOrderParamEntity;
import com.alpha.exmt.dao.trade.ProductDetailWholeEntity;
import com.alpha.exmt.dao.trade.SymbolInfoDao;
import com.alpha.exmt.dao.trade.TradeOrderEntity;
import com.alpha.exmt.proto.ProtoBase;
import com.alpha.exmt.widget.simpleinputview.SimpleInputView;
import com.github.fujianlian.klinechart.KLineEntity;

import api.request.SymbolApi;
import app.net.ws.WebSocketClient;
import app.net.ws.WsManagerHelper;
import app.net.callback.ResultCallback;
import app.data.trade.OpenOrderRequest;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.LogUtil;
import app.util.DesCryptoUtil;
import app.util.SpUtils;
import app.util.DecimalFormatUtil;
import app.util.AppUtils;
import app.constants2.ApiEndpoints;
import app.statistics.StatisticHelper;
import app.statistics.StatisticKeys;
import app.trade.home.TradePositionListFragment;
import app.dialog.transfer.DialogHelper;
import app.input.InputListener;

import com.google.gson.Gson;

import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 平仓
 */
public class TradeCloseOutActivity extends BaseActivity {
    public static final String TAG = "TradeCloseOutActivity";
    /**
     * Order being closed, read from the intent in initView; it is null before that, so every event
     * handler checks it.
     */
    public TradeOrderEntity tradeOrder;
    /**
     * 手数输入
     */
    public SimpleInputView inputNum;
    /**
     * 币种
     */
    public TextView coinName;
    /**
     * 购入类型
     */
    public TextView purchaseType;
    /**
     * 开仓价格
     */
    public TextView openPrice;
    /**
     * 最新价格
     */
    public TextView latestPrice;
    /**
     * 手数范围
     */
    public TextView numScope;
    /**
     * 浮动盈亏
     */
    public TextView floatingProfit;
    /**
     * 确认平仓
     */
    public Button submitBtn;
    /**
     * Visible only while it holds non-blank text, as set by showHint.
     */
    public TextView hint;
    /**
     * 余额
     */
    public TextView balance;
    /**
     * 产品细节
     */
    public ProductDetailWholeEntity productDetail;
    /**
     * Replaced on each initWebSocket call and disconnected in onDestroy; reportAppStart sends only
     * when it is connected.
     */
    public WebSocketClient socketClient;

    @Override
    public void registerEventBus() {
        // Besides enabling event delivery, this binds the layout and all views; the sticky
        // handlers and initView write to these views.
        eventBusEnabled = true;
        super.registerEventBus();
        setContentView(R.layout.activity_trade_close_out);
        setBackButton(true);
        setTitleRes(R.string.close_a_postion);
        setLineVisible(false);

        inputNum = findViewById(R.id.inputNumSiv);
        coinName = findViewById(R.id.coinNameTv);
        purchaseType = findViewById(R.id.purchaseTypeNameTv);
        openPrice = findViewById(R.id.openPriceTv);
        latestPrice = findViewById(R.id.latestPriceTv);
        numScope = findViewById(R.id.numScopeTv);
        hint = findViewById(R.id.hintTv);
        floatingProfit = findViewById(R.id.floatingProfitTv);
        submitBtn = findViewById(R.id.submitBtn);
        balance = findViewById(R.id.balanceTv);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshKLineData(KLineEntity entity) {
        try {
            // Only ticks for the order's own symbol update the screen, and any exception is
            // swallowed so a bad tick cannot break the main thread.
            if (StringUtils.isNotBlank(entity.SYMBOL) && tradeOrder != null && entity.SYMBOL.equals(tradeOrder.symbol)) {
                updatePrice(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshBalance(BalanceEvent balanceEvent) {

        if (balanceEvent != null) {
            updateBalance(balanceEvent.getBalance());
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshProfit(FloatingProfitEvent profitEvent) {

        LogUtil.logDebugWithPrefix(TAG, "refreshProfit");
        if (profitEvent != null) {
            // Profit events carry an order id, and only the one matching this order's ticket is
            // shown.
            if (tradeOrder != null && tradeOrder.ticket != null && tradeOrder.ticket.equals(profitEvent.getOrderId())) {
                LogUtil.logDebugWithPrefix(TAG, "refreshProfit->" + profitEvent.getOrderId() + " " + profitEvent.getProfit());
                updateFloatingProfit(profitEvent.getProfit());
            }
        }

    }

    private void updateFloatingProfit(String profit) {
        // Blank values are ignored so the last shown profit stays. The sign is taken from a
        // leading "-": "-3.5" turns red, while "0" and "3.5" turn green; the text is rounded to
        // two decimals.
        if (StringUtils.isNotBlank(profit)) {
            if (profit.startsWith("-")) {
                floatingProfit.setTextColor(ContextCompat.getColor(TradeCloseOutActivity.this, R.color.mt_red));
            } else {
                floatingProfit.setTextColor(ContextCompat.getColor(TradeCloseOutActivity.this, R.color.mt_green));
            }
            floatingProfit.setText(StringUtils.roundToString(profit, 2) + "");
        }
    }

    private void updateBalance(String balanceValue) {
        // Null guard, since a sticky balance event can be delivered before the view is bound.
        if (balance != null) {
            balance.setText(getString(R.string.balance_prefix) + getString(R.string.unit_all) + DecimalFormatUtil.formatValue(balanceValue, 2));
        }
    }

    private void updatePrice(KLineEntity kLineEntity) {
        LogUtil.logDebugWithPrefix(TAG, "initDataView");
        if (kLineEntity != null && tradeOrder != null) {
            // cmd "0" is the order that initView labels buy, and it shows the BID price; every
            // other cmd shows the ASK.
            if ("0".equals(tradeOrder.cmd)) {
                latestPrice.setText(kLineEntity.BID + "");
            } else {
                latestPrice.setText(kLineEntity.ASK + "");
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        if (getIntent() != null) {
            // Missing extra leaves tradeOrder null, so all order views stay empty and submitting
            // only shows the try-later toast.
            tradeOrder = (TradeOrderEntity) getIntent().getSerializableExtra("trade_order_entity");
            if (tradeOrder != null) {
                coinName.setText(tradeOrder.symbolShow + "");
                purchaseType.setText(getString("0".equals(tradeOrder.cmd) ? R.string.buy : R.string.sell));
                openPrice.setText(tradeOrder.openPrice + "");
                submitBtn.setText(tradeOrder.ticket + getString(R.string.close_a_postion) + " ");
                numScope.setText(getString(R.string.largest_close_order_num_is) + tradeOrder.volume + getString(R.string.hand));
                // The lot input starts at the order's full volume, which is also the largest count
                // isVolumeValid accepts.
                inputNum.setContent(tradeOrder.volume);
                // Seeds the price from the shared cache so it shows before the next tick arrives.
                if (BaseApplication.klineCache != null) {
                    KLineEntity kLineEntity = BaseApplication.klineCache.get(tradeOrder.symbol);
                    if (kLineEntity != null) {
                        LogUtil.logDebugWithPrefix(TAG, "准备赋值平仓价格");
                        updatePrice(kLineEntity);
                    }
                }
                updateFloatingProfit(String.valueOf(tradeOrder.floatProfit));
            }
        }
        updateBalance(BaseApplication.availableBalance);
        // Connects early without sending, so a later submit can usually send at once.
        initWebSocket(false);

        loadSymbolInfo();
    }

    private void initWebSocket(final boolean sendMsg) {

        // With sendMsg true this call comes from a submit, so loading shows until onInfo,
        // onSuccess or the missing-key path dismisses it.
        if (sendMsg) {
            showSimpleLoading();
        }
        socketClient = WsManagerHelper
                .connectAndParse(getActivity(),
                        ApiEndpoints.closeOrderPath,
                        new ResultCallback<OpenOrderRequest>() {
                            @Override
                            public void onInfo(String message) {
                                super.onInfo(message);
                                // Messages are shown only while the screen is still alive, so none
                                // appear after it closes.
                                if (isActivityActive(TradeCloseOutActivity.this)) {
                                    ToastUtils.showLongOnUiThread(getActivity(), message);
                                    dismissLoading();
                                }
                            }

                            @Override
                            public void onResponse(Response response) {
                                super.onResponse(response);
                                LogUtil.logDebugWithPrefix(TAG, "initWs onOpen->" + sendMsg);
                                // onResponse marks the socket as open, so a pending close request
                                // is sent from here through the same path as the button.
                                if (sendMsg) {
                                    sendCloseOrderFromCallback(TradeCloseOutActivity.this);
                                }
                            }

                            @Override
                            public void onSuccess(OpenOrderRequest response) {
                                super.onSuccess(response);
                                LogUtil.logDebugWithPrefix(TAG, "onSuccess->" + new Gson().toJson(response));
                                dismissLoading();
                                ToastUtils.showLongOnUiThread(getActivity(), response.errorDetail);
                                // Clears the position list's selected ticket before finishing,
                                // because this order was just closed.
                                TradePositionListFragment.selectedTicket = "";
                                TradeCloseOutActivity.this.finish();
                            }
                        }, OpenOrderRequest.class);
    }

    /**
     * Static entry point for both the socket callback and the submit button; it runs
     * reportAppStart.
     */
    public static void sendCloseOrderFromCallback(TradeCloseOutActivity tradeCloseOutActivity) {
        tradeCloseOutActivity.reportAppStart();
    }

    private void loadSymbolInfo() {
        LogUtil.logDebugWithPrefix(TAG, "getSymbolInfo");
        if (tradeOrder != null && tradeOrder.symbol != null) {
            // Failures are ignored, so the lot input keeps its defaults and the lot-hint dialog
            // stays unavailable.
            new SymbolApi().getSymbolInfo(new SymbolApi.SymbolInfoRequest(tradeOrder.symbol + ""), true, new ProtoBase.ResultCallback<SymbolInfoDao>() {

                @Override
                public void onSuccess(SymbolInfoDao response) {
                    if (response != null && response.result != null) {
                        setProductDetail(TradeCloseOutActivity.this, response.result);
                        // Pushes the new details into the lot input so its minimum and step follow
                        // the symbol.
                        applyProductDetail(getProductDetail(TradeCloseOutActivity.this));
                    }
                }

                @Override
                public void onFailure(String message, SymbolInfoDao response) {

                }
            });
        }
    }

    public static void showHintFor(TradeCloseOutActivity tradeCloseOutActivity, String string) {
        tradeCloseOutActivity.showHint(string);
    }

    private void showHint(String msg) {
        hint.setText(msg + "");
        // An empty string clears and hides the hint; any other text shows it.
        hint.setVisibility(StringUtils.isNotBlank(msg) ? View.VISIBLE : View.GONE);
    }

    public static ProductDetailWholeEntity getProductDetail(TradeCloseOutActivity tradeCloseOutActivity) {
        return tradeCloseOutActivity.productDetail;
    }

    public static ProductDetailWholeEntity setProductDetail(TradeCloseOutActivity tradeCloseOutActivity, ProductDetailWholeEntity entity) {
        tradeCloseOutActivity.productDetail = entity;
        return entity;
    }

    public static SimpleInputView getInputNum(TradeCloseOutActivity tradeCloseOutActivity) {
        return tradeCloseOutActivity.inputNum;
    }

    public void applyProductDetail(ProductDetailWholeEntity entity) {
        LogUtil.logDebugWithPrefix(TAG, "setProductDetailWholeEntity");
        productDetail = entity;
        // A null entity clears the stored details but leaves the input's current limits in place.
        if (productDetail == null) {
            return;
        }
        inputNum.updateValue(entity.minTrade, entity.tradeStep, true);
    }

    public static boolean isVolumeValid(TradeCloseOutActivity tradeCloseOutActivity) {

        return tradeCloseOutActivity.isVolumeValid();
    }

    public static boolean isActivityActive(TradeCloseOutActivity tradeCloseOutActivity) {
        return tradeCloseOutActivity.alive;
    }

    /**
     * Validates the lot count against the order's volume and updates the hint and range colour to
     * match. For volume "0.5", input "0.3" is valid and turns the range grey, "0.6" turns it red
     * and fails, and "0" fails with the not-zero hint. Blank input or a missing order clears the
     * hint and fails. A value that cannot be parsed fails and leaves the hint as it was.
     */
    private boolean isVolumeValid() {
        if (!StringUtils.isBlank(inputNum.getContent()) && tradeOrder != null && !StringUtils.isBlank(tradeOrder.volume)) {
            try {
                double volume = Double.parseDouble(inputNum.getContent());
                if (volume == 0) {
                    showHint(getString(R.string.hand_num_not_zero));
                    return false;
                } else if (volume <= Double.parseDouble(tradeOrder.volume)) {
                    numScope.setTextColor(ContextCompat.getColor(TradeCloseOutActivity.this.getApplicationContext(), R.color.mt_text_gray));
                    showHint("");
                    return true;
                } else {
                    numScope.setTextColor(ContextCompat.getColor(TradeCloseOutActivity.this.getApplicationContext(), R.color.mt_red));
                    showHint(getString(R.string.hand_num_not_in_scope));
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        showHint("");
        return false;
    }

    @Override
    public void initListener() {
        super.initListener();
        inputNum.setTitleOnclickListener(new app.common.generic.ResultCallback() {
            @Override
            public void onTitleClick() {
                super.onTitleClick();
                // The lot dialog needs the symbol details, so tapping the title does nothing until
                // loadSymbolInfo succeeds.
                if (getProductDetail(TradeCloseOutActivity.this) != null) {
                    new DialogHelper().showLotHintDialog(getActivity(), getProductDetail(TradeCloseOutActivity.this));
                }
            }
        });
        inputNum.setActionListener(new InputListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Revalidates on every keystroke, so the hint and range colour follow the typed
                // value.
                isVolumeValid(TradeCloseOutActivity.this);
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isBlank(getInputNum(TradeCloseOutActivity.this).getContent())) {
                    showHintFor(TradeCloseOutActivity.this, getString(R.string.input_legal_num));
                    return;
                }
                // isVolumeValid has already shown the reason, so an invalid count just stops here.
                if (isVolumeValid(TradeCloseOutActivity.this)) {
                } else {
                    return;
                }

                // The send and the confirm statistic happen only when AppUtils allows the click.
                if (AppUtils.isClickAllowed()) {
                    sendCloseOrderFromCallback(TradeCloseOutActivity.this);
                    StatisticHelper.addPageActionCount(StatisticKeys.ActionKeys.CONFIRM_CLOSE);
                }

            }
        });
    }

    private void reportAppStart() {
        LogUtil.logDebugWithPrefix(TAG, "doCloseOrderOp");
        // The try-later toast covers an order or symbol that never arrived from the intent.
        if (tradeOrder == null || StringUtils.isBlank(tradeOrder.symbol)) {
            ToastUtils.showLongOnUiThread(getActivity(), getString(R.string.try_later));
            return;
        }

        // 如果可以通信，则发送数据，否则重连
        if (socketClient == null || !socketClient.isConnected()) {
            initWebSocket(true);
            return;
        }
        String account = AppCache.getInstance().cacheDataRoot.userInfoDao.getAccount();
        String ticketId = tradeOrder.ticket;
        // The leading "#" is dropped from the ticket, e.g. "#1024" becomes "1024"; the same value
        // goes into the signature and the payload.
        if (ticketId != null && ticketId.startsWith("#")) {
            ticketId = ticketId.substring(1);
        }
        String securityKey = SpUtils.getString(getApplicationContext(), "security_key", "");
        // Without the stored key no signature can be built, so it asks for a fresh key and stops;
        // nothing here retries, and the user must submit again.
        if (StringUtils.isBlank(securityKey)) {
            ToastUtils.showShort(getApplicationContext(), getString(R.string.try_later));
            ProtoHelper.fetchSecurityKey(getApplicationContext());
            // Dismisses the loading that a reconnect path may have shown.
            dismissLoading();
            return;
        }
        // The signature covers the path, account, key, ticket and this seconds timestamp, and the
        // same timestamp travels in the payload.
        long timeStamp = DesCryptoUtil.currentTimeSeconds();
        String signTrade = DesCryptoUtil.encryptWsParams(ApiEndpoints.closeOrderPath, account, securityKey, ticketId, false, timeStamp);
        // The closed volume is the raw input text, already checked against the order's volume by
        // the submit handler.
        CloseOutOrderParamEntity closeOutOrderParamEntity = new CloseOutOrderParamEntity(tradeOrder.symbol, ticketId + "", tradeOrder.cmd, account, inputNum.getContent(), signTrade, timeStamp);
        String json = new Gson().toJson(closeOutOrderParamEntity);
        socketClient.send(json);
        LogUtil.logDebugWithPrefix(TAG, "sendMessage->" + json);
        // Loading stays until the socket replies through onInfo or onSuccess.
        showSimpleLoading();


    }


    @Override
    public void onDestroy() {
        // Clears the selected ticket whenever the screen goes away, not only after a successful
        // close.
        TradePositionListFragment.selectedTicket = "";
        super.onDestroy();
        if (socketClient != null) {
            socketClient.disconnect();
            socketClient = null;
        }
    }


}
