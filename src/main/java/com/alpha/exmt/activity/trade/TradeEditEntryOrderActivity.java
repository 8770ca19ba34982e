/*
 * Edits an entry order. It binds a profit input and a hold-damage input, and tapping the title of
 * either one opens the same hold-damage dialog. initView adds nothing beyond the base setup.
 */
package com.alpha.exmt.activity.trade;

import com.alpha.exmt.Base.BaseActivity;
import com.alpha.exmt.R;
import com.alpha.exmt.widget.simpleinputview.SimpleInputView;

import app.common.generic.ResultCallback;
import app.util.DialogUtil;

/**
 * 修改入场单
 */
public class TradeEditEntryOrderActivity extends BaseActivity {

    /**
     * 目标利润
     */
    public SimpleInputView holdProfitInput;
    /**
     * Like holdProfitInput, its title tap opens the hold-damage dialog.
     */
    public SimpleInputView holdDamageInput;

    @Override
    public void registerEventBus() {
        eventBusEnabled = true;
        super.registerEventBus();
        setContentView(R.layout.activity_trade_entry_order);
        setBackButton(true);
        setTitleRes(R.string.edit_entry_order);

        // Views are bound together with the layout here, before initListener attaches title
        // listeners to them.
        holdProfitInput = findViewById(R.id.holdProfitSiv);
        holdDamageInput = findViewById(R.id.holdDamageSiv);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Both listeners open the same dialog, so they differ only in the input they are set on.
        holdProfitInput.setTitleOnclickListener(new ResultCallback() {
            @Override
            public void onTitleClick() {
                super.onTitleClick();
                DialogUtil.showHoldDamageDialog(TradeEditEntryOrderActivity.this.getActivity());
            }
        });
        holdDamageInput.setTitleOnclickListener(new ResultCallback() {
            @Override
            public void onTitleClick() {
                super.onTitleClick();
                DialogUtil.showHoldDamageDialog(TradeEditEntryOrderActivity.this.getActivity());
            }
        });
    }
}
