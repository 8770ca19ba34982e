/*
 * Lets the user set or change the stop-loss and take-profit prices of one open order passed in the
 * intent. It checks those prices against the latest bid and ask and sends the change as a signed
 * request over a WebSocket. initData fills the inputs from the order, passes any cached K-line for
 * the symbol to WsDataHelper, applies the product's digits and opens the socket; it relies on the
 * views bound in registerViews. K-line events from EventBus update latestKLine and rerun
 * judgeInputValidate, which also rewrites the min/max hints. Submitting sends the request if the
 * socket is connected; otherwise it reconnects and sends once the connection responds, and a
 * success reply shows its message and closes the screen.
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
import com.alpha.exmt.dao.helper.ProtoHelper;
import com.alpha.exmt.dao.kline.request.EditOrderParamEntity;
import com.alpha.exmt.dao.trade.ProductDetailEntity;
import com.alpha.exmt.dao.trade.TradeOrderEntity;
import com.alpha.exmt.widget.simpleinputview.SimpleInputView;
import com.github.fujianlian.klinechart.KLineEntity;

import app.net.ws.WebSocketClient;
import app.net.ws.WsDataHelper;
import app.net.ws.WsManagerHelper;
import app.net.callback.ResultCallback;
import app.data.trade.OpenOrderRequest;
import app.util.AppUtils;
import app.util.BigDecimalUtils;
import app.util.DecimalFormatUtil;
import app.util.DesCryptoUtil;
import app.util.DialogUtil;
import app.util.LogUtil;
import app.util.SpUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import app.constants2.ApiEndpoints;
import app.util.data.DataHelper2;
import app.input.InputListener;

import com.google.gson.Gson;

import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置止盈止损
 */
public class TradeCheckFullStopActivity extends BaseActivity {

    public static final String TAG13 = "TradeCheckFullStopActivity";
    public Button submitButton;//提交
    public SimpleInputView holdDamageInput;//持仓止损
    public SimpleInputView holdProfitInput;//持仓止盈
    public TextView coinNameText;
    public TextView balanceText;
    public TextView holdDamageHint;
    public TextView holdProfitHint;
    public TextView hintText;

    /**
     * True only when the order's cmd equals TradeOrderEntity.OP_SELL; any other cmd is validated
     * with the buy rules.
     */
    public boolean isSell;

    /**
     * Last K-line for this order's symbol. Until it has non-blank BID and ASK, judgeInputValidate
     * skips the price checks and passes.
     */
    public KLineEntity latestKLine;

    public TradeOrderEntity tradeOrder;

    /**
     * Connection for the order-modify path. It is opened in initData, opened again by
     * doEditOrderOp when not connected, and disconnected in onDestroy.
     */
    public WebSocketClient socketClient;

    @Override
    public void initData() {
        super.initData();
        if (getIntent() != null) {
            tradeOrder = (TradeOrderEntity) getIntent().getSerializableExtra("trade_order_entity");
            if (tradeOrder != null) {
                coinNameText.setText("" + tradeOrder.symbolShow);
                submitButton.setText(tradeOrder.ticket + getString(R.string.set_full_stop));
                isSell = TradeOrderEntity.OP_SELL.equals(tradeOrder.cmd);

                // A blank or "0" value leaves the input empty; doEditOrderOp sends "0" back for an
                // empty input, so the two conventions match.
                if (StringUtils.isNotBlank(tradeOrder.sl) && !"0".equals(tradeOrder.sl)) {
                    holdDamageInput.setContent(tradeOrder.sl);
                }

                if (StringUtils.isNotBlank(tradeOrder.tp) && !"0".equals(tradeOrder.tp)) {
                    holdProfitInput.setContent(tradeOrder.tp);
                }

                //使用缓存的K线数据
                if (StringUtils.isNotBlank(tradeOrder.symbol)) {
                    if (BaseApplication.klineCache != null && BaseApplication.klineCache.get(tradeOrder.symbol) != null) {
                        // Re-serializes the cached K-line for this symbol to JSON and hands it to
                        // WsDataHelper.handleKLine, so a price can be available before the next
                        // live update.
                        WsDataHelper.handleKLine(new Gson().toJson(BaseApplication.klineCache.get(tradeOrder.symbol)));
                    }
                }

                //设置对应小数位
                ProductDetailEntity productDetail = BaseApplication.productDetailCache.get(tradeOrder.symbol);
                if (productDetail != null) {
                    setProductDetail(productDetail.digits);
                }
            }
        }
        // Shows the cached balance at once; refreshBalance replaces it when a BalanceEvent
        // arrives.
        setBalance(BaseApplication.availableBalance);
        // false connects without showing a loader and without sending anything, so the socket is
        // ready for a later submit.
        initWebSocket(false);
    }

    @Override
    public void initListener() {
        super.initListener();

        holdDamageInput.setActionListener(new InputListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
            }
        });

        holdProfitInput.setActionListener(new InputListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
            }
        });

        // Tapping the title of either input opens the same hold-damage dialog.
        holdProfitInput.setTitleOnclickListener(new app.common.generic.ResultCallback() {
            @Override
            public void onTitleClick() {
                super.onTitleClick();
                DialogUtil.showHoldDamageDialog(getActivity());
            }
        });
        holdDamageInput.setTitleOnclickListener(new app.common.generic.ResultCallback() {
            @Override
            public void onTitleClick() {
                super.onTitleClick();
                DialogUtil.showHoldDamageDialog(getActivity());
            }
        });

        // Each edit reruns validation so the hints and the error line follow what is typed.
        holdDamageInput.setActionListener(new InputListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                judgeInputValidate();
            }
        });

        holdProfitInput.setActionListener(new InputListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                judgeInputValidate();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs once more on submit, and AppUtils.isClickAllowed gates repeated
                // taps before anything is sent.
                if (judgeInputValidate()) {
                    if (AppUtils.isClickAllowed()) {
                        doEditOrderOp();
                    }
                }
            }
        });


    }


    /**
     * When doOP is true the connection is opened for a pending submit. The loader is shown now,
     * and onResponse calls doEditOrderOp once the connection answers.
     */
    private void initWebSocket(final boolean doOP) {
        if (doOP) {
            showSimpleLoading();
        }
        socketClient = WsManagerHelper.connectAndParse(getActivity(), ApiEndpoints.modifyOrderPath, new ResultCallback<OpenOrderRequest>() {
            @Override
            public void onInfo(String s) {
                super.onInfo(s);
                LogUtil.logDebugWithPrefix(TAG13, "onFailure->" + s);
                // onInfo carries a failure text; while alive is true it is toasted and the loader
                // is dismissed, otherwise it is only logged.
                if (alive) {
                    ToastUtils.showLongOnUiThread(getActivity(), s);
                    dismissLoading();
                }
            }

            @Override
            public void onResponse(Response response) {
                super.onResponse(response);
                LogUtil.logDebugWithPrefix(TAG13, "initWs onOpen->" + doOP);
                if (doOP) {
                    doEditOrderOp();
                }
            }

            @Override
            public void onSuccess(OpenOrderRequest result) {
                super.onSuccess(result);
                LogUtil.logDebugWithPrefix(TAG13, "onSuccess->" + new Gson().toJson(result));
                dismissLoading();
                ToastUtils.showLongOnUiThread(getActivity(), result.errorDetail);
                finish();
            }
        }, OpenOrderRequest.class);
    }

    /**
     * The label is the prefix, the unit and the balance formatted to 2 decimals; nothing happens
     * if the view is not bound yet.
     */
    private void setBalance(String balance) {
        if (balanceText != null) {
            balanceText.setText(getString(R.string.balance_prefix) + getString(R.string.unit_all) + DecimalFormatUtil.formatValue(balance, 2));
        } else {
            return;
        }
    }

    /**
     * Passes the product's digits to both inputs with an empty value; in this class it is called
     * from initData when a product detail is cached.
     */
    public void setProductDetail(String digits) {
        LogUtil.logDebugWithPrefix(TAG13, "setProductDetailWholeEntity");
        holdDamageInput.updateValue("", digits, false);
        holdProfitInput.updateValue("", digits, false);
    }

    /**
     * Returns false when there is no order or symbol, when no product detail is cached, or when a
     * filled-in price sits on the wrong side of the market by less than the stop distance.
     * Otherwise it returns true, including when no usable K-line has arrived yet. Each call with a
     * usable K-line also rewrites both limit hints and the shared error line.
     */
    private boolean judgeInputValidate() {
        LogUtil.logDebugWithPrefix(TAG13, "judgeInputValidate");
        if (tradeOrder == null || StringUtils.isBlank(tradeOrder.symbol)) {
            return false;
        }

        try {
            if (latestKLine != null && StringUtils.isNotBlank(latestKLine.BID) && StringUtils.isNotBlank(latestKLine.ASK)) {
                ProductDetailEntity productDetail = BaseApplication.productDetailCache.get(tradeOrder.symbol);
                if (productDetail == null) return false;
                // Minimum allowed distance from the market price, derived by DataHelper2 from the
                // product's digits and stopLimitDistance; it is used both as text in the hints and
                // parsed as a double for the checks.
                String stopLimitDistance = DataHelper2.computeStopLimitPrice(productDetail.digits, productDetail.stopLimitDistance);

                double diffFiled = Double.parseDouble(stopLimitDistance);

                // Sell orders are checked against ASK: stop-loss must be at least ASK + distance
                // and take-profit at most ASK - distance. For example, ASK 1.2000 and distance
                // 0.0050 need stop-loss >= 1.2050 and take-profit <= 1.1950.
                if (isSell) {
                    holdDamageHint.setText(getString(R.string.min_is) + BigDecimalUtils.addStrings(latestKLine.ASK, stopLimitDistance));
                    holdProfitHint.setText(getString(R.string.max_is) + BigDecimalUtils.subtractStrings(latestKLine.ASK, stopLimitDistance));
                    //卖出的操单止损价和止盈价验证
                    if (StringUtils.isNotBlank(holdDamageInput.getContent())) {
                        double data = Double.parseDouble(latestKLine.ASK);
                        // Writing the test as a negated >= also rejects a NaN entry, because every
                        // comparison with NaN is false.
                        if (!(Double.parseDouble(holdDamageInput.getContent()) >= (data + diffFiled))) {
                            setHintText(getString(R.string.hold_damage_price_hint));
                            holdDamageHint.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.mt_red));
                            return false;
                        } else {
                            setHintText("");
                            holdDamageHint.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.mt_text_gray));
                        }
                    } else {
                        // An empty stop-loss clears the error line; the take-profit check below
                        // may set it again.
                        setHintText("");
                    }
                    if (StringUtils.isNotBlank(holdProfitInput.getContent())) {
                        double data = Double.parseDouble(latestKLine.ASK);
                        if (!(Double.parseDouble(holdProfitInput.getContent()) <= (data - diffFiled))) {
                            setHintText(getString(R.string.hold_profit_price_hint));
                            holdProfitHint.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.mt_red));
                            return false;
                        } else {
                            setHintText("");
                            holdProfitHint.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.mt_text_gray));
                        }
                    } else {
                        setHintText("");
                    }
                } else {
                    // Buy orders are checked against BID, the other way round: stop-loss at most
                    // BID - distance and take-profit at least BID + distance. For example, BID
                    // 1.1990 and distance 0.0050 need stop-loss <= 1.1940 and take-profit >=
                    // 1.2040.
                    holdDamageHint.setText(getString(R.string.max_is) + BigDecimalUtils.subtractStrings(latestKLine.BID, stopLimitDistance));
                    holdProfitHint.setText(getString(R.string.min_is) + BigDecimalUtils.addStrings(latestKLine.BID, stopLimitDistance));
                    //买入的操单止损价和止盈价验证
                    if (StringUtils.isNotBlank(holdDamageInput.getContent())) {
                        double data = Double.parseDouble(latestKLine.BID);
                        if (!(Double.parseDouble(holdDamageInput.getContent()) <= (data - diffFiled))) {
                            setHintText(getString(R.string.hold_damage_price_hint));
                            holdDamageHint.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.mt_red));
                            return false;
                        } else {
                            setHintText("");
                            holdDamageHint.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.mt_text_gray));
                        }
                    } else {
                        setHintText("");
                    }
                    if (StringUtils.isNotBlank(holdProfitInput.getContent())) {
                        double data = Double.parseDouble(latestKLine.BID);
                        if (!(Double.parseDouble(holdProfitInput.getContent()) >= (data + diffFiled))) {
                            setHintText(getString(R.string.hold_profit_price_hint));
                            holdProfitHint.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.mt_red));
                            return false;
                        } else {
                            setHintText("");
                            holdProfitHint.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.mt_text_gray));
                        }
                    } else {
                        setHintText("");
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * The shared error line is shown only for non-blank text; an empty string hides it.
     */
    private void setHintText(String hint) {
        hintText.setText("" + hint);
        hintText.setVisibility(StringUtils.isNotBlank(hint) ? View.VISIBLE : View.GONE);
    }


    /**
     * Sends the edit when the socket is connected. Otherwise it reconnects with doOP true, so that
     * initWebSocket calls this again once the connection responds.
     */
    private void doEditOrderOp() {
        LogUtil.logDebugWithPrefix(TAG13, "doEditOrderOp");
        if (tradeOrder == null) {
            ToastUtils.showLongOnUiThread(getActivity(), getString(R.string.try_later));
            return;
        }

        //马上有的情况是socket可发送的
        if (socketClient != null && socketClient.isConnected()) {
            String account = AppCache.getInstance().cacheDataRoot.userInfoDao.getAccount();
            String ticket = tradeOrder.ticket;
            if (ticket != null) {
                // A leading "#" on the ticket is stripped before sending; for example, "#12345"
                // becomes "12345".
                if (ticket.startsWith("#")) {
                    ticket = ticket.substring(1);
                }
            }

            String securityKey = SpUtils.getString(getApplicationContext(), "security_key", "");
            // Without a stored security key the request cannot be signed. It asks ProtoHelper for
            // a fresh key, and the user must submit again.
            if (StringUtils.isBlank(securityKey)) {
                ToastUtils.showShort(getApplicationContext(), getString(R.string.try_later));
                ProtoHelper.fetchSecurityKey(getApplicationContext());
                dismissLoading();
                return;
            }
            // The same timestamp goes into both the signature and the request body, so the two
            // carry one value.
            long timestamp = DesCryptoUtil.currentTimeSeconds();

            String sign = DesCryptoUtil.encryptWsParams(ApiEndpoints.modifyOrderPath, account,
                    securityKey, tradeOrder.openPrice, true, timestamp);
            EditOrderParamEntity paramEntity = new EditOrderParamEntity(
                    "" + tradeOrder.symbol,
                    ticket + "",
                    tradeOrder.cmd,
                    account,
                    tradeOrder.openPrice,
                    StringUtils.isBlank(holdDamageInput.getContent()) ? "0" : holdDamageInput.getContent(),
                    StringUtils.isBlank(holdProfitInput.getContent()) ? "0" : holdProfitInput.getContent(),
                    sign,
                    tradeOrder.volume,
                    timestamp);
            String json = new Gson().toJson(paramEntity);
            socketClient.send(json);
            LogUtil.logDebugWithPrefix(TAG13, "sendMessage->" + json);
            // The loader stays up until onSuccess or onInfo dismisses it.
            showSimpleLoading();
        } else {
            initWebSocket(true);
        }
    }


    /**
     * Sticky subscription on the main thread, so the last K-line posted before registration is
     * delivered too; events for other symbols are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshKLineData(KLineEntity data) {
        try {
            if (StringUtils.isNotBlank(data.SYMBOL) && tradeOrder != null && data.SYMBOL.equals(tradeOrder.symbol)) {
                latestKLine = data;
                judgeInputValidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sticky, so a BalanceEvent posted before this screen registered also updates the label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshBalance(BalanceEvent cell) {
        if (cell != null) {
            setBalance(cell.getBalance());
        }
    }

    @Override
    public void onDestroy() {
        // Disconnects and drops the socket opened by initWebSocket once the base teardown has run.
        super.onDestroy();
        if (socketClient != null) {
            socketClient.disconnect();
            socketClient = null;
        }
    }

    @Override
    public void registerViews() {
        // Set before super.registerViews, so anything that call reads from this flag already sees
        // true; the two @Subscribe methods receive events only through EventBus.
        eventBusEnabled = true;
        super.registerViews();
        setContentView(R.layout.activity_trade_check_full_stop);
        setBackButton(true);
        setTitleText(getString(R.string.set_full_stop));
        holdDamageInput = (SimpleInputView) findViewById(R.id.holdDamageSiv);
        holdProfitInput = (SimpleInputView) findViewById(R.id.holdProfitSiv);
        coinNameText = (TextView) findViewById(R.id.coinNameTv);
        submitButton = (Button) findViewById(R.id.submitBtn);
        balanceText = (TextView) findViewById(R.id.balanceTv);
        holdDamageHint = (TextView) findViewById(R.id.holdDamageHintTv);
        holdProfitHint = (TextView) findViewById(R.id.holdProfitHintTv);
        hintText = (TextView) findViewById(R.id.hintTv);
    }
}
