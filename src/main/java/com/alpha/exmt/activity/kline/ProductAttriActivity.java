/*
 * Displays the trading attributes of one product, passed by the launching screen as a serialized
 * ProductDetailWholeEntity under the "product_detail" extra. registerEventBus sets the layout and
 * title and looks up every field view. initView then reads the extra and binds it, so the views
 * must already be found before initView runs. When the intent or the extra is missing, nothing is
 * bound and the layout's own defaults stay on screen.
 */
package com.alpha.exmt.activity.kline;

import android.widget.TextView;

import com.alpha.exmt.Base.BaseActivity;
import com.alpha.exmt.R;
import com.alpha.exmt.dao.trade.ProductDetailWholeEntity;
import com.alpha.exmt.widget.TransferDetailItem;

import app.util.StringUtils;

public class ProductAttriActivity extends BaseActivity {

    public TextView nameView;
    public TransferDetailItem paperUnitView;
    public TransferDetailItem coinUnitView;
    public TransferDetailItem leverageView;
    public TransferDetailItem digitsView;
    public TransferDetailItem pointDistanceView;
    public TransferDetailItem amountScopeView;
    public TransferDetailItem stepView;
    public TransferDetailItem startMarginView;
    public TransferDetailItem stopOutLevelView;
    public TransferDetailItem swapHLView;
    public TransferDetailItem tradeTimeView;
    public TransferDetailItem eodTimeView;

    @Override
    public void initView() {
        super.initView();

        ProductDetailWholeEntity productDetailEntity = null;
        if (getIntent() != null) {
            // getSerializableExtra returns null when the key is absent; when the extra is present,
            // the cast expects a ProductDetailWholeEntity.
            productDetailEntity = (ProductDetailWholeEntity) getIntent().getSerializableExtra("product_detail");
        }

        if (productDetailEntity != null) {
            bindProduct(productDetailEntity);
        }
    }

    @Override
    public void registerEventBus() {
        super.registerEventBus();
        setContentView(R.layout.layout_product_attri_activity);
        setTitleText(getString(R.string.product_attri));
        setBackButton(true);

        nameView = findViewById(R.id.nameTv);
        paperUnitView = findViewById(R.id.paperUnitSsView);
        coinUnitView = findViewById(R.id.coinUnitSsView);
        leverageView = findViewById(R.id.leverageSsView);
        digitsView = findViewById(R.id.digitsSsView);
        pointDistanceView = findViewById(R.id.pointDistanceSsView);
        amountScopeView = findViewById(R.id.amountScopeSsView);
        stepView = findViewById(R.id.stepSsView);
        startMarginView = findViewById(R.id.startMarginSsView);
        stopOutLevelView = findViewById(R.id.stopOutLevelSsView);
        swapHLView = findViewById(R.id.swapHLSsView);
        tradeTimeView = findViewById(R.id.tradeTimeSsView);
        eodTimeView = findViewById(R.id.eodTimeSsView);
    }

    private void bindProduct(ProductDetailWholeEntity productDetailEntity) {
        // Shown as the name followed by the code in brackets, such as Name(CODE).
        nameView.setText(productDetailEntity.symbolName + "(" + productDetailEntity.symbol + ")");
        // Appending an empty string turns each value into text; a null reference field would show
        // the word null.
        paperUnitView.setContent(productDetailEntity.contractSize + "");
        coinUnitView.setContent(productDetailEntity.valueCurrency + "");
        leverageView.setContent(productDetailEntity.leverage + "");
        digitsView.setContent(productDetailEntity.digits + "");
        pointDistanceView.setContent(productDetailEntity.avPoint + "");
        // Joins both limits with the localized lot word and a full-width tilde, so minTrade 0.01
        // and maxTrade 50 give 0.01<lot>～50<lot>.
        amountScopeView.setContent(productDetailEntity.minTrade + getString(R.string.hand) + "～" +
                productDetailEntity.maxTrade + getString(R.string.hand));
        stepView.setContent(productDetailEntity.tradeStep + "");
        // A blank or null start margin becomes an empty string rather than text such as null; the
        // swap field below is treated the same way.
        startMarginView.setContent(StringUtils.isNotBlank(productDetailEntity.startMargin) ? productDetailEntity.startMargin : "");
        stopOutLevelView.setContent(productDetailEntity.stopOutLevel + "");
        swapHLView.setContent(StringUtils.isNotBlank(productDetailEntity.swapHL) ? productDetailEntity.swapHL : "");
        tradeTimeView.setContent(productDetailEntity.tradeTimeDesc + "");
        eodTimeView.setContent(productDetailEntity.eodTime + "");
    }
}
