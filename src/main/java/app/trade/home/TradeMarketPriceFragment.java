/*
 * Runs a market-price order-entry screen: it shows live sell and buy prices for one symbol, checks
 * the lot count and optional stop-loss and take-profit prices as the user types, and sends a
 * signed open-order message over a WebSocket. Quotes arrive as KLineEntity objects from a sticky
 * EventBus subscription or the application cache, and only those whose SYMBOL matches
 * tradeExchange are kept in klineEntity. The shared fields sellMode, klineEntity and productDetail
 * drive both validateAmount and sendOrder. onCreateView binds views and then listeners, and
 * onActivityCreated opens the socket and reads the intent extras. When sendOrder finds the socket
 * down, it reconnects with reset set, and the open callback sends the order again.
 */
package app.trade.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alpha.exmt.Base.BaseApplication;
import com.alpha.exmt.TabMainActivity;
import com.alpha.exmt.activity.kline.KLineActivity;
import com.alpha.exmt.activity.trade.TradeMarketEntryOrderHomeActivity;
import com.alpha.exmt.dao.AppCache;
import com.alpha.exmt.dao.eventbus.BalanceEvent;
import com.alpha.exmt.dao.helper.ProtoHelper;
import com.alpha.exmt.dao.kline.request.OpenOrderParamEntity;
import com.alpha.exmt.dao.trade.ProductDetailWholeEntity;
import com.alpha.exmt.dao.user.UserSimpleInfoDao;
import com.alpha.exmt.proto.ProtoBase;
import com.alpha.exmt.widget.ladder.LadderTextView;
import com.alpha.exmt.widget.simpleinputview.SimpleInputView;
import com.apzx.epzx.R;
import com.github.fujianlian.klinechart.KLineEntity;

import app.ui.base.LoadingFragment;
import api.request.UserApi;
import app.net.http.HttpHelper;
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
import app.statistics.StatisticHelper;
import app.statistics.StatisticKeys;
import app.dialog.transfer.DialogHelper;
import app.input.InputListener;

import com.google.gson.Gson;

import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Order-entry fragment for one product. The host pushes the symbol and product limits in through
 * setTradeExchange and setProductDetail, and the socket callbacks report each order's result back
 * to the user.
 */
public class TradeMarketPriceFragment extends LoadingFragment {

    public static final String TAG = "TradeMarketPriceFragment";

    //提示
    public TextView hintText;
    // 产品名称
    public TextView coinNameText;
    // 手数提示
    public TextView handNumHintText;

    // 持仓止损提示
    public TextView holdDamageHintText;
    // 持仓止盈提示
    public TextView holdProfitHintText;
    // 是否显示止盈止损
    public SimpleInputView holdDpsView;
    // 建仓价格
    public SimpleInputView limitView;
    // 手数
    public SimpleInputView amountView;
    // 止损
    public SimpleInputView holdDamageView;
    // 止盈
    public SimpleInputView holdProfitView;
    // 提交按钮
    public Button submitButton;
    // 持仓模块或者提示
    public LinearLayout holdLayout;

    /**
     * Price buttons that pick the trade direction. Sell shows the BID price and buy shows the ASK
     * price, and the two are kept in opposite selected states.
     */
    public LadderTextView sellLadderView;
    public LadderTextView buyLadderView;
    /**
     * Balance line, filled from BaseApplication.availableBalance at bind time and then from sticky
     * BalanceEvent posts.
     */
    public TextView balanceText;
    /**
     * Opens the K-line screen for the current symbol.
     */
    public ImageView kLineView;

    public boolean sellMode = true;//买卖方向  卖方向：true

    public String tradeExchange;//当前交易产品
    public KLineEntity klineEntity;//当前产品数据
    public ProductDetailWholeEntity productDetail;//当前产品详情

    /**
     * Socket used to submit orders. It is created by connectSocket, replaced on each reconnect,
     * and disconnected and nulled in onDestroy.
     */
    public WebSocketClient socketClient;

    /**
     * Whether the user may trade. It is set by loadAllowTrade, and a false value makes
     * updateSubmitButtonState grey out and disable the submit button.
     */
    public boolean allowTrade = false;


    /**
     * 更新提交按钮状态
     */
    private void loadAllowTrade() {
        // Logged-out users get allowTrade true, and updateSubmitButtonState then leaves the button
        // as it is.
        if (!isLoggedIn()) {
            allowTrade = true;
            updateSubmitButtonState();
            return;
        }
        UserApi userApi = new UserApi();
        UserApi.UserInfoRequest request = new UserApi.UserInfoRequest();
        userApi.getUserInfo(request, new ProtoBase.ResultCallback<UserSimpleInfoDao>() {
            @Override
            public void onSuccess(UserSimpleInfoDao model) {
                if (model != null && model.result != null) {
                    try {
                        // Only the codes "111" and "100" change the flag, so any other value keeps
                        // the current one. A null allowTrade throws here, and the catch still
                        // refreshes the button.
                        if (model.result.allowTrade.equals("111")) {
                            allowTrade = true;
                        } else if (model.result.allowTrade.equals("100")) {
                            allowTrade = false;
                        }
                        updateSubmitButtonState();
                    } catch (Exception e) {
                        e.printStackTrace();
                        updateSubmitButtonState();
                    }
                }

            }

            @Override
            public void onFailure(String message, UserSimpleInfoDao model) {
                // A failed user-info call counts as no permission, so the button is disabled.
                allowTrade = false;
                updateSubmitButtonState();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Opens the socket without a loading spinner and without sending anything on open, so it
        // is ready before the first submit.
        connectSocket(false);

        if (getActivity() != null && getActivity().getIntent() != null) {
            tradeExchange = getActivity().getIntent().getStringExtra("trade_exchange");
            // Defaults to sell. For buy, performClick runs the buy button's listener, which sets
            // sellMode false, turns the submit button green, swaps the selection and revalidates.
            sellMode = getActivity().getIntent().getBooleanExtra("is_sell_mode", true);
            LogUtil.logDebugWithPrefix(TAG, "isSellMode->" + sellMode);
            if (!sellMode) {
                buyLadderView.performClick();
            }
            if (BaseApplication.klineCache != null)
                updateQuote((KLineEntity) BaseApplication.klineCache.get("" + tradeExchange));
            String coinName = "";
            String temp = getActivity().getIntent().getStringExtra("symbol_show");
            if (temp != null) {
                coinName = temp;
            }
            coinNameText.setText(coinName);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //实例化布局
        super.eventBusEnabled = true;
        // Sets eventBusEnabled before the layout is built, presumably so the base fragment
        // registers the subscribers below. bindViews has to run before bindListeners because the
        // listeners use the bound fields.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_market_price, null);
        bindViews(view);
        bindListeners();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (socketClient != null) {
            socketClient.disconnect();
            socketClient = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshBalance(BalanceEvent model) {
        // Sticky delivery means the last posted balance shows as soon as the fragment registers.
        if (model != null)
            showBalance(model.getBalance());
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshKLineData(KLineEntity model) {
        try {
            // updateQuote drops quotes for other symbols, and any exception from a malformed quote
            // is logged and ignored here.
            updateQuote(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {// 进入页面统计
            // Records a page-visit statistic each time the fragment becomes visible.
            StatisticHelper.addPageActionCount(StatisticKeys.ActionKeys.MARKET_PRICE);
        }
    }

    private void bindViews(View rootView) {
        hintText = (TextView) rootView.findViewById(R.id.hintTv);
        coinNameText = (TextView) rootView.findViewById(R.id.coinNameTv);
        handNumHintText = (TextView) rootView.findViewById(R.id.handNumHintTv);
        holdDamageHintText = (TextView) rootView.findViewById(R.id.holdDamageHintTv);
        holdProfitHintText = (TextView) rootView.findViewById(R.id.holdProfitHintTv);
        holdDpsView = (SimpleInputView) rootView.findViewById(R.id.holdDPSiv);
        limitView = (SimpleInputView) rootView.findViewById(R.id.limitSiv);
        amountView = (SimpleInputView) rootView.findViewById(R.id.amountSiv);
        // Placeholder lot value. setProductDetail replaces it with the product's minTrade once the
        // details arrive.
        amountView.setContent("0.1");
        holdDamageView = (SimpleInputView) rootView.findViewById(R.id.holdDamageSiv);
        holdProfitView = (SimpleInputView) rootView.findViewById(R.id.holdProfitSiv);
        submitButton = (Button) rootView.findViewById(R.id.submitBtn);
        holdLayout = (LinearLayout) rootView.findViewById(R.id.holdLl);
        sellLadderView = (LadderTextView) rootView.findViewById(R.id.sellLadderTv);
        buyLadderView = (LadderTextView) rootView.findViewById(R.id.buyLadderTv);
        balanceText = (TextView) rootView.findViewById(R.id.balanceTv);
        kLineView = (ImageView) rootView.findViewById(R.id.kLineIv);
        showBalance(BaseApplication.availableBalance);//默认值

        // Runs after submitButton is bound, because the callback may disable it.
        loadAllowTrade();
    }


    /**
     * 显示提示
     */
    private void showHint(String hint) {
        // Appending "" turns a null hint into the text "null", but the visibility check still
        // treats null as blank and hides the view.
        hintText.setText(hint + "");
        hintText.setVisibility(StringUtils.isNotBlank(hint) ? View.VISIBLE : View.GONE);
    }

    /**
     * 发送下单请求
     */
    private void sendOrder() {
        LogUtil.logDebugWithPrefix(TAG, "");
        // Sending needs an open socket and a quote. With a quote but no open socket, the else
        // branch reconnects, and the open callback calls this method again. Without a quote,
        // nothing happens.
        if (socketClient != null && socketClient.isConnected() && klineEntity != null) {
            String userId = AppCache.getInstance().cacheDataRoot.userInfoDao.getAccount();
            // Sell orders are priced at BID and buy orders at ASK, from the latest stored quote.
            String limit = sellMode ? klineEntity.BID : klineEntity.ASK;//买卖价格
            //加密私钥
            String securityKey = SpUtils.getString(getHostContext(), "security_key", "");

            // With no stored key, the user is asked to retry, and a fetch of the key is started,
            // so the next tap can succeed. The order is not queued.
            if (StringUtils.isBlank(securityKey)) {
                ToastUtils.showShort(getHostContext(), getString(R.string.try_later));
                ProtoHelper.fetchSecurityKey(getHostContext());
                dismissLoading();
                return;
            }

            // A blank or "0" account means the user info has not loaded or no trading account
            // exists yet. The method shows the account dialog and refreshes the user info instead
            // of sending.
            if (StringUtils.isBlank(userId) || "0".equals(userId)) {
                DialogUtil.showAccountBuildDialog(getActivity());
                HttpHelper.fetchSimpleUserInfo();
                return;
            }
            // The same seconds timestamp goes into both the message body and the signature, so the
            // two must stay in step.
            long timestamp = DesCryptoUtil.currentTimeSeconds();
            // The PID is the current millisecond time as a string. Direction is "1" for sell and
            // "0" for buy, and a blank stop-loss or take-profit is sent as "0".
            OpenOrderParamEntity open = new OpenOrderParamEntity((System.currentTimeMillis() + ""),//PID
                    sellMode ? "1" : "0",//卖方向
                    userId,//USERACCOUNT
                    tradeExchange + "",//SYMBOL
                    amountView.getContent(),//CONVICTION 手数
                    limit + "",     //OPENPRICE 交易价格
                    StringUtils.isBlank(holdDamageView.getContent()) ? "0" : holdDamageView.getContent() + "", //STOPLOSSPRICE 止损
                    StringUtils.isBlank(holdProfitView.getContent()) ? "0" : holdProfitView.getContent() + "", //STOPWINPRICE  止盈
                    timestamp
            );
            // The signature covers the order path, the account, the security key, the price and
            // the timestamp. Changing any of these after signing would make the message disagree
            // with its signature.
            String sign = DesCryptoUtil.encryptWsParams(ApiEndpoints.openOrderPath, userId, securityKey, limit + "", true, timestamp);
            open.setSIGNATURE(sign);
            String jsonParams = new Gson().toJson(open);
            socketClient.send(jsonParams);
            LogUtil.logDebugWithPrefix(TAG, "sendMessage->" + jsonParams);
            // The spinner stays up until the socket's onSuccess or onCancel dismisses it.
            showLoading();
        } else if (klineEntity != null) {
            connectSocket(true);
        }
    }


    /**
     * Gate for the submit button. A blank lot shows a hint here, and anything else goes to the
     * full check.
     */
    private boolean isAmountValidForSubmit() {
        if (StringUtils.isBlank(amountView.getContent())) {//手数不为空
            showHint(getString(R.string.hand_num_not_null));
            return false;
        } else {
            return validateAmount();
        }
    }

    /**
     * Checks the lot count and the stop prices and refreshes their hint texts and colors. It is
     * also called on every keystroke, on each direction change and on each new quote, where the
     * return value is ignored.
     */
    private boolean validateAmount() {
        String handNumValue = amountView.getContent();
        // Without product limits it returns false without showing any hint, so submit does nothing
        // until setProductDetail has run.
        if (StringUtils.isBlank(handNumValue) || productDetail == null || StringUtils.isBlank(productDetail.minTrade)
                || StringUtils.isBlank(productDetail.maxTrade)) {
            return false;
        }
        try {
            double minHandNum = Double.parseDouble(productDetail.minTrade);
            double maxHandNum = Double.parseDouble(productDetail.maxTrade);
            double handNum = Double.parseDouble(handNumValue);
            // The range includes both ends. With minTrade "0.01" and maxTrade "100", a lot of 0.1
            // passes, and both 0.01 and 100 pass as well.
            if (handNum >= minHandNum && handNum <= maxHandNum) {  //手数判断
                handNumHintText.setTextColor(ContextCompat.getColor(getHostContext(), R.color.mt_text_gray));
                showHint("");
                // With no quote, the stop prices can't be checked, so the method ends up returning
                // true.
                if (klineEntity != null && StringUtils.isNotBlank(klineEntity.BID) && StringUtils.isNotBlank(klineEntity.ASK)) {            //行情存在
                    // The minimum gap a stop price must keep from the market, derived from the
                    // product's digits and stopLimitDistance. The string form goes into the hint
                    // text, and the parsed form goes into the comparisons.
                    String stopLimitDistance = DataHelper2.computeStopLimitPrice(productDetail.digits, productDetail.stopLimitDistance);
                    double stopLimitDistanceValue = Double.parseDouble(stopLimitDistance);
                    // In sell mode, both limits are measured from ASK. With ASK 1.2000 and a gap
                    // of 0.0050, the stop-loss must be at least 1.2050 and the take-profit at most
                    // 1.1950. An empty field skips its check.
                    if (sellMode) {//止盈止损价格的范围提示
                        holdDamageHintText.setText(getString(R.string.min_is) + BigDecimalUtils.addStrings(klineEntity.ASK, stopLimitDistance));
                        holdProfitHintText.setText(getString(R.string.max_is) + BigDecimalUtils.subtractStrings(klineEntity.ASK, stopLimitDistance));
                        if (StringUtils.isNotBlank(holdDamageView.getContent())) {
                            double limitPrice = Double.parseDouble(klineEntity.ASK);
                            if (Double.parseDouble(holdDamageView.getContent()) >= limitPrice + stopLimitDistanceValue) {
                                showHint("");
                                holdDamageHintText.setTextColor(ContextCompat.getColor(getHostContext(), R.color.mt_text_gray));
                            } else {
                                showHint(getString(R.string.hold_damage_price_hint));
                                holdDamageHintText.setTextColor(ContextCompat.getColor(getHostContext(), R.color.mt_red));
                                // Returning here skips the take-profit check, so the take-profit
                                // hint keeps its old color until the stop-loss passes.
                                return false;
                            }
                        } else {
                            showHint("");
                        }
                        if (StringUtils.isNotBlank(holdProfitView.getContent())) {
                            double limitPrice = Double.parseDouble(klineEntity.ASK);
                            if (Double.parseDouble(holdProfitView.getContent()) <= limitPrice - stopLimitDistanceValue) {
                                showHint("");
                                holdProfitHintText.setTextColor(ContextCompat.getColor(getHostContext(), R.color.mt_text_gray));
                            } else {
                                showHint(getString(R.string.hold_profit_price_hint));
                                holdProfitHintText.setTextColor(ContextCompat.getColor(getHostContext(), R.color.mt_red));
                                return false;
                            }
                        } else {
                            showHint("");
                        }

                    } else {
                        // In buy mode, the limits are measured from BID and mirror the sell case.
                        // With BID 1.2000 and a gap of 0.0050, the stop-loss must be at most
                        // 1.1950 and the take-profit at least 1.2050.
                        holdDamageHintText.setText(getString(R.string.max_is) + BigDecimalUtils.subtractStrings(klineEntity.BID, stopLimitDistance));
                        holdProfitHintText.setText(getString(R.string.min_is) + BigDecimalUtils.addStrings(klineEntity.BID, stopLimitDistance));

                        if (StringUtils.isNotBlank(holdDamageView.getContent())) {
                            double limitPrice = Double.parseDouble(klineEntity.BID);
                            if (Double.parseDouble(holdDamageView.getContent()) <= limitPrice - stopLimitDistanceValue) {
                                showHint("");
                                holdDamageHintText.setTextColor(ContextCompat.getColor(getHostContext(), R.color.mt_text_gray));
                            } else {
                                showHint(getString(R.string.hold_damage_price_hint));
                                holdDamageHintText.setTextColor(ContextCompat.getColor(getHostContext(), R.color.mt_red));
                                return false;
                            }
                        } else {
                            showHint("");
                        }

                        if (StringUtils.isNotBlank(holdProfitView.getContent())) {
                            double limitPrice = Double.parseDouble(klineEntity.BID);
                            if (Double.parseDouble(holdProfitView.getContent()) >= limitPrice + stopLimitDistanceValue) {
                                showHint("");
                                holdProfitHintText.setTextColor(ContextCompat.getColor(getHostContext(), R.color.mt_text_gray));
                            } else {
                                showHint(getString(R.string.hold_profit_price_hint));
                                holdProfitHintText.setTextColor(ContextCompat.getColor(getHostContext(), R.color.mt_red));
                                return false;
                            }
                        } else {
                            showHint("");
                        }
                    }
                }
            } else {//不在交易手数范围
                // An out-of-range lot turns the range hint red and blocks submit.
                handNumHintText.setTextColor(ContextCompat.getColor(getHostContext(), R.color.mt_red));
                showHint(getString(R.string.hand_num_not_in_scope));
                return false;
            }
        } catch (NumberFormatException e) {
            // A number that can't be parsed in any field blocks submit.
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            // Any other exception is only logged, and the method still falls through to return
            // true.
            e.printStackTrace();
        }
        return true;
    }

    
    /*******************************事件监听*************************************************/
    /**
     * 监听事件
     */
    private void bindListeners() {

        // 点击产品名称
        coinNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The symbol picker works only when the host is the order-entry home activity. Any
                // other host ignores the tap.
                if (getActivity() instanceof TradeMarketEntryOrderHomeActivity) {
                    ((TradeMarketEntryOrderHomeActivity) getActivity()).showSelectPopup();
                }
            }
        });
        // 监听持仓滑动和下拉
        holdDpsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.logDebugWithPrefix(TAG, holdLayout.getVisibility() + "");
                // Toggles the stop-loss and take-profit section. Closing it switches the arrow to
                // drop-down, and opening it switches to up-down. The field values are not cleared.
                boolean isOpen = holdLayout.getVisibility() == View.VISIBLE;
                holdLayout.setVisibility(isOpen ? View.GONE : View.VISIBLE);
                holdDpsView.setMode(isOpen ? SimpleInputView.ModeType.DROP_DOWN.ordinal() : SimpleInputView.ModeType
                        .UP_DOWN.ordinal());
            }
        });
        // 进入kline页面
        kLineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard checks the original intent extra, but the field tradeExchange is
                // passed on, which may have changed since through setTradeExchange.
                if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getStringExtra("trade_exchange") != null) {
                    startActivity(new Intent(getActivity(), KLineActivity.class).putExtra("trade_exchange", tradeExchange));
                }
            }
        });
        // 监听提交按钮
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs first, so its hints update on every tap. The click guard is
                // checked only for valid input.
                if (isAmountValidForSubmit() && AppUtils.isClickAllowed()) {
                    StatisticHelper.addPageActionCount(StatisticKeys.ActionKeys.CONFIRM_OPENING);
                    sendOrder();
                }
            }
        });
        //监听卖价
        sellLadderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sellMode = true;
                // The red or green background replaces the grey one set by
                // updateSubmitButtonState, but the enabled state is not changed.
                submitButton.setBackgroundResource(R.drawable.selector_button_red);
                // The swap happens only when this side isn't selected yet. Both buttons toggle
                // together, so one stays selected as long as they start opposite.
                if (!sellLadderView.isSelected()) {
                    sellLadderView.setMSelected(!sellLadderView.isSelected());
                    buyLadderView.setMSelected(!buyLadderView.isSelected());
                }
                // The stop limits depend on the direction, so switching recalculates the hints.
                validateAmount();
            }
        });
        //监听买价
        buyLadderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sellMode = false;
                submitButton.setBackgroundResource(R.drawable.selector_button_green);
                if (!buyLadderView.isSelected()) {
                    sellLadderView.setMSelected(!sellLadderView.isSelected());
                    buyLadderView.setMSelected(!buyLadderView.isSelected());
                }
                validateAmount();
            }
        });
        holdDamageView.setTitleOnclickListener(new app.common.generic.ResultCallback() {
            @Override
            public void onTitleClick() {
                super.onTitleClick();
                // Both stop titles open the same explanation dialog.
                DialogUtil.showHoldDamageDialog(getActivity());
            }
        });

        holdProfitView.setTitleOnclickListener(new app.common.generic.ResultCallback() {
            @Override
            public void onTitleClick() {
                super.onTitleClick();
                DialogUtil.showHoldDamageDialog(getActivity());
            }
        });
        amountView.setTitleOnclickListener(new app.common.generic.ResultCallback() {
            @Override
            public void onTitleClick() {
                super.onTitleClick();
                if (getActivity() == null) {
                    return;
                }
                //手数说明
                DialogHelper dialog = new DialogHelper();
                // productDetail may still be null here if the product details have not arrived.
                dialog.showLotHintDialog(getActivity(), productDetail);
            }
        });
        amountView.setActionListener(new InputListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Revalidates on each keystroke so the hints track the input.
                validateAmount();
            }
        });
        holdDamageView.setActionListener(new InputListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                validateAmount();
            }
        });
        holdProfitView.setActionListener(new InputListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                validateAmount();
            }
        });
    }


    private void updateSubmitButtonState() {
        // Only disables the button. It never re-enables it, even when allowTrade later becomes
        // true.
        if (!allowTrade) {
            submitButton.setBackgroundResource(R.drawable.selector_button_gray);
            submitButton.setEnabled(false);
        }
    }

    /**
     * 更新行情
     */
    private void updateQuote(KLineEntity kline) {
        // Drops quotes for other symbols. After setTradeExchange, only quotes for the new symbol
        // are stored.
        if (kline != null && kline.SYMBOL != null && kline.SYMBOL.equals(tradeExchange)) {
            LogUtil.logVerbose(TAG, "refreshDataView->" + kline.SYMBOL);
            klineEntity = kline;
            sellLadderView.setTextContent(getString(R.string.sell_out) + "  " + kline.BID);
            buyLadderView.setTextContent(kline.ASK + "  " + getString(R.string.buy_in));
            // Until the fragment is started, the quote is only stored and shown. The stop hints
            // are refreshed on a later quote or input change.
            if (!isStarted()) {//数据准备成功，进行下一步操作
                LogUtil.logVerbose(TAG, "");
                return;
            }
            validateAmount();//价格改变时，止盈止损价格要同时改变
        }
    }

    /**
     * 提交下单请求 WebSocket
     */
    private void connectSocket(final boolean reset) {
        if (reset) {
            // On a reconnect from sendOrder, the spinner shows right away and covers the
            // connection wait as well as the order reply.
            showLoading();
        }
        socketClient = WsManagerHelper.connectAndParse(getActivity(), ApiEndpoints.openOrderPath, new ResultCallback<OpenOrderRequest>() {
            @Override
            public void onCancel(int code, String message) {
                super.onCancel(code, message);
                LogUtil.logDebugWithPrefix(TAG, "onFailure->" + code + " " + message);
                // Errors are shown only while the fragment is attached and started. The
                // insufficient-balance case gets its own hint in place of the raw message.
                if (attached && isStarted()) {
                    boolean isInsufficient = WsDataHelper.showBalanceHintIfNeeded(getActivity(), code);
                    if (!isInsufficient) {
                        ToastUtils.showLongOnUiThread(getActivity(), message);
                    }
                    dismissLoading();
                }
            }

            @Override
            public void onResponse(Response response) {
                super.onResponse(response);
                LogUtil.logDebugWithPrefix(TAG, "initWs onOpen->" + reset);
                // Only a reconnect started by sendOrder resends on open. The first connection made
                // in onActivityCreated does not.
                if (reset) {
                    sendOrder();
                }
            }

            @Override
            public void onSuccess(OpenOrderRequest dataResult) {
                super.onSuccess(dataResult);
                LogUtil.logDebugWithPrefix(TAG, "onSuccess->" + new Gson().toJson(dataResult));
                dismissLoading();
                // Results are shown only when productDetail is loaded. The dialog reads the
                // direction and input fields as they are when the reply arrives, not as they were
                // when the order was sent.
                if (dataResult != null && getActivity() != null && productDetail != null) {
                    // An errorCode of "0" means success, and confirming the dialog goes to the
                    // main tabs at position 0. Any other code shows errorDetail.
                    if ("0".equals(dataResult.errorCode)) {
                        DialogHelper dialog = new DialogHelper();
                        dialog.showOpenOrderSuccessDialog(getActivity(), dataResult.orderId + "", productDetail.symbolName, dataResult.openPrice,
                                sellMode ? getString(R.string.sell_out) : getString(R.string.buy_in), amountView.getContent(),
                                holdDamageView.getContent(), holdProfitView.getContent(), new app.common.generic.ResultCallback() {
                                    @Override
                                    public void onConfirm() {
                                        super.onConfirm();
                                        startActivity(new Intent(getActivity(), TabMainActivity.class).putExtra("trade_page_position", 0));

                                    }
                                });
                    } else {
                        //弹出错误信息弹窗
                        ToastUtils.showLongOnUiThread(getActivity(), dataResult.errorDetail);
                    }
                }
            }
        }, OpenOrderRequest.class);
    }

    /**
     * Shows the balance with two decimals after the prefix and unit strings.
     */
    private void showBalance(String balance) {
        //余额
        balanceText.setText(getString(R.string.balance_prefix) + getString(R.string.unit_all) + DecimalFormatUtil.formatValue(balance, 2));
    }


    public void setTradeExchange(String tradeExchange, String coinName) {
        // Does nothing until the fragment is added, because the views it touches may not exist
        // yet.
        if (!isAdded()) return;
        LogUtil.logDebugWithPrefix(TAG, "setTradeExchange->" + tradeExchange);
        this.tradeExchange = tradeExchange;
        // Clearing the quote blocks sendOrder until a quote for the new symbol arrives through
        // updateQuote.
        klineEntity = null;
        coinNameText.setText(coinName + "");//币种名称
        sellLadderView.setTextContent(getString(R.string.sell_out) + "  ");
        buyLadderView.setTextContent("  " + getString(R.string.buy_in));

        // Stop prices from the old symbol are cleared because their limits no longer apply. The
        // lot is left for setProductDetail to reset.
        holdDamageView.setContent("");
        holdProfitView.setContent("");
        //止盈止损范围提示置为空
        holdDamageHintText.setText("");
        holdProfitHintText.setText("");
    }

    public void setProductDetail(ProductDetailWholeEntity entity) {
        LogUtil.logDebugWithPrefix(TAG, "setProductDetailWholeEntity");
        // The details are stored before the isAdded check, so validation can use them even if they
        // arrive before the views. A null value clears them, and validation then fails without a
        // hint.
        this.productDetail = entity;
        if (entity == null) {
            return;
        }
        if (!isAdded()) return;
        // For example, "0.01" and "100" show as a range of 0.01～100 in lots.
        handNumHintText.setText(getString(R.string.single_deal_num_is) + entity.minTrade + "～" + entity.maxTrade + getString(R.string.hand));

        //默认传最小手数
        amountView.updateValue(entity.minTrade, entity.tradeStep, true);

        //止盈止损追随产品详情精读变化
        holdDamageView.updateValue("", entity.digits, false);
        // Both stop fields are emptied and given the product's digits, so entered prices follow
        // its decimal precision.
        holdProfitView.updateValue("", entity.digits, false);
    }


}
