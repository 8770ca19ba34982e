/*
 * Hosts a pending-order edit fragment and feeds it the symbol's product details. registerEventBus
 * reads the symbol from the intent extra "trade_exchange" and starts the symbol-info request at
 * once. On success, the result goes to the fragment in R.id.editFragment only if that fragment is
 * a TradeMarketEntryOrderFragment. initView sets the layout and binds the hint view that showHint
 * writes to.
 */
package com.alpha.exmt.activity.trade;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alpha.exmt.Base.BaseFragmentActivity;
import com.alpha.exmt.R;
import com.alpha.exmt.dao.trade.SymbolInfoDao;
import com.alpha.exmt.proto.ProtoBase;

import api.request.SymbolApi;
import app.util.StringUtils;
import app.util.LogUtil;

/**
 * 修改挂单
 */
public class TradeEditPendingOrderActivity extends BaseFragmentActivity {
    public static final String TAG = "TradeEditPendingOrderActivity";
    /**
     * 标的
     */
    public String symbol;
    public TextView hint;

    @Override
    public void registerEventBus() {
        super.registerEventBus();
        if (getIntent() != null) {
            // With no extra, symbol stays null and symbol + "" sends the text "null" as the
            // request symbol.
            symbol = getIntent().getStringExtra("trade_exchange");
        }
        loadSymbolInfo();
    }

    @Override
    public void initLayout(int resId) {
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_trade_edit_pending_order);
        setTitle(getString(R.string.edit_entry_order));
        setBackButtonVisible(true);
        hint = findViewById(R.id.hintTv);
    }

    private void loadSymbolInfo() {
        LogUtil.logDebugWithPrefix(TAG, "getSymbolInfo");
        new SymbolApi().getSymbolInfo(new SymbolApi.SymbolInfoRequest(symbol + ""), true, new ProtoBase.ResultCallback<SymbolInfoDao>() {
            @Override
            public void onSuccess(SymbolInfoDao response) {
                if (response != null && response.result != null) {
                    LogUtil.logDebugWithPrefix(TAG, "接口返回了");
                    // The fragment is looked up when the reply arrives, and any other fragment
                    // type gets nothing.
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.editFragment);
                    if (fragment instanceof TradeMarketEntryOrderFragment) {
                        LogUtil.logDebugWithPrefix(TAG, "给子Fragment赋值");
                        ((TradeMarketEntryOrderFragment) fragment).setProductDetail(response.result);
                    }
                }
            }

            // Failures are ignored, so the fragment gets no product details.
            @Override
            public void onFailure(String message, SymbolInfoDao response) {

            }
        });
    }

    /**
     * Public so other code can write to this screen's hint; blank text hides the view and other
     * text shows it.
     */
    public void showHint(String msg) {
        hint.setText(msg + "");
        hint.setVisibility(StringUtils.isNotBlank(msg) ? View.VISIBLE : View.GONE);
    }
}
