/*
 * Shows trading-pair market pages in a tabbed ViewPager whose adapter receives the current
 * exchange code and its symbol settings. When registerEventBus runs, it reads the trade_exchange
 * intent extra and starts two requests: one for that pair's configuration, which is pushed to the
 * pager adapter and followed by re-posting any cached kline entry for the code as a sticky event,
 * and one for the symbol tabs. The tab list is rebuilt with a leading tab of the user's added
 * symbols and is passed to the selection popup. A choice in the popup replaces exchangeCode and
 * fetches the configuration again. Both back paths return the current exchange code as the
 * activity result.
 */
package com.alpha.exmt.activity.trade;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alpha.exmt.Base.BaseApplication;
import com.alpha.exmt.Base.BaseFragmentActivity;
import com.alpha.exmt.R;
import com.alpha.exmt.dao.trade.AllTabSymbolsDao;
import com.alpha.exmt.dao.trade.ProductDetailEntity;
import com.alpha.exmt.dao.trade.ProductDetailWholeEntity;
import com.alpha.exmt.dao.trade.SymbolInfoDao;
import com.alpha.exmt.dao.trade.TabSymbolsEntity;
import com.alpha.exmt.proto.ProtoBase;
import com.github.fujianlian.klinechart.KLineEntity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import app.ui.adapter.TradeMarketPagerAdapter;
import api.request.SymbolApi;
import app.net.ws.WebSocketClient;
import app.util.LogUtil;
import app.util.StringUtils;
import app.common.generic.ResultCallback;
import app.webshare.SelectPopupWindow;
import app.ui.tab.TabStyleHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

public class TradeMarketEntryOrderHomeActivity extends BaseFragmentActivity {

    public final String TAG = "TradeMarketEntryOrderHomeActivity";

    /**
     * Left empty; the layout is set by setContentView in onInitView.
     */
    @Override
    public void initLayout(int layoutResID) {

    }

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView hintView;

    private WebSocketClient symbolState;
    /**
     * Set only from a successful symbol-info response and null until then; refreshHomeAdapter
     * passes it to the adapter as it is.
     */
    private ProductDetailWholeEntity productDetail; //本地交易对设置

    /**
     * Created on the first showSelectPopup and reused afterwards, so its callback and the list
     * object given at creation are bound once.
     */
    private SelectPopupWindow selectPopup; //交易对选择

    /**
     * Starts empty and is replaced from the intent extra, which may be null, and by popup
     * selections. Requests and the result build text with "" + exchangeCode, so a null here
     * becomes the text null.
     */
    private String exchangeCode = ""; //即exchange code

    /**
     * Rebuilt in place by loadOwnSelectionTab. Index 0 is the added-symbols tab, followed by the
     * server tabs in response order.
     */
    private List<TabSymbolsEntity> tabList = new ArrayList<>();

    /**
     * Besides registering, this starts both network loads. Without an intent, the exchange code
     * stays empty and nothing is loaded. The is_sell_mode extra is only logged, with true as its
     * default.
     */
    @Override
    public void registerEventBus() {
        super.registerEventBus();
        if (getIntent() == null) {
            return;
        }
        exchangeCode = getIntent().getStringExtra("trade_exchange");
        LogUtil.logDebugWithPrefix(TAG, "isSellMode->" + getIntent().getBooleanExtra("is_sell_mode", true));

        requestSymbolInfo();

        loadOwnSelectionTab();
    }

    /**
     * 请求当前交易对的配置信息
     */
    private void requestSymbolInfo() {
        LogUtil.logDebugWithPrefix(TAG, "getSymbolInfo");
        SymbolApi symbolApi = new SymbolApi();
        symbolApi.getSymbolInfo(new SymbolApi.SymbolInfoRequest("" + exchangeCode), true, new ProtoBase.ResultCallback<SymbolInfoDao>() {

            @Override
            public void onSuccess(SymbolInfoDao data) {
                // Closes the dialog that the popup selection path opens before any checks, so the
                // dialog also closes on an empty result.
                dismissLoadingDialog();
                // Without a result, the previous productDetail and the adapter state are kept.
                if (null == data || null == data.result) {
                    return;
                }
                productDetail = data.result;
                // refreshHomeAdapter reads productDetail, so the assignment must come first.
                refreshHomeAdapter();

                // Skipped if onInitView has not yet set up the pager; this response is then not
                // applied to the adapter.
                if (viewPager != null && viewPager.getAdapter() instanceof TradeMarketPagerAdapter) { //刷新交易对相关的内容
                    ((TradeMarketPagerAdapter)viewPager.getAdapter()).updateTradingPair(exchangeCode, "" + productDetail.symbolShow);
                }

                // The cached kline entry is re-posted as a sticky event. EventBus keeps the last
                // sticky event of a type, so subscribers that register later still receive the
                // latest quote for this pair.
                ConcurrentHashMap<String, KLineEntity> map = BaseApplication.klineCache;
                if (map != null && map.get(exchangeCode) != null) {

                    LogUtil.logDebugWithPrefix(TAG, "获取了交易对的信息，post最新的信息出来->" + exchangeCode);
                    KLineEntity kEntity = BaseApplication.klineCache.get(exchangeCode);
                    if (kEntity != null) {
                        LogUtil.logDebugWithPrefix(TAG, "取出来的本地缓存交易对信息->" + kEntity.SYMBOL + " " + kEntity.ASK + " " + kEntity.BID);
                        EventBus.getDefault().postSticky(kEntity);
                    }
                }
            }

            @Override
            public void onFailure(final String errorMsg,final SymbolInfoDao data) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 动态加载自选的Tab内容
     */
    private void loadOwnSelectionTab() {
        SymbolApi symbolApi = new SymbolApi();
        symbolApi.getToAddSymbols(new SymbolApi.ToAddSymbolsRequest(), isLogin(), new ProtoBase.ResultCallback<AllTabSymbolsDao>() {
            @Override
            public void onSuccess(AllTabSymbolsDao response) {
                dismissLoadingDialog();
                // A missing list leaves the previous tabList untouched.
                if (null == response || response.list == null) {
                    return;
                }

                if (tabList == null) {
                    tabList = new ArrayList<TabSymbolsEntity>();
                }
                // The list is cleared and refilled in place rather than replaced, so the field
                // keeps the same list object.
                tabList.clear();

                TabSymbolsEntity tabSymbolsEntity = new TabSymbolsEntity();
                tabSymbolsEntity.setTabName(getString(R.string.own_selection));

                List<ProductDetailEntity> selectList = new ArrayList<>();
                // Every server tab is scanned, and entries whose symbol_added equals TYPE_OF_ADDED
                // are collected across all tabs. An entry present in two tabs is therefore added
                // twice.
                for (int tab = 0; tab < response.list.size(); tab++) {

                    if (response.list.get(tab) == null || response.list.get(tab).getList() == null) {
                        continue;
                    }
                    int dataSize = response.list.get(tab).getList().size();
                    for (int i=0; i<dataSize; i++) { //统计自选的内容
                        ProductDetailEntity itemEntity = response.list.get(tab).getList().get(i);
                        if (itemEntity != null && ProductDetailEntity.TYPE_OF_ADDED.equals(itemEntity.symbol_added)) {
                            selectList.add(itemEntity); //自选
                        }
                    }
                }
                // Sorts ascending by optionalTimestamp compared as case-insensitive text, so the
                // order follows time only when the timestamps share one length and format. For
                // example, "1700" sorts before "900". A pair in which either timestamp is null
                // compares as equal, and the stable Collections.sort keeps such entries in their
                // input order.
                Collections.sort(selectList, new Comparator<ProductDetailEntity>() {

                    @Override
                    public int compare(ProductDetailEntity o1, ProductDetailEntity o2) {
                        //升序
                        if (o1.optionalTimestamp != null && o2.optionalTimestamp != null) {
                            return o1.optionalTimestamp.compareToIgnoreCase(o2.optionalTimestamp);
                        }
                        else {
                            return 0;
                        }
                    }
                });

                // The added-symbols tab goes first and all server tabs follow, so server tab i
                // ends up at index i + 1.
                tabSymbolsEntity.setList(selectList);
                LogUtil.logDebugWithPrefix(TAG, "自选的内容->" + new Gson().toJson(selectList));
                tabList.add(tabSymbolsEntity);
                tabList.addAll(response.list);
            }

            // Leaves tabList as it was.
            @Override
            public void onFailure(final String errorMsg,final AllTabSymbolsDao data) {
            }
        });
    }

    /**
     * 刷新页面适配器的交易对配置
     */
    private void refreshHomeAdapter() {
        // Does nothing before onInitView sets up the pager, or when the adapter is another type.
        if (viewPager != null && viewPager.getAdapter() instanceof TradeMarketPagerAdapter) {
            ((TradeMarketPagerAdapter)viewPager.getAdapter()).updateProductDetail(productDetail);
        }
    }

    /**
     * The pager and tab layout exist only after this runs. Network callbacks that arrive earlier
     * skip their adapter updates.
     */
    @Override
    public void onInitView() {
        super.onInitView();
        setContentView(R.layout.activity_trade_market_entry_order);
        // The toolbar back button returns the result the same way as the system back key.
        setBackButtonListener(true, new ResultCallback() {
            @Override
            public void onClose() {
                super.onClose();
                finishWithResult();
            }
        });

        //初始化标题、内容布局
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager)findViewById(R.id.homeVp);
        hintView = (TextView) findViewById(R.id.hintTv); //交易对提示
        // Keeps up to five pages on each side of the current page alive, so their fragments stay
        // built while off screen.
        viewPager.setOffscreenPageLimit(5); //加载未显示的页面
        viewPager.setAdapter(new TradeMarketPagerAdapter(getActivityContext(), getSupportFragmentManager()));

        // The tabs are created from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 选择交易对
     */
    public void showSelectPopup() {
        // Built once with the exchange code current at that moment. Later calls pass the current
        // code to showPopup instead.
        if (selectPopup == null) {
            selectPopup = new SelectPopupWindow(getActivityContext(), getWindow().getDecorView(), tabList, exchangeCode, new ResultCallback<String>() {
                @Override
                public void onSelected(String values, String titles) {
                    super.onSelected(values, titles);
                    LogUtil.logDebugWithPrefix(TAG, "showSelectPopupWindow选择了->" + values);
                    // The new code must be stored before requestSymbolInfo, which reads the field
                    // to build its request.
                    exchangeCode = values;

                    // Either callback of requestSymbolInfo closes this dialog.
                    showLoadingDialog(false);
                    requestSymbolInfo(); //选择交易对后，重新拉取交易对信息
                }
            });
        }
        // Prevents showing a popup that is already open a second time.
        if (!selectPopup.isShowing()) {
            selectPopup.showPopup(exchangeCode);
        }
    }

    @Override
    public void onInitTabs() {
        super.onInitTabs();
        // The first tab starts in the same bold black 17 style that onTabSelected applies below. onTabUnselected applies
        // regular dark gray 15.
        TabStyleHelper.setTabTextStyle(tabLayout.getTabAt(0), ContextCompat.getColor(getActivityContext(), R.color.mt_text_black), Typeface.DEFAULT_BOLD, 17);

        // Reselecting a tab changes nothing, so text styles change only when the user switches
        // tabs.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected( final TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected( final TabLayout.Tab tab) {
                TabStyleHelper.setTabTextStyle(tab, ContextCompat.getColor(getActivityContext(), R.color.mt_text_gray_dark), Typeface.DEFAULT, 15);
            }

            @Override
            public void onTabSelected( final TabLayout.Tab tab) {
                TabStyleHelper.setTabTextStyle(tab, ContextCompat.getColor(getActivityContext(), R.color.mt_text_black), Typeface.DEFAULT_BOLD, 17);
            }
        });
    }

    /**
     * 显示提示文字，内容为空时隐藏
     */
    public void showHint(String text) {
        // The text is set even when the view is hidden. A null argument becomes the text null,
        // while visibility is decided from the raw argument.
        hintView.setText("" + text);
        hintView.setVisibility(StringUtils.isNotBlank(text)?View.VISIBLE:View.GONE);
    }

    /**
     * Returns RESULT_OK with the pair under the same trade_exchange key that registerEventBus
     * reads, so the caller receives the last selection.
     */
    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("trade_exchange", "" + exchangeCode);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Replaces the default finish, so system back also returns RESULT_OK with the code instead of
     * a cancelled result.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
    }
}
