/*
 * Shows a form for creating or editing one pending order and sends it over a WebSocket as a signed
 * JSON message. onCreateView binds the views and attaches listeners. onActivityCreated then reads
 * the host intent to choose new or edit mode, shows the cached quote and balance, opens the socket
 * and fills the form from an edited order. Quotes and balance arrive through sticky EventBus
 * events, and the host calls switchSymbol and setProductDetail. Almost every input change runs
 * validatePrice, which rebuilds the bound hints from the latest quote and product detail. The mode
 * flags sellMode, limitMode, weekMode and autoFillPending are read by both validation and
 * submission, so changing one alters what is checked and what is sent.
 */
package com.alpha.exmt.activity.trade;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.alpha.exmt.R;
import com.alpha.exmt.TabMainActivity;
import com.alpha.exmt.activity.kline.KLineActivity;
import com.alpha.exmt.dao.AppCache;
import com.alpha.exmt.dao.eventbus.BalanceEvent;
import com.alpha.exmt.dao.helper.ProtoHelper;
import com.alpha.exmt.dao.kline.request.EditPendingOrderParamEntity;
import com.alpha.exmt.dao.kline.request.OpenOrderParamEntity;
import com.alpha.exmt.dao.trade.ProductDetailWholeEntity;
import com.alpha.exmt.dao.trade.TradeOrderEntity;
import com.alpha.exmt.dao.user.UserSimpleInfoDao;
import com.alpha.exmt.proto.ProtoBase;
import com.alpha.exmt.widget.ladder.LadderTextView;
import com.alpha.exmt.widget.scrollview.ScrollAddView;
import com.alpha.exmt.widget.simpleinputview.SimpleInputView;
import com.github.fujianlian.klinechart.KLineEntity;
import com.google.gson.Gson;

import app.ui.base.LoadingFragment;
import api.request.UserApi;
import app.net.http.HttpHelper;
import app.net.ws.WebSocketClient;
import app.net.ws.WsDataHelper;
import app.net.ws.WsManagerHelper;

import app.data.trade.OpenOrderRequest;
import app.util.AppUtils;
import app.util.BigDecimalUtils;
import app.util.DecimalFormatUtil;
import app.util.DesCryptoUtil;
import app.util.DialogUtil;
import app.util.DisplayUtil;
import app.util.LogUtil;
import app.util.SpUtils;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.common.generic.ResultCallback;
import app.constants2.ApiEndpoints;
import app.util.data.DataHelper2;
import app.statistics.StatisticHelper;
import app.statistics.StatisticKeys;
import app.dialog.transfer.DialogHelper;
import app.input.InputListener;
import app.webshare.EntryOrderWaysPopWindow;

import okhttp3.Response;

import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One layout serves both new and edited pending orders; editMode is decided once in
 * onActivityCreated and then switches the socket channel, the message type and the auto-fill
 * behaviour.
 */
public class TradeMarketEntryOrderFragment extends LoadingFragment {

    private TextView hintText;//prompt
    private TextView coinNameText;//Currency name
    private TextView holdPriceHint;//Pending price range hint
    private TextView handNumHint;//Prompt of the number of hands of a single deal
    private TextView holdDamageHint;//Hold loss hint
    private TextView holdProfitHint;//Hold profit hint
    private SimpleInputView holdDpInput;//Hold button
    private SimpleInputView limitPriceInput;//limit price
    private SimpleInputView amountInput;//volume
    private SimpleInputView holdDamageInput;//hold loss
    private SimpleInputView holdProfitInput;//Hold profit
    private Button submitButton;//submit
    private LinearLayout holdLayout;//Hold parent layout
    private LadderTextView sellLadderText;//Sell ladder
    private LadderTextView buyLadderText;//Buy ladder
    private ImageView kLineImage;
    private TextView weekTab;
    private TextView dayTab;
    /**
     * Sent as the expiry field ("0" when true, "1" when false) and used as the expiry label in the
     * success dialog; only the two tabs change it.
     */
    private boolean weekMode = true;  //true:week  false:day
    /**
     * Picks BID for short and ASK for long in every bound and auto-filled price, and together with
     * limitMode selects the cmd code sent for new orders.
     */
    private boolean sellMode = true;  //true:short   false:long
    /**
     * Decides which side of the quote the entry price must sit on; set from the price popup, or
     * from the edited order's cmd.
     */
    private boolean limitMode = true;  //true:limit price  false:stop loss
    /**
     * Replaced each time connectSocket runs; placeOrder sends only when this client reports it is
     * connected.
     */
    private WebSocketClient socketClient;
    /**
     * Parsed copy of the latest balance string; it keeps its previous value when parsing fails.
     */
    private double balance=0;
    private ScrollAddView scrollAddView;
    private String exchange;//Product exchange code
    /**
     * One-shot flag used by validatePrice: when it is true, the mode is not edit and a quote is
     * present, the next validation writes a computed entry price and clears the flag. Symbol, side
     * and order-type changes set it again.
     */
    private boolean autoFillPending = true;//Whether to automatically fill the pending order price
    private EntryOrderWaysPopWindow pricePopup;
    /**
     * Supplies digits, stopLimitDistance and the min/max lot bounds; while it is null,
     * validatePrice returns false, so submission is blocked.
     */
    private ProductDetailWholeEntity productDetail;
    private TextView balanceText;
    /**
     * Latest quote for the current exchange only; switchSymbol clears it, and while it is null the
     * price checks are skipped.
     */
    private KLineEntity kLineData;
    private TradeOrderEntity orderEntity;//Edit is not null
    /**
     * Starts false and is changed only by checkTradePermission; only the false state alters the
     * submit button.
     */
    private boolean tradeAllowed=false;//Whether to allow transactions
    /**
     * Fixed by whether the intent carries an order; it also stops validatePrice from overwriting
     * the loaded price.
     */
    private boolean editMode=false;
    private LinearLayout expireLayout;//expiry options



    public static final String TAG = "TradeMarketEntryOrderFragment";



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host intent decides the mode: a serialized order under "trade_order_entity" means
        // edit, otherwise the symbol comes from "trade_exchange" and its label from "symbol_show".
        if(getActivity()!=null&&getActivity().getIntent()!=null){
            orderEntity=(TradeOrderEntity)getActivity().getIntent().getSerializableExtra("trade_order_entity");
            editMode=orderEntity!=null;
            if (editMode) {
                exchange=""+orderEntity.symbol;
                coinNameText.setText(""+orderEntity.symbolShow);
                // The lot count is fixed when editing, so its listener is dropped. The listener
                // was attached earlier in onCreateView, which runs before this method.
                amountInput.setActionListener(null);//Edit the hand count without listening
            }else{
                exchange=getActivity().getIntent().getStringExtra("trade_exchange");
                String coinName=getActivity().getIntent().getStringExtra("symbol_show");
                coinNameText.setText(coinName==null?"":coinName);
            }


        }



        //Init balance
        updateBalance(BaseApplication.availableBalance);
        //Data refresh
        ConcurrentHashMap kLineCache=BaseApplication.klineCache;
        // The cache is keyed by the exchange string. A cached quote fills the ladders before any
        // live update arrives, and updateQuote ignores an entry whose SYMBOL differs from
        // exchange.
        if(kLineCache!=null){
            updateQuote((KLineEntity)kLineCache.get(""+exchange));
        }
        // Opens the order socket early without submitting, so a later submit usually finds it
        // already connected.
        connectSocket(false);
        //Edit the pending order
        fillEditOrder();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before the view is returned; the two @Subscribe handlers below receive quotes and
        // balance only through EventBus.
        this.eventBusEnabled=true;
        View view= LayoutInflater.from(getContext()).inflate(R.layout.fragment_trade_entry_order,null);
        // Views must be bound before setupListeners runs, because every listener is attached to a
        // field that bindViews fills.
        bindViews(view);
        setupListeners();
        return view;

    }

    @Override
    public void onDestroy() {
        // Closes the order socket opened by connectSocket and drops the reference before the base
        // class is destroyed.
        if (socketClient!=null){
            socketClient.disconnect();
            socketClient=null;
        }
        super.onDestroy();
        if (pricePopup!=null){
            pricePopup.hide();
            pricePopup=null;
        }
    }

    /**
     * Sticky subscription: on registration it also receives the most recently posted BalanceEvent,
     * so a balance shows without waiting for a new post.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshBalance(BalanceEvent event){
        if (event!=null){
            updateBalance(event.getBalance());
        }
    }

    /**
     * Sticky as well, so the last posted quote is applied on registration. Any exception from
     * updateQuote is caught and printed, so a bad quote does not escape the handler.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshKLineData(KLineEntity kLineEntity){
        try {
            updateQuote(kLineEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
        // The page-view statistic is counted only for new orders, not when an existing order is
        // edited.
        if(isUserVisible&&!editMode){
            StatisticHelper.addPageActionCount(StatisticKeys.ActionKeys.PENDING_ORDER);
        }
    }

    /**
     * submit order
     */
    private void placeOrder(){
        // May run twice for one submit. If the socket is missing or not yet connected, this call
        // starts a connection with needPlaceOrder=true and returns, and connectSocket's onResponse
        // calls placeOrder again once the socket opens.
        LogUtil.logDebugWithPrefix(TAG,"");
        //Connect first if the socket is not ready, then submit
        if(socketClient==null||!socketClient.isConnected()){
            connectSocket(true);
            return;
        }
        // An account that is blank or "0" is treated as no trading account: the create-account
        // dialog is shown and the user info is fetched again.
        String account=AppCache.getInstance().cacheDataRoot.userInfoDao.getAccount();
        if(StringUtils.isBlank(account)||"0".equals(account)){
            DialogUtil.showAccountBuildDialog(getActivity());
            HttpHelper.fetchSimpleUserInfo();
            return;
        }
        // Edit path: a ticket such as "#12345" is sent as sessionId "12345", and a ticket without
        // the prefix is sent unchanged.
        if(editMode){//Edit
            //sessionid prefix #
            String sessionId=orderEntity.ticket!=null&&orderEntity.ticket.startsWith("#")?orderEntity.ticket.substring(1):orderEntity.ticket;
            String key=SpUtils.getString(getHostContext(),"security_key","");//Request key
            //Exception handling, no key to return
            if(StringUtils.isBlank(key)){
                ToastUtils.showShort(getHostContext(),getString(R.string.try_later));
                ProtoHelper.fetchSecurityKey(getHostContext());
                dismissLoading();
                return;
            }
            // The same seconds timestamp is passed into both the signature and the message, so the
            // two stay consistent.
            long timeStamp= DesCryptoUtil.currentTimeSeconds();
            // The signature is computed from the edit channel, account, stored security key,
            // entered price and timestamp; a change to any of these changes the signature.
            String signature=DesCryptoUtil.encryptWsParams(getTradeChannel(),account,key,limitPriceInput.getContent()+"",true,timeStamp);
            // A blank hold loss is sent as "0", but a blank hold profit is sent as "" here, while
            // new orders send "0" for both. The volume comes from the loaded order because the lot
            // input is locked in edit mode.
            EditPendingOrderParamEntity param=new EditPendingOrderParamEntity(exchange+"",
                    sessionId+"",//sessionId
                    orderEntity.cmd,//cmd
                    account,//userId
                    limitPriceInput.getContent()+"",//limit price
                    StringUtils.isBlank(holdDamageInput.getContent())?"0":holdDamageInput.getContent(),//hold loss
                    StringUtils.isBlank(holdProfitInput.getContent())?"":holdProfitInput.getContent(),//Hold profit
                    signature,
                    orderEntity.volume,
                    timeStamp
                    );
            // Sent as one JSON text frame; the reply is handled in connectSocket's onSuccess or
            // onCancel.
            Gson gson=new Gson();
            String message=gson.toJson(param);
            socketClient.send(message);
            LogUtil.logDebugWithPrefix(TAG,"sendMessage->"+message);
        }else{//add order
            //cmd
            String cmd;
            // The cmd code depends on two flags: short limit "3", short stop "5", long limit "2",
            // long stop "4". fillEditOrder reads these same codes back from an edited order.
            if(sellMode){
                cmd=limitMode?"3":"5";
            }else{
                cmd=limitMode?"2":"4";
            }
            String key=SpUtils.getString(getHostContext(),"security_key","");//Request key
            //Exception handling, no key to return
            if(StringUtils.isBlank(key)){
                ToastUtils.showShort(getHostContext(),getString(R.string.try_later));
                ProtoHelper.fetchSecurityKey(getHostContext());
                dismissLoading();
                return;
            }
            long timeStamp= DesCryptoUtil.currentTimeSeconds();
            // The first argument is the current time in milliseconds as a string. Expiry is "0"
            // for week and "1" for day.
            OpenOrderParamEntity param=new OpenOrderParamEntity(System.currentTimeMillis()+"",
                    cmd,//cmd
                    account,//userId
                    exchange+"",//symbol
                    amountInput.getContent(),//volume
                    limitPriceInput.getContent(),//limit price
                    StringUtils.isBlank(holdDamageInput.getContent())?"0":holdDamageInput.getContent(),//hold loss
                    StringUtils.isBlank(holdProfitInput.getContent())?"0":holdProfitInput.getContent(),//Hold profit
                    weekMode?"0":"1",//expiry
                    timeStamp
            );
            // The signature is set after construction from the same inputs as the edit path, but
            // with the open-order channel.
            param.setSIGNATURE(DesCryptoUtil.encryptWsParams(getTradeChannel(),account,key,limitPriceInput.getContent(),true,timeStamp));
            Gson gson=new Gson();
            String message=gson.toJson(param);
            socketClient.send(message);//send out message
            LogUtil.logDebugWithPrefix(TAG,"sendMessage->"+message);
        }
        // Loading is shown only after a message is sent and is dismissed by the socket's onSuccess
        // or onCancel callback.
        showLoading();
    }

    private String getTradeChannel(){
        // The same path is used both to open the socket and in the signature, so both follow
        // editMode.
        return editMode?ApiEndpoints.modifyPendingOrderPath:ApiEndpoints.openPendingOrderPath;
    }

    /**
     * Fill editable contents
     */
    private void fillEditOrder(){
        // Does nothing for new orders. The symbol label loses its drawable and is disabled, and
        // both ladders are disabled, so neither product nor side can change.
        if(editMode&&orderEntity!=null&&getContext()!=null) {
            //Coin
            coinNameText.setText(""+orderEntity.symbolShow);
            coinNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            coinNameText.setEnabled(false);
            sellLadderText.setEnabled(false);
            buyLadderText.setEnabled(false);

            // cmd "2" or "4" marks a long (buy) order; any other value, including null, is treated
            // as short.
            if("2".equals(orderEntity.cmd)||"4".equals(orderEntity.cmd)){//Buy entry
                sellLadderText.setMSelected(false);
                buyLadderText.setMSelected(true);
                buyLadderText.setSelectedColor(ContextCompat.getColor(getContext(),R.color.mt_green_light));
                submitButton.setBackgroundResource(R.drawable.selector_button_green);
                sellMode=false;
            }else{
                sellLadderText.setMSelected(true);
                buyLadderText.setMSelected(false);
                sellLadderText.setSelectedColor(ContextCompat.getColor(getContext(),R.color.mt_red_light));
                submitButton.setBackgroundResource(R.drawable.selector_button_red);
                sellMode=true;
            }
            // cmd "2" or "3" marks a limit order; any other value is treated as stop.
            if("2".equals(orderEntity.cmd)||"3".equals(orderEntity.cmd)){//limit price
                limitPriceInput.setTitle(getString(R.string.limit_price));
                limitMode=true;
            }else{
                limitPriceInput.setTitle(getString(R.string.stop_damage));
                limitMode=false;
            }
            //limit price
            limitPriceInput.setTitleIconVisible(false);
            // Because editMode is true, validatePrice will not overwrite this loaded price with an
            // auto-filled one.
            limitPriceInput.setContent(orderEntity.openPrice+"");

            //hand
            amountInput.setContent(orderEntity.volume+"");
            amountInput.setEditable(false);//not editable

            // This mode is set again below, depending on whether the order has a stop loss or take
            // profit.
            holdDpInput.setMode(SimpleInputView.ModeType.UP_DOWN.ordinal());

            // Expiry is hidden because the edit message carries no expiry field.
            expireLayout.setVisibility(View.GONE);
            //Collapse the hold section when sl and tp are empty
            if((StringUtils.isBlank(orderEntity.sl)&&StringUtils.isBlank(orderEntity.tp))||("0".equals(orderEntity.sl)&&"0".equals(orderEntity.tp))){
                // The hold section collapses when sl and tp are both blank or both "0".
                holdLayout.setVisibility(View.GONE);
                holdDpInput.setMode(SimpleInputView.ModeType.DROP_DOWN.ordinal());
            }else{
                // If only one of sl and tp is set, the section still opens; each non-blank value,
                // even "0", is copied into its input.
                holdDpInput.setMode(SimpleInputView.ModeType.UP_DOWN.ordinal());
                if(StringUtils.isNotBlank(orderEntity.sl))
                    holdDamageInput.setContent(orderEntity.sl);
                if(StringUtils.isNotBlank(orderEntity.tp))
                    holdProfitInput.setContent(orderEntity.tp);
                holdLayout.setVisibility(View.VISIBLE);
            }

            //submit button hint
            submitButton.setText(orderEntity.ticket+getString(R.string.change_order));

        }
    }

    /**
     * set listener
     */
    private void setupListeners(){
        // The title of the price input opens a popup for choosing between limit and stop; editing
        // cannot change the type.
        limitPriceInput.setTitleOnclickListener(new ResultCallback() {
            @Override
            public void onTitleClick() {
                super.onTitleClick();
                //edit mode cannot switch the order type
                if(editMode)return;
                // The popup is built on the first click only; later clicks reuse it and call
                // showBelow with the current limitMode.
                if(pricePopup==null){
                    pricePopup=new EntryOrderWaysPopWindow(getActivity(), limitPriceInput, limitMode, new ResultCallback<Integer>() {
                        @Override
                        public void onSuccess(Integer integer) {
                            super.onSuccess(integer);
                            // Index 0 means limit and any other index means stop. Setting
                            // autoFillPending lets validatePrice refill the price for the new
                            // type.
                            limitMode=(integer==0);
                            limitPriceInput.setTitle(limitMode?getString(R.string.limit_price):getString(R.string.stop_damage));
                            autoFillPending=true;
                            validatePrice();
                        }
                    });

                }else{
                    pricePopup.showBelow(limitMode);
                }
            }
        });

        // Each edit to the price re-runs validation, so the hints and red colours follow typing;
        // the amount and hold inputs below do the same.
        limitPriceInput.setActionListener(new InputListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                validatePrice();
            }
        });

        coinNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the host is TradeMarketEntryOrderHomeActivity; with any other
                // host the click does nothing.
                if(getActivity() instanceof TradeMarketEntryOrderHomeActivity){
                    ((TradeMarketEntryOrderHomeActivity)getActivity()).showSelectPopup();
                }

            }
        });

        holdDpInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the hold section and switches the input's mode between the drop-down and
                // up-down states to match.
                boolean open=holdLayout.getVisibility()==View.VISIBLE;//whether it is open
                holdLayout.setVisibility(open?View.GONE:View.VISIBLE);
                holdDpInput.setMode(open?SimpleInputView.ModeType.DROP_DOWN.ordinal():SimpleInputView.ModeType.UP_DOWN.ordinal());

            }
        });

        kLineImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chart opens only once a symbol is known, and receives the symbol under
                // "trade_exchange".
                if(StringUtils.isNotBlank(exchange))
                    startActivity(new Intent(getActivity(), KLineActivity.class).putExtra("trade_exchange",exchange));
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs first. The statistic and placeOrder run only when checkInputs
                // passes and AppUtils.isClickAllowed returns true.
                if(!checkInputs())return;
                if(AppUtils.isClickAllowed()) {
                    StatisticHelper.addPageActionCount(StatisticKeys.ActionKeys.CONFIRM_PENDING_ORDER);
                    placeOrder();//submit order
                }

            }
        });

        weekTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only on a real switch to week: the flag flips, and the selected icon and
                // dark text move to the week tab.
                if(!weekMode&&getActivity()!=null){
                    weekMode=true;
                    Drawable selectedIcon = getResources().getDrawable(R.mipmap.icon_selected);
                    Drawable unselectedIcon = getResources().getDrawable(R.mipmap.icon_unselect);
                    weekTab.setCompoundDrawablesRelativeWithIntrinsicBounds(selectedIcon, null, null, null);
                    weekTab.setTextColor(ContextCompat.getColor(getActivity(),R.color.mt_text_dark_blue));

                    dayTab.setCompoundDrawablesRelativeWithIntrinsicBounds(unselectedIcon, null, null, null);
                    dayTab.setTextColor(ContextCompat.getColor(getActivity(),R.color.mt_text_gray));
                }
            }
        });
        dayTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mirror of the week tab: it acts only when switching from week, and moves the
                // selected styling to the day tab.
                if(weekMode&&getActivity()!=null){
                    weekMode=false;
                    Drawable selectedIcon = getResources().getDrawable(R.mipmap.icon_selected);
                    Drawable unselectedIcon = getResources().getDrawable(R.mipmap.icon_unselect);
                    weekTab.setCompoundDrawablesRelativeWithIntrinsicBounds(unselectedIcon, null, null, null);
                    weekTab.setTextColor(ContextCompat.getColor(getActivity(),R.color.mt_text_gray));

                    dayTab.setCompoundDrawablesRelativeWithIntrinsicBounds(selectedIcon, null, null, null);
                    dayTab.setTextColor(ContextCompat.getColor(getActivity(),R.color.mt_text_dark_blue));
                }
            }
        });

        sellLadderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The side and button colour are always set. The quote refill and the selection
                // toggle happen only when this ladder was not already selected; toggling both
                // ladders keeps them opposite.
                sellMode=true;
                submitButton.setBackgroundResource(R.drawable.selector_button_red);
                if(!sellLadderText.isSelected()){
                    autoFillPending=true;
                    // applyQuotePrice passes the quote for the new side, and with autoFillPending
                    // set, the validatePrice call below writes the side's bound-shifted price.
                    applyQuotePrice();
                    sellLadderText.setMSelected(!sellLadderText.isSelected());
                    buyLadderText.setMSelected(!buyLadderText.isSelected());
                }
                validatePrice();
            }
        });
        buyLadderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the sell ladder, but for long: the green button and the ASK side.
                sellMode=false;
                submitButton.setBackgroundResource(R.drawable.selector_button_green);
                if(!buyLadderText.isSelected()){
                    autoFillPending=true;
                    applyQuotePrice();
                    sellLadderText.setMSelected(!sellLadderText.isSelected());
                    buyLadderText.setMSelected(!buyLadderText.isSelected());
                }
                validatePrice();

            }
        });
        // The hold-profit and hold-loss titles both open the same hold-damage dialog.
        holdProfitInput.setTitleOnclickListener(new ResultCallback() {
            @Override
            public void onTitleClick() {
                super.onTitleClick();
                DialogUtil.showHoldDamageDialog(getActivity());
            }
        });

        holdDamageInput.setTitleOnclickListener(new ResultCallback() {
            @Override
            public void onTitleClick() {
                super.onTitleClick();
                DialogUtil.showHoldDamageDialog(getActivity());
            }
        });

        amountInput.setTitleOnclickListener(new ResultCallback() {
            @Override
            public void onTitleClick() {
                super.onTitleClick();
                // The lot hint dialog gets productDetail as it is, so it can be null before
                // setProductDetail has run.
                if(getActivity()==null)return;
                new DialogHelper().showLotHintDialog(getActivity(),productDetail);
            }
        });
        // The lot input re-validates on every change; in edit mode onActivityCreated later sets
        // this listener to null.
        amountInput.setActionListener(new InputListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                validatePrice();
            }
        });
        holdDamageInput.setActionListener(new InputListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                validatePrice();
            }
        });
        holdProfitInput.setActionListener(new InputListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                validatePrice();
            }
        });
        // A second action listener is registered on the price input, with the same validation as
        // the earlier one.
        limitPriceInput.setActionListener(new InputListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                validatePrice();

            }
        });

    }

    /**
     * Checks run in order: lots non-blank, price non-empty, lots above zero, price not zero, then
     * every bound in validatePrice. The first failure shows a message and returns false.
     */
    private boolean checkInputs(){
        //hand
        if(StringUtils.isBlank(amountInput.getContent())){
            showError(getString(R.string.hand_num_not_null));
            return false;
        }
        //limit price
        if(TextUtils.isEmpty(limitPriceInput.getContent())){
            ToastUtils.showLong(getActivity(),getString(R.string.price_cannot_null));
            return false;
        }
        // A parse failure here is printed and ignored, so non-numeric text falls through to
        // validatePrice. A negative price passes the zero check.
        try {
            if(Double.parseDouble(amountInput.getContent())<=0){
                ToastUtils.showLong(getActivity(),getString(R.string.hand_num_not_zero));
                return false;
            }
            if(Double.parseDouble(limitPriceInput.getContent())==0){
                ToastUtils.showLong(getActivity(),getString(R.string.price_can_not_be_zero));
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return validatePrice();
    }

    /**
     * Returns false when a bound fails, when product detail or the lot bounds are missing, or when
     * the price is blank with a quote present. It returns true when there is no quote, or after
     * all checks pass. Each passing check clears the shared error line, so the message left
     * showing belongs to the first check that failed.
     */
    private boolean validatePrice(){
        String amount=amountInput.getContent();
        //Stop profit and loss price limit
        String stopLimitPrice="";
        // stopLimitPrice stays "" without product detail, and in that case the method returns
        // false below before anything is parsed.
        if(productDetail!=null){
            stopLimitPrice= DataHelper2.computeStopLimitPrice(productDetail.digits,productDetail.stopLimitDistance);
        }
        if(kLineData!=null){
            // Short orders are bounded against BID and long orders against ASK.
            String floatPrice=sellMode?kLineData.BID:kLineData.ASK;//current floating price
            if(limitMode){//limit price
                // Example with stopLimitPrice "0.0010" and BID "1.2000": a short limit shows min
                // 1.2010 and a short stop shows max 1.1990. With ASK "1.2005", a long limit shows
                // max 1.1995.
                holdPriceHint.setText(sellMode?(getString(R.string.min_is)+BigDecimalUtils.addStrings(floatPrice,stopLimitPrice)):(getString(R.string.max_is)+BigDecimalUtils.subtractStrings(floatPrice,stopLimitPrice)));
            }else{//停损
                holdPriceHint.setText(sellMode?(getString(R.string.max_is)+BigDecimalUtils.subtractStrings(floatPrice,stopLimitPrice)):(getString(R.string.min_is)+BigDecimalUtils.addStrings(floatPrice,stopLimitPrice)));
            }

            //Initial price
            if(autoFillPending&&!editMode){
                // The flag is cleared before the price is written, so the fill happens once per
                // trigger even if the write re-enters validatePrice through the price listener.
                autoFillPending=false;
                // The auto-filled price sits exactly on the bound. For a short limit with BID
                // 1.2000 and distance 0.0010, the price becomes 1.2010, which then passes the ≥
                // check below.
                String autoFillPrice=sellMode?BigDecimalUtils.addStrings(floatPrice,stopLimitPrice):BigDecimalUtils.subtractStrings(floatPrice,stopLimitPrice);
                if(!limitMode){//stop loss
                    autoFillPrice=sellMode?BigDecimalUtils.subtractStrings(floatPrice,stopLimitPrice):BigDecimalUtils.addStrings(floatPrice,stopLimitPrice);
                }

                limitPriceInput.setContent(autoFillPrice);
                LogUtil.logDebugWithPrefix(TAG,"autoFillPrice->"+autoFillPrice);
            }
        }


        // Without product detail or both lot bounds, no check can run, so the method returns
        // false, which also makes checkInputs fail.
        if(productDetail==null||StringUtils.isBlank(productDetail.minTrade)||StringUtils.isBlank(productDetail.maxTrade))return false;
        try {
            double min=Double.parseDouble(stopLimitPrice);
            double minTrade=Double.parseDouble(productDetail.minTrade);//Single minimum value
            double maxTrade=Double.parseDouble(productDetail.maxTrade);//single maximum
            // Blank lots count as 0, and 0 passes the range check. With minTrade 0.01 and maxTrade
            // 50, lots of 0.1 pass, while 60 turns the hint red and returns false.
            double tradePrice=Double.parseDouble(!StringUtils.isNotBlank(amount)?"0":amount);//Number of hands for a single transaction
            //Whether the number of hands in this single transaction is within the range
            if(tradePrice==0||(tradePrice>=minTrade&&tradePrice<=maxTrade)){
                handNumHint.setTextColor(ContextCompat.getColor(getHostContext(),R.color.mt_text_gray));
                showError("");//Hand limit
            }else{
                handNumHint.setTextColor(ContextCompat.getColor(getHostContext(),R.color.mt_red));
                showError(getString(R.string.hand_num_not_in_scope));
                return false;
            }

            //limit price price limit
            if(kLineData==null||!StringUtils.isNotBlank(kLineData.BID)||!StringUtils.isNotBlank(kLineData.ASK))return true;
            // This point is reached only with a quote that has both BID and ASK; without one, only
            // the lot range has been checked and the method has already returned true.
            if(sellMode){//short
                // The hint bounds for short follow the entered price: hold loss must be at least
                // price+distance, and hold profit at most price−distance.
                double weekBuy=Double.parseDouble(kLineData.BID);
                holdDamageHint.setText(getString(R.string.min_is)+BigDecimalUtils.addStrings(limitPriceInput.getContent(), stopLimitPrice));
                holdProfitHint.setText(getString(R.string.max_is)+BigDecimalUtils.subtractStrings(limitPriceInput.getContent(), stopLimitPrice));
                //Limit price limit
                if(StringUtils.isNotBlank(limitPriceInput.getContent())){
                    double limitPrice=Double.parseDouble(limitPriceInput.getContent());

                    //limit order
                    if(limitMode){
                        // A short limit needs price ≥ BID+distance: with BID 1.2000 and distance
                        // 0.0010, 1.2010 passes and 1.2005 fails.
                        if(limitPrice>=weekBuy+min){
                            showError("");
                            holdPriceHint.setTextColor(ContextCompat.getColor(getHostContext(),R.color.mt_text_gray));
                        }else{
                            showError(getString(R.string.price_not_in_scope_hint));
                            holdPriceHint.setTextColor(ContextCompat.getColor(getHostContext(),R.color.mt_red));
                            return false;
                        }
                    }else{//Stop
                        // A short stop needs price ≤ BID−distance: 1.1990 passes and 1.1995 fails.
                        if(limitPrice<=weekBuy-min){
                            showError("");
                            holdPriceHint.setTextColor(ContextCompat.getColor(getHostContext(),R.color.mt_text_gray));
                        }else{
                            showError(getString(R.string.price_not_in_scope_hint));
                            holdPriceHint.setTextColor(ContextCompat.getColor(getHostContext(),R.color.mt_red));
                            return false;
                        }

                    }

                }else{
                    showError("");
                    holdPriceHint.setTextColor(ContextCompat.getColor(getHostContext(),R.color.mt_text_gray));
                }

                // Even though a blank price cleared the error above, the method returns false
                // here, so the form cannot be submitted.
                if(StringUtils.isBlank(limitPriceInput.getContent())) return false;

                //Hold loss limit
                double limitPrice=Double.parseDouble(limitPriceInput.getContent());
                //Hold loss is greater than limit point
                if(StringUtils.isNotBlank(holdDamageInput.getContent())){
                    double holdDmaTemp=Double.parseDouble(holdDamageInput.getContent());
                    // Short hold loss must be at least price+distance: with price 1.2010, 1.2020
                    // passes and 1.2015 fails. A blank hold loss skips this check.
                    if(holdDmaTemp>=limitPrice+min){
                        showError("");
                        holdDamageHint.setTextColor(ContextCompat.getColor(getHostContext(),R.color.mt_text_gray));
                    }else{
                        showError(getString(R.string.hold_damage_price_hint));
                        holdDamageHint.setTextColor(ContextCompat.getColor(getHostContext(),R.color.mt_red));
                        return false;
                    }
                }else{
                    showError("");
                }

                //Hold profit limit
                if (StringUtils.isNotBlank(holdProfitInput.getContent())&& StringUtils.isNotBlank(limitPriceInput.getContent())) {
                    double holdPtTemp=Double.parseDouble(holdProfitInput.getContent());
                    // Short hold profit must be at most price−distance: with price 1.2010, 1.2000
                    // passes.
                    if(holdPtTemp<=limitPrice-min){
                        showError("");
                        holdProfitHint.setTextColor(ContextCompat.getColor(getHostContext(),R.color.mt_text_gray));
                    }else{
                        showError(getString(R.string.hold_profit_price_hint));
                        holdProfitHint.setTextColor(ContextCompat.getColor(getHostContext(),R.color.mt_red));
                        return false;
                    }
                }else{
                    showError("");
                }

            }else{//long
                // The long branch mirrors the short one against ASK, with every inequality
                // reversed.
                double weekSell=Double.parseDouble(kLineData.ASK);

                holdDamageHint.setText(getString(R.string.max_is)+BigDecimalUtils.subtractStrings(limitPriceInput.getContent(), stopLimitPrice));
                holdProfitHint.setText(getString(R.string.min_is)+BigDecimalUtils.addStrings(limitPriceInput.getContent(), stopLimitPrice));

                //Limit price limit
                if(StringUtils.isNotBlank(limitPriceInput.getContent())){
                    double limitPrice=Double.parseDouble(limitPriceInput.getContent());

                    //limit order
                    if(limitMode){
                        // A long limit needs price ≤ ASK−distance: with ASK 1.2005 and distance
                        // 0.0010, 1.1995 passes and 1.2000 fails.
                        if(limitPrice<=weekSell-min){
                            showError("");
                            holdPriceHint.setTextColor(ContextCompat.getColor(getHostContext(),R.color.mt_text_gray));
                        }else{
                            showError(getString(R.string.price_not_in_scope_hint));
                            holdPriceHint.setTextColor(ContextCompat.getColor(getHostContext(),R.color.mt_red));
                            return false;
                        }

                    }else{//Stop
                        // A long stop needs price ≥ ASK+distance: 1.2015 passes.
                        if(limitPrice>=weekSell+min){
                            showError("");
                            holdPriceHint.setTextColor(ContextCompat.getColor(getHostContext(),R.color.mt_text_gray));
                        }else{
                            showError(getString(R.string.price_not_in_scope_hint));
                            holdPriceHint.setTextColor(ContextCompat.getColor(getHostContext(),R.color.mt_red));
                            return false;
                        }
                    }

                }else{
                    showError("");
                    holdPriceHint.setTextColor(ContextCompat.getColor(getHostContext(),R.color.mt_text_gray));
                }

                if(StringUtils.isBlank(limitPriceInput.getContent())) return false;

                //Hold loss limit
                double limitPrice=Double.parseDouble(limitPriceInput.getContent());
                //Hold loss is less than limit point
                if(StringUtils.isNotBlank(holdDamageInput.getContent())){
                    double holdDmaTemp=Double.parseDouble(holdDamageInput.getContent());
                    // Long hold loss must be at most price−distance: with price 1.1995, 1.1985
                    // passes.
                    if(holdDmaTemp<=limitPrice-min){
                        showError("");
                        holdDamageHint.setTextColor(ContextCompat.getColor(getHostContext(),R.color.mt_text_gray));
                    }else{
                        showError(getString(R.string.hold_damage_price_hint));
                        holdDamageHint.setTextColor(ContextCompat.getColor(getHostContext(),R.color.mt_red));
                        return false;
                    }
                }else{
                    showError("");
                }

                //Hold profit limit
                if (StringUtils.isNotBlank(holdProfitInput.getContent())) {
                    double holdPtTemp=Double.parseDouble(holdProfitInput.getContent());
                    // Long hold profit must be at least price+distance: with price 1.1995, 1.2005
                    // passes.
                    if(holdPtTemp>=limitPrice+min){
                        showError("");
                        holdProfitHint.setTextColor(ContextCompat.getColor(getHostContext(),R.color.mt_text_gray));
                    }else{
                        showError(getString(R.string.hold_profit_price_hint));
                        holdProfitHint.setTextColor(ContextCompat.getColor(getHostContext(),R.color.mt_red));
                        return false;
                    }
                }else{
                    showError("");
                }



            }

        } catch (NumberFormatException e) {
            // A non-numeric value stops the checks here, and the method then returns true.
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Apply the offers
     */
    private void applyQuotePrice(){
        // Needs a quote and product digits. It passes the current side's quote (BID for short, ASK
        // for long) with the digits to the price input's updateValue.
        if(kLineData==null||productDetail==null||!StringUtils.isNotBlank(productDetail.digits))return;
        String weekPrice=sellMode?kLineData.BID:kLineData.ASK;
        //price
        limitPriceInput.updateValue(weekPrice,productDetail.digits,false);
    }

    /**
     * refresh button
     */
    private void updateSubmitButton(){
        // Acts only when trading is not allowed, and then greys out and disables the button.
        if(!tradeAllowed){
            submitButton.setBackgroundResource(R.drawable.selector_button_gray);
            submitButton.setEnabled(false);
        }
    }

    /**
     * Check whether to allow transactions
     */
    private void checkTradePermission(){
        // When isLoggedIn returns false, tradeAllowed is set true and no request is made.
        if(!isLoggedIn()){
            tradeAllowed=true;
            updateSubmitButton();
            return;
        }
        new UserApi().getUserInfo(new UserApi.UserInfoRequest(), new ProtoBase.ResultCallback<UserSimpleInfoDao>() {
            @Override
            public void onSuccess(UserSimpleInfoDao response) {
                if(response!=null&&response.result!=null){
                    try {
                        // The code treats "111" as allowed and "100" as not allowed; any other
                        // value keeps the previous state. A null allowTrade throws into the catch,
                        // which still refreshes the button.
                        if(response.result.allowTrade.equals("111")) { //Allow transactions
                            tradeAllowed=true;
                        }else if(response.result.allowTrade.equals("100")){//Trading is not allowed
                            tradeAllowed=false;
                        }
                        updateSubmitButton();
                    } catch (Exception e) {
                        e.printStackTrace();
                        updateSubmitButton();
                    }

                }

            }

            @Override
            public void onFailure(String msg, UserSimpleInfoDao response) {
                // Any request failure disables submitting.
                tradeAllowed=false;
                updateSubmitButton();
            }

        });
    }

    private void bindViews(View view){
        hintText=view.findViewById(R.id.hintTv);
        coinNameText = (TextView) view.findViewById(R.id.coinNameTv);
        weekTab = (TextView) view.findViewById(R.id.weekTv);
        dayTab= (TextView) view.findViewById(R.id.dayTv);

        holdPriceHint = (TextView) view.findViewById(R.id.holdPriceHintTv);
        handNumHint = (TextView) view.findViewById(R.id.handNumHintTv);
        holdDamageHint = (TextView) view.findViewById(R.id.holdDamageHintTv);
        holdProfitHint = (TextView) view.findViewById(R.id.holdProfitHintTv);

        holdDpInput = (SimpleInputView) view.findViewById(R.id.holdDPSiv);
        limitPriceInput = (SimpleInputView) view.findViewById(R.id.limitSiv);
        amountInput = (SimpleInputView) view.findViewById(R.id.amountSiv);
        // Lots start at "0.1" before the listeners exist; setProductDetail later passes minTrade
        // to this input through updateValue.
        amountInput.setContent("0.1");
        holdDamageInput = (SimpleInputView) view.findViewById(R.id.holdDamageSiv);
        holdProfitInput = (SimpleInputView) view.findViewById(R.id.holdProfitSiv);
        submitButton = (Button) view.findViewById(R.id.submitBtn);
        holdLayout = (LinearLayout) view.findViewById(R.id.holdLl);
        sellLadderText = (LadderTextView) view.findViewById(R.id.sellLadderTv);
        buyLadderText = (LadderTextView) view.findViewById(R.id.buyLadderTv);
        kLineImage= (ImageView) view.findViewById(R.id.kLineIv);
        balanceText = (TextView) view.findViewById(R.id.balanceTv);
        expireLayout= (LinearLayout) view.findViewById(R.id.expireLl);


        //scrollAddView
        scrollAddView= (ScrollAddView) view.findViewById(R.id.scrollView);
        // Registers both hold edit texts with the scroll view, each with a distance of 4dp
        // converted to pixels plus 80.
        scrollAddView.addViewDistance(holdDamageInput.getContentEt(), DisplayUtil.dp2px(getContext(),4.0F)+80);
        scrollAddView.addViewDistance(holdProfitInput.getContentEt(), DisplayUtil.dp2px(getContext(),4.0F)+80);
        // The permission request starts while the views are being bound, so its callback can
        // arrive before onActivityCreated.
        checkTradePermission();

    }

    /**
     * The hint is a single shared line: a blank message hides it, a non-blank one shows it, and
     * the last call wins.
     */
    private void showError(String error){
        hintText.setText(""+error);
        hintText.setVisibility(StringUtils.isNotBlank(error)?View.VISIBLE:View.GONE);
    }




    /**
     * Dynamic refresh of kline data
     */
    private void updateQuote(KLineEntity kLineEntity){
        // Quotes that are null, have no SYMBOL, or belong to another symbol are dropped, so
        // switchSymbol's exchange change filters out the old symbol's quotes.
        if(kLineEntity==null||kLineEntity.SYMBOL==null||!kLineEntity.SYMBOL.equals(exchange))return;
        kLineData=kLineEntity;
        //Ladder price
        sellLadderText.setTextContent(getString(R.string.sell_out)+"  "+kLineEntity.BID);
        buyLadderText.setTextContent(kLineEntity.ASK+"  "+getString(R.string.buy_in));

        // The quote price is applied even before the fragment is started; validation, and with it
        // any auto-fill, runs only once the fragment is started.
        applyQuotePrice();
        if(!isStarted()){
            LogUtil.logVerbose(TAG,"");
            return;
        }
        //Verify price when refreshing data
        validatePrice();

    }


    /**
     * connect ws
     */
    private void connectSocket(boolean needPlaceOrder){
        // Loading is shown only when the connection is opened for a submit; a plain connect from
        // onActivityCreated shows nothing.
        if(needPlaceOrder){
            showLoading();
        }
        //Connect first and create orders later
        socketClient= WsManagerHelper.connectAndParse(getActivity(), getTradeChannel(), new app.net.callback.ResultCallback<OpenOrderRequest>() {
            @Override
            public void onCancel(int code, String error) {
                super.onCancel(code, error);
                LogUtil.logDebugWithPrefix(TAG,"onFailure->"+error);
                // UI feedback runs only while the fragment is attached and started. The
                // code-specific balance hint is tried first, and the raw error is toasted only
                // when WsDataHelper.showBalanceHintIfNeeded returns false.
                if(attached&&isStarted()){
                    if(!WsDataHelper.showBalanceHintIfNeeded(getActivity(),code))
                        ToastUtils.showLong(getActivity(),error);
                    dismissLoading();
                }
            }

            @Override
            public void onResponse(Response response) {
                super.onResponse(response);
                LogUtil.logDebugWithPrefix(TAG,"initWs onOpen->"+needPlaceOrder);
                // needPlaceOrder is captured per connection, so the open event of a connection
                // made for a submit calls placeOrder again.
                if(needPlaceOrder)
                    placeOrder();//submit order
            }

            @Override
            public void onSuccess(OpenOrderRequest response) {
                super.onSuccess(response);

                LogUtil.logDebugWithPrefix(TAG,"onSuccess->"+new Gson().toJson(response));
                dismissLoading();
                // errorCode "0" shows the success dialog built from the current form values and
                // modes, and its confirm opens TabMainActivity with trade_page_position 1. Any
                // other code toasts errorDetail.
                if("0".equals(response.errorCode)){
                    new DialogHelper().showPendingOrderSuccessDialog(getActivity(),editMode,""+response.orderId,productDetail.symbolName,limitMode?getString(R.string.limit_price):getString(R.string.stop_damage),limitPriceInput.getContent(),sellMode?getString(R.string.sell_out):getString(R.string.buy_in),amountInput.getContent(),holdDamageInput.getContent(),holdProfitInput.getContent(),weekMode?getString(R.string.the_week):getString(R.string.the_day), new ResultCallback() {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            startActivity(new Intent(getActivity(), TabMainActivity.class).putExtra("trade_page_position",1));
                        }
                    });
                }else{
                    ToastUtils.showLong(getActivity(),response.errorDetail);
                }
            }
        },OpenOrderRequest.class);
    }

    /**
     * Switch product
     */
    public void switchSymbol(String symbol,String showName){
        if (!isAdded())return;
        // From here on, updateQuote accepts only quotes for the new symbol.
        exchange=symbol;
        autoFillPending = true; // 切换商品时恢复自动填充挂单价格
        coinNameText.setText(""+showName);
        //Latest quotation null
        kLineData=null;
        //The other price is reset to empty
        limitPriceInput.setContent("");
        // The ladders keep their labels with no prices until the next matching quote arrives.
        sellLadderText.setTextContent(getString(R.string.sell_out)+"  ");
        buyLadderText.setTextContent("  "+getString(R.string.buy_in));

        holdDamageInput.setContent("");
        holdProfitInput.setContent("");
        holdPriceHint.setText("");
        holdDamageHint.setText("");
        holdProfitHint.setText("");

    }

    /**
     * set product data
     */
    public void setProductDetail(ProductDetailWholeEntity productDetail){
        LogUtil.logDebugWithPrefix(TAG,"setProductDetailWholeEntity");
        this.productDetail=productDetail;
        // The detail is stored before this check, so validation can use it even when the views
        // were not refreshed. Example: minTrade 0.01 and maxTrade 50 give a lot hint of 0.01～50
        // followed by the hand unit.
        if(productDetail==null||!isAdded())return;

        //Single minimum quantity and maximum quantity
        handNumHint.setText(getString(R.string.single_deal_num_is)+productDetail.minTrade+"～"+productDetail.maxTrade+getString(R.string.hand));
        //price
        limitPriceInput.updateValue(sellMode?productDetail.bidPrice:productDetail.askPrice,productDetail.digits,false);
        //Item number
        amountInput.updateValue(productDetail.minTrade,productDetail.tradeStep,true);
        //hold loss
        holdDamageInput.updateValue("",productDetail.digits,false);
        //hold profit
        holdProfitInput.updateValue("",productDetail.digits,false);

    }

    /**
     * Update balance
     */
    private void updateBalance(String balanceValue){
        // A parse failure is printed and leaves balance at its previous value.
        try {
            balance=Double.parseDouble(balanceValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The label is formatted from the raw string to 2 decimals, whether or not the parse above
        // succeeded.
        balanceText.setText(getString(R.string.balance_prefix)+getString(R.string.unit_all)+ DecimalFormatUtil.formatValue(balanceValue,2));
    }
}
