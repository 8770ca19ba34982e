/*
 * Runs the trading home screen: it hosts a tabbed pager of child pages, loads the user's order
 * list, and shows an account summary worked out from that list. The trigger is onActivityCreated,
 * which sets needRefreshOnStart; the next onStart then builds the pager and calls fetchData. When
 * a fetch succeeds, the list goes to the pager adapter, the result is kept in positionResult, and
 * refreshBalance fills the summary views. EventBus events for order changes and account switches
 * start new fetches, and isFetching stops overlapping requests. refreshBalance also reads the
 * static floatingProfit, so that value is shared by every instance.
 */
package app.trade.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.Nullable;

import com.alpha.exmt.Base.BaseApplication;
import com.alpha.exmt.activity.BrowserActivity;
import com.alpha.exmt.activity.trade.TradeMarketEntryOrderHomeActivity;
import com.alpha.exmt.dao.eventbus.AccountChangeEvent;
import com.alpha.exmt.dao.eventbus.BalanceEvent;
import com.alpha.exmt.dao.local.ACCOUNT_MODE;
import com.alpha.exmt.dao.trade.ProductDetailEntity;
import com.alpha.exmt.dao.trade.TradeChiCangListDao;
import com.alpha.exmt.fragment.BrowserFragment;
import com.alpha.exmt.proto.ProtoBase;
import com.apzx.epzx.R;
import com.google.android.material.tabs.TabLayout;

import app.ui.adapter.TradeHomePagerAdapter;
import api.request.SymbolApi;
import app.net.ws.WsDataHelper;
import app.data.trade.OrderTypeInfo;
import app.ui.base.LazyFragment;
import app.util.BigDecimalUtils;
import app.util.DialogUtil;
import app.util.LogUtil;
import app.util.ScreenUtils2;
import app.util.StringUtils;
import app.constants2.H5Urls;
import app.common.generic.ResultCallback;
import app.statistics.StatisticHelper;
import app.statistics.StatisticKeys;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TradeHomeFragment extends LazyFragment {

    public TabLayout tabLayout;
    public ViewPager homeViewPager;
    public FrameLayout defaultLayout;
    public TextView accountStatusText;
    /**
     * Holds the last successful result; refreshBalance returns early while it is null, so the
     * summary stays blank until the first fetch succeeds.
     */
    public TradeChiCangListDao.TradeChiCangResult positionResult;



    public static final String TAG = "TradeFragment";
    public ImageView accountStatusIcon;
    /**
     * Set in onActivityCreated and cleared by the first onStart, so the pager setup and first
     * fetch happen once per activity creation rather than on every start.
     */
    public boolean needRefreshOnStart = false;
    public TextView inOrOutView, rightTitleView;
    /**
     * Only used in onPageVisibleChanged as a sign that bindViews has run, so the account badge is
     * refreshed only after the views exist.
     */
    public FrameLayout virtualLayout;
    //初始化页面的adapter
    public TradeHomePagerAdapter tradeHomeTabAdapter;
    //总利润
    public TextView totalProfitView;
    //净值
    public TextView netValueView;
    //使用金额
    public TextView usedAmountView;
    //保证金比例
    public TextView forceCloseAmountView;
    //可用金额
    public TextView availableView;
    //交易代理
    public BrowserFragment defaultFragment;
    //浮动盈亏
    public static double floatingProfit = 0;
    /**
     * 避免重复请求
     */
    public boolean isFetching = false;
    /**
     * Set to true after refreshBalance finishes its calculations, whether or not the summary views
     * were filled.
     */
    public boolean balanceLoaded = false;

    /**
     * Fetches the order list only when no fetch is in progress, the user is logged in, and the
     * fragment is attached. On success it updates the adapter and the summary. On a failure with
     * code 402, it shows the logged-out overlay.
     */
    private void fetchData() {
        if (isFetching) {
            return;
        }
        LogUtil.logDebugWithPrefix(TAG, "fetchData tradeHomeTabAdapter\u7684\u503c->" + tradeHomeTabAdapter);
        if (!isLoggedIn()) {
            return;
        }
        if (!isAdded() || isDetached()) {
            LogUtil.logWarn(TAG, "isAdded isDetached" + isAdded() + " " + isDetached());
            return;
        }
        // Set before the request and reset in both callbacks, so any second call made while the
        // request is in progress returns at the first check.
        isFetching = true;
        if (tradeHomeTabAdapter == null) {
            LogUtil.logWarn(TAG, "tradeHomeTabAdapter\u4e0d\u5b58\u5728\u4e86\uff0c\u91cd\u65b0\u521b\u5efa");
            // Rebuilds the pager so that the success callback has an adapter to pass the list to.
            setupHomeViewPager();
        }
        new SymbolApi().getOrdersByPath("pendingOrder", new SymbolApi.OrderListRequest(), new ProtoBase.ResultCallback<TradeChiCangListDao>() {
            @Override
            public void onSuccess(TradeChiCangListDao result) {
                // Reset before the null checks, so a successful response with an empty body does
                // not leave fetching blocked.
                isFetching = false;
                if (result != null) {
                    if (result.result != null && result.result.list != null) {
                        tradeHomeTabAdapter.updateHoldOrders(result.result.list);
                        positionResult = result.result;
                        if (defaultLayout != null)
                            defaultLayout.setVisibility(isLoggedIn() ? View.GONE : View.VISIBLE);
                        // The argument true also posts the available balance as a sticky
                        // BalanceEvent.
                        refreshBalance(true);
                    }
                }
            }

            @Override
            public void onFailure(String alert, TradeChiCangListDao result) {
                isFetching = false;
                if (result != null && result.code == 402) {
                    LogUtil.logDebugWithPrefix(TAG, "\u8fd4\u56de402\uff0c\u5219\u7528\u6237\u767b\u5f55\u72b6\u6001\u4e22\u5931");
                    if (defaultLayout != null)
                        defaultLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The deposit button acts only for a logged-in user. On a virtual account it asks to switch to
     * the real account, saving the mode as the REAL enum ordinal written as a string and updating
     * the badge. On a real account it opens the cash page in a browser activity.
     */
    private void bindClickListeners() {
        inOrOutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                if (checkLogin()) {
                    if (!isRealAccount()) {
                        DialogUtil.showCallbackDialog(getActivity(), getString(R.string.gentle_hint), getString(R.string.change_to_real_account_hint),getString(R.string.change_real_account), getString(R.string.cancel), new ResultCallback() {
                            @Override
                            public void onConfirm() {
                                super.onConfirm();
                                saveUserMode("" + ACCOUNT_MODE.REAL.ordinal());
                                accountStatusText.setText(getString(R.string.reality));
                                accountStatusIcon.setImageResource(R.mipmap.icon_reality);
                            }
                        });
                    } else {
                        StatisticHelper.addPageActionCount(StatisticKeys.ActionKeys.DEPOSIT_WITHDRAW);
                        startActivity(new Intent(getActivity(), BrowserActivity.class).putExtra("url", H5Urls.goldCashUrl));
                    }
                }
            }
        });
        rightTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTradeEntry();
            }
        });
    }

    /**
     * Binds the adapter to the pager and tabs, and keeps one adapter for the fragment's life.
     * Entering page 0 refetches orders, and pages 2 and 3 record statistics events.
     */
    private void setupHomeViewPager() {
        if (getActivity() == null) {
            return;
        }
        LogUtil.logDebugWithPrefix(TAG, "setHomeVpAdapter");
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // rebuild the child fragments.
        homeViewPager.setOffscreenPageLimit(4);

        if (tradeHomeTabAdapter == null)
            tradeHomeTabAdapter = new TradeHomePagerAdapter(getActivity(), getChildFragmentManager());
        homeViewPager.setAdapter(tradeHomeTabAdapter);
        tabLayout.setupWithViewPager(homeViewPager);
        homeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 刷新持仓页面
                if (position == 0) {
                    fetchData();
                }
                if (position == 2) {
                    StatisticHelper.addPageActionCount(StatisticKeys.ActionKeys.DAY_TRANSACTION);
                } else if (position == 3) {
                    StatisticHelper.addPageActionCount(StatisticKeys.ActionKeys.DAILY_PROFIT_LOSS);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Refetches when an order change is posted, but ignores events that arrive before the pager
     * adapter exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChiCangDataChanged(OrderTypeInfo orderTypeInfo) {
        if (tradeHomeTabAdapter == null) {
            return;
        }
        fetchData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeAccountStatus(AccountChangeEvent accountChangeEvent) {
        LogUtil.logDebugWithPrefix(TAG, "changeAccountStatus");
        isFetching = false;
        if (tradeHomeTabAdapter != null) {
            tradeHomeTabAdapter.refreshVisibleFragments();
            if (!isLoggedIn()) {
                LogUtil.logDebugWithPrefix(TAG, "\u672a\u767b\u5f55\u4e0d\u8fdb\u884c\u4e2a\u4eba\u6301\u4ed3\u7b49\u6570\u636e\u7684\u8bf7\u6c42");
            } else {
                fetchData();
            }
            if (defaultLayout != null)
                defaultLayout.setVisibility(isLoggedIn() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Set before calling super, so the superclass already sees the flag during its own
        // onActivityCreated.
        eventBusEnabled = true;
        super.onActivityCreated(savedInstanceState);
        if (defaultFragment == null && getFragmentManager() != null)
            defaultFragment = (BrowserFragment) getFragmentManager().findFragmentById(R.id.tradeDefaultFragment);
        if (defaultFragment != null) {
            defaultFragment.reloadUrl(new String[]{H5Urls.tradingUrl});
        }
        if (defaultLayout != null)
            defaultLayout.setVisibility(isLoggedIn() ? View.GONE : View.VISIBLE);
        needRefreshOnStart = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, so the container passed in is not used and layout params come
        // from the inflated root itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_trade_market_price, null);
        bindViews(view);
        bindClickListeners();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.logDebugWithPrefix(TAG, "onStart->" + needRefreshOnStart);
        if (needRefreshOnStart) {
            needRefreshOnStart = false;
            setupHomeViewPager();
            fetchData();
        }
    }

    /**
     * 下单
     */
    public void openTradeEntry() {
        if (checkLogin()) {
            StatisticHelper.addPageActionCount(StatisticKeys.ActionKeys.NEW_ORDER);
            ProductDetailEntity product = WsDataHelper.findXauUsdProduct();
            if (product != null && StringUtils.isNotBlank(product.symbol) && StringUtils.isNotBlank(product.symbol_show)) {
                startActivity(new Intent(getActivity(), TradeMarketEntryOrderHomeActivity.class)
                        .putExtra("trade_exchange", product.symbol).putExtra("symbol_show", product.symbol_show)
                );
            }
        }
    }

    private void bindViews(View view) {
        // Without an activity every view field stays null, because getString and the status-bar
        // height both need one.
        if (getActivity() == null) {
            return;
        }
        tabLayout = view.findViewById(R.id.tabLayout);
        homeViewPager = view.findViewById(R.id.homeVp);
        defaultLayout = view.findViewById(R.id.defaultFl);
        accountStatusIcon = view.findViewById(R.id.accountStatusIv);
        accountStatusText = view.findViewById(R.id.accountStatusTv);

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        inOrOutView = view.findViewById(R.id.inOrOutTv);
        rightTitleView = view.findViewById(R.id.rightTitleTv);
        virtualLayout = view.findViewById(R.id.virtualFl);

        // Shows the initial badge for the current account mode; onPageVisibleChanged refreshes it
        // each time the page becomes visible.
        accountStatusIcon.setImageResource(isRealAccount() ? R.mipmap.icon_reality : R.mipmap.icon_virtual);
        accountStatusText.setText(getString(isRealAccount() ? R.string.reality : R.string.virtuality));

        //总利润
        totalProfitView = view.findViewById(R.id.totalProfitTv);
        //净值
        netValueView = view.findViewById(R.id.netValueTv);
        //使用金额
        usedAmountView = view.findViewById(R.id.usedAmountTv);
        //强平保证金比例
        forceCloseAmountView = view.findViewById(R.id.forceCloseAmountTv);
        //可用金额
        availableView = view.findViewById(R.id.availableTv);
        adjustStatusBarHeight(view);
    }

    private void adjustStatusBarHeight(View view) {
        // The -1 and -2 values are MATCH_PARENT and WRAP_CONTENT. The height is then replaced with
        // the status bar height, so the spacer pushes content below the system bar.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, -2);
        param.height = ScreenUtils2.getStatusBarHeight(getActivity());
        LinearLayout statusBarSpaceLl = view.findViewById(R.id.statusBarSpaceLl);
        statusBarSpaceLl.setVisibility(View.VISIBLE);
        statusBarSpaceLl.setLayoutParams(param);
    }

    @Override
    public void onPageVisibleChanged(boolean hintVisible) {
        super.onPageVisibleChanged(hintVisible);
        if (hintVisible && virtualLayout != null) {
            accountStatusIcon.setImageResource(isRealAccount() ? R.mipmap.icon_reality : R.mipmap.icon_virtual);
            accountStatusText.setText(getString(isRealAccount() ? R.string.reality : R.string.virtuality));
        }
        if (rightTitleView != null) {
            rightTitleView.setVisibility(isLoggedIn() ? View.VISIBLE : View.GONE);
        }
        LogUtil.logVerbose(TAG, "onPageVisibleChanged->" + hintVisible);
        if (hintVisible) {
            WsDataHelper.pushCachedKLines();
        }
    }


    /**
     * 刷新总资产的值
     */
    public void refreshBalance(boolean isInit) {
        // Any parse or view error is caught and printed, leaving the summary views as they were.
        try {
            if (positionResult == null) {
                return;
            }
            // A blank balance counts as zero, but usedAmount has no such fallback, so a blank or
            // missing usedAmount throws and is caught below.
            double netBalance = Double.parseDouble(StringUtils.isBlank(positionResult.balance) ? "0" : positionResult.balance);
            // Equity is the balance plus the floating profit, for example 1000 + (-50) = 950.
            double equity = netBalance + floatingProfit;
            double totalAmount = Double.parseDouble(positionResult.usedAmount);
            // The available amount is the subtract2 result of equity and usedAmount, rounded to
            // two places. It is stored in BaseApplication.availableBalance for other screens.
            totalAmount = BigDecimalUtils.subtract2(equity, totalAmount);
            totalAmount = BigDecimalUtils.round(totalAmount, 2);
            BaseApplication.availableBalance = String.valueOf(totalAmount);
            // Only the call from fetchData passes true, so only that path posts the sticky event.
            if (isInit)
                EventBus.getDefault().postSticky(new BalanceEvent(String.valueOf(totalAmount)));
            balanceLoaded = true;
            // 显示浮动盈亏
            if (floatingProfit < 0) {
                totalProfitView.setTextColor(ContextCompat.getColor(getContext(), R.color.mt_red));
            } else {
                totalProfitView.setTextColor(ContextCompat.getColor(getContext(), R.color.mt_green));
            }
            totalProfitView.setText(formatMoney(floatingProfit));
            //显示净值
            netValueView.setText(formatMoney(equity));
            //显示使用金额
            usedAmountView.setText(formatMoney(Double.parseDouble(positionResult.usedAmount)));
            //保证金比例
            if (Double.parseDouble(positionResult.usedAmount) > 0) {
                // usedAmount is rounded half-up to two places before dividing. With equity 950 and
                // usedAmount 200, divide2 receives 95000 and 200.00 at scale 2.
                double usedMargin = Double.parseDouble(positionResult.usedAmount);
                usedMargin = new BigDecimal(usedMargin).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                double marginRatioPercent = BigDecimalUtils.divide2(100 * equity, usedMargin, 2);
                BigDecimal showValue = BigDecimalUtils.toBigDecimalScaled(marginRatioPercent, 2);
                forceCloseAmountView.setText(showValue + "%");
            } else {
                // With no used margin the ratio is undefined, so a placeholder is shown instead of
                // dividing by zero.
                forceCloseAmountView.setText("--");
            }
            //可用金额
            availableView.setText(formatMoney(totalAmount));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数字前加上货币单位
     *
     * @param money
     * @return
     */
    private String formatMoney(double money) {
        // Puts the sign before the currency unit. For example, -12.5 becomes a minus sign, the
        // unit string, then 12.5 scaled to two places.
        if (money < 0) {
            return "-" + getString(R.string.unit_all) + BigDecimalUtils.toBigDecimalScaled(Math.abs(money), 2);
        }
        return getString(R.string.unit_all) + BigDecimalUtils.toBigDecimalScaled(money, 2);
    }

    /**
     * Switches to the given page only after the pager and its adapter exist; negative or too-large
     * indexes are ignored.
     */
    public void switchToChildPage(int pagePos) {
        LogUtil.logDebugWithPrefix(TAG, "refreshChildPage->" + pagePos);
        if (homeViewPager != null && homeViewPager.getAdapter() != null
                && pagePos >= 0 && pagePos < homeViewPager.getAdapter().getCount()) {
            homeViewPager.setCurrentItem(pagePos);
        }
    }

}
