/*
 * Market quote home screen that loads symbol tabs from SymbolApi into a tabbed pager, in either
 * selection mode or normal quote mode. onCreateView finds the views, onActivityCreated applies the
 * mode from the arguments, and onStart or becoming visible calls loadTabsAndProducts when data is
 * missing or stale. A successful load refills tabSymbols and rebuilds the pager adapter. Outside
 * selection mode, it also asks the host TabMainActivity to subscribe to every symbol.
 */
package com.alpha.exmt.activity.market;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.Nullable;

import com.alpha.exmt.R;
import com.alpha.exmt.TabMainActivity;
import com.alpha.exmt.dao.trade.AllTabSymbolsDao;
import com.alpha.exmt.dao.trade.TabSymbolsEntity;
import com.alpha.exmt.proto.ProtoBase;
import com.google.android.material.tabs.TabLayout;

import api.request.SymbolApi;
import app.net.ws.WebSocketClient;
import app.ui.base.LoadingFragment;
import app.coinlist.MarketHomePagerAdapter;
import app.util.ListUtils;
import app.util.LogUtil;
import app.util.ScreenUtils2;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情首页
 */
public class MarketHomeFragment extends LoadingFragment {
    public static final String TAG = "MarketHomeFragment";

    public Toolbar toolbar;
    public WebSocketClient disposable;
    /**
     * The same list instance is cleared and refilled on each successful load and is handed to the
     * pager adapter.
     */
    public List<TabSymbolsEntity> tabSymbols;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public MarketHomePagerAdapter pagerAdapter;
    public TextView secondTitleView;
    public TextView thirdTitleView;
    public TextView spreadTitleView;
    public ImageView menuIcon;
    //当前页码
    public int currentPage = 0;
    //是否处于选币模式
    public boolean selectionMode = true;
    /**
     * Set before the request starts and cleared in both callbacks; while it is true, further load
     * calls return immediately.
     */
    public boolean loading = false;
    /**
     * True only after a non-empty tab list arrives while logged in, so a load done while logged
     * out is repeated once the user logs in.
     */
    public boolean dataLoaded = false;
    /**
     * 为true时，second title为最新价，third title为涨跌幅
     */
    public boolean menuToggled = true;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments, selection mode stays true; with arguments but no is_selection_mode
        // key, Bundle.getBoolean yields false.
        if(getArguments() != null){
            selectionMode = getArguments().getBoolean("is_selection_mode");
        }
        LogUtil.logDebugWithPrefix(TAG,"onActivityCreated 是否是自选模式->" + selectionMode);
        // Selection mode hides the toolbar entirely but only makes the two titles invisible, so
        // they keep their layout space.
        toolbar.setVisibility(selectionMode ? View.GONE : View.VISIBLE);
        secondTitleView.setVisibility(selectionMode ? View.INVISIBLE : View.VISIBLE);
        spreadTitleView.setVisibility(selectionMode ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters are not applied here; the
        // fragment manager attaches the returned view.
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.fragment_market_content, null);

        tabLayout = view.findViewById(R.id.tabLayout);
        toolbar = view.findViewById(R.id.toolbar);
        viewPager = view.findViewById(R.id.homeVp);
        secondTitleView = view.findViewById(R.id.secondTitleTv);
        spreadTitleView = view.findViewById(R.id.spreadTitleTv);
        thirdTitleView = view.findViewById(R.id.thirdTitleTv);
        menuIcon = view.findViewById(R.id.menuIv);

        bindListeners();
        setupStatusBar(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.disconnect();
            disposable = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A missing adapter counts as unattached, so the first start requests a load.
        boolean isChildFragmentUnattach = (pagerAdapter == null || pagerAdapter.hasUnattachedTab());
        LogUtil.logDebugWithPrefix(TAG, "onStart isChildFragmentDetachedOrDestroyed->" + isChildFragmentUnattach);
        // Example: a first start while logged out loads tabs but leaves dataLoaded false; after
        // logging in, the next start reloads because dataLoaded is false and isLoggedIn is true.
        if (ListUtils.isEmpty(tabSymbols) || (!dataLoaded && isLoggedIn()) || isChildFragmentUnattach) {
            loadTabsAndProducts();
        }
    }

    private void setupStatusBar(View view){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = ScreenUtils2.getStatusBarHeight(getActivity());
        LinearLayout statusBarSpaceLl = view.findViewById(R.id.statusBarSpaceLl);
        statusBarSpaceLl.setVisibility(View.VISIBLE);
        statusBarSpaceLl.setLayoutParams(params);
    }

    public void bindListeners() {
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMenuMode();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int page) {
                LogUtil.logDebugWithPrefix(TAG, "onPageSelected->" + page);
                currentPage = page;
            }
        });
    }

    public void loadTabsAndProducts() {
        LogUtil.logDebugWithPrefix(TAG, "fetchTabAndProductList");
        // A call made while a request is pending is dropped, not queued.
        if (loading) {
            return;
        }

        showLoading(true);
        SymbolApi symbolApi =new SymbolApi();
        loading=true;
        symbolApi.getToAddSymbols(new SymbolApi.ToAddSymbolsRequest(), isLoggedIn(), new ProtoBase.ResultCallback<AllTabSymbolsDao>() {
            @Override
            public void onSuccess(AllTabSymbolsDao result) {
                LogUtil.logDebugWithPrefix(TAG, "onSuccess");
                loading = false;
                dismissLoading();
                // A null result or null list keeps the current tabs and pager untouched; only the
                // loading state was reset.
                if (result == null || result.list == null) {
                    return;
                }
                if (tabSymbols == null) {
                    tabSymbols = new ArrayList<>();
                }
                tabSymbols.clear();
                tabSymbols.addAll(result.list);
                if (ListUtils.isNotEmpty(tabSymbols)) {
                    // An empty list leaves dataLoaded unchanged; a non-empty one sets it to the
                    // current login state.
                    dataLoaded = isLoggedIn();
                }
                refreshDataView(tabSymbols, currentPage);
                if (!selectionMode) {
                    subscribeProducts();
                }
            }

            @Override
            public void onFailure(String detailMessage, AllTabSymbolsDao result) {
                loading = false;
                dismissLoading();
                LogUtil.logDebugWithPrefix(TAG, "onFailure");
                if (result != null) {
                    int code = result.code;
                }
            }
        });
    }

    /**
     * Flattens the symbols of every tab into one list, skipping null tabs, null lists, null
     * entries and blank symbols, and keeping duplicates, so tabs [A, B] and [B, blank] give [A, B,
     * B]. Nothing is subscribed unless the host is a TabMainActivity.
     */
    private void subscribeProducts() {
        LogUtil.logDebugWithPrefix(TAG, "subscribeProducts");
        List<String> symbols = new ArrayList<>();
        int size = tabSymbols.size();
        for (int i = 0; i < size; i++) {
            TabSymbolsEntity tabSymbolsEntity = tabSymbols.get(i);
            if (tabSymbolsEntity != null && tabSymbolsEntity.getList() != null) {
                int size2 = tabSymbolsEntity.getList().size();
                for (int j = 0; j < size2; j++) {
                    if (tabSymbolsEntity.getList().get(j) != null
                            && StringUtils.isNotBlank(tabSymbolsEntity.getList().get(j).symbol)) {
                        symbols.add(tabSymbolsEntity.getList().get(j).symbol);
                    }
                }
            }
        }
        if (getActivity() instanceof TabMainActivity) {
            ((TabMainActivity) getActivity()).updateSubscription(symbols, true);
        }
    }

    public void reload() {
        loadTabsAndProducts();
    }

    /**
     * Flips between two column layouts: true shows latest price and 24-hour change, false shows
     * sell and buy prices; the icon and the adapter's realtime flag follow the same state.
     */
    public void toggleMenuMode() {
        menuToggled = !menuToggled;
        menuIcon.setImageResource(menuToggled ? R.mipmap.icon_menu_24_scope : R.mipmap.icon_menu_price);
        secondTitleView.setText(menuToggled ? getString(R.string.latest_price) : getString(R.string.sell_price));
        thirdTitleView.setText(menuToggled ? getString(R.string.up_down_24_hour) : getString(R.string.buy_price));
        if (pagerAdapter != null) {
            pagerAdapter.setRealtimeEnabled(menuToggled);
        }
    }

    private void refreshDataView(List<TabSymbolsEntity> tableSymbols, int currentPage) {
        // Returns before touching the child fragment manager when there is no list or the fragment
        // is not attached to an activity.
        if (null == tableSymbols || null == getActivity()
                || !isAdded() || isDetached()) {
            return;
        }
        LogUtil.logDebugWithPrefix(TAG, "refreshDataView");
        // Quote mode counts one more than the tabs, so three tabs give 4 and selection mode gives
        // 3; this becomes the offscreen page limit.
        int realSize = (selectionMode
                        ? tableSymbols.size()
                        : tableSymbols.size() + 1);
        LogUtil.logDebugWithPrefix(TAG,"getChildFragmentManager getFragments->" + (getChildFragmentManager().getFragments().size()));
        LogUtil.logDebugWithPrefix(TAG,"ViewPager的adapter->" + viewPager.getAdapter());
        // A new adapter is built on each refresh over the same tabSymbols list, replacing the
        // previous one.
        pagerAdapter = new MarketHomePagerAdapter(getActivity(),
                getChildFragmentManager(),
                tableSymbols,
                selectionMode);
        viewPager.setAdapter(pagerAdapter);
        // 缓存全部页面
        viewPager.setOffscreenPageLimit(realSize);
        //当tab数小于标准情况下不滚动
        if ((selectionMode && tableSymbols.size() <= 5) || (!selectionMode && tableSymbols.size() < 4)) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        //设置第一个Tab
        viewPager.setCurrentItem(0);
    }

    public void setThirdTitle(String title) {
        // Does nothing until onCreateView has found the view; a null title shows as the word null,
        // and only left padding is added.
        if (thirdTitleView != null) {
            thirdTitleView.setText(title + "");
            thirdTitleView.setPadding((int) getResources().getDimension(R.dimen.activity_horizontal_margin_bigger_more), 0, 0, 0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads when the fragment becomes visible under the same data conditions as onStart,
        // without the unattached-tab check.
        if (isVisibleToUser && (ListUtils.isEmpty(tabSymbols) || (!dataLoaded && isLoggedIn()))) {
            loadTabsAndProducts();
        }
    }
}
