/*
 * Builds the five bottom tabs of the main screen and the fragment behind each one. The number of
 * tabs is the length of titles, read from string resources. Fragments are created on first request
 * and cached in fields, so later calls return the same instance. Home, news and mine are browser
 * fragments opened on URLs from tabUrls. Each tab view gets its title and icon by position. The
 * last tab's dot view is kept as the badge that updateBadge shows or hides. refreshMarket asks an
 * already created market fragment to reload.
 */
package app.ui.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alpha.exmt.activity.market.MarketHomeFragment;
import com.alpha.exmt.fragment.BrowserFragment;
import com.apzx.epzx.R;
import com.shizhefei.view.indicator.IndicatorViewPager;

import app.constants2.H5Urls;
import app.statistics.StatisticHelper;
import app.statistics.StatisticKeys;
import app.trade.home.TradeHomeFragment;
import app.util.LogUtil;
import app.util.StringUtils;

public class MainTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    /**
     * Order follows the TAB_ constants; getViewForTab indexes tabIcons by the same position.
     */
    public String[] titles = null;

    public static final int TAB_HOME = 0;//首页
    public static final int TAB_MARKET = 1;//市场
    public static final int TAB_TRADE = 2;//交易
    public static final int TAB_NEWS = 3;//快讯
    public static final int TAB_MINE = 4;
    public static final String TAG = "MainAdapter";

    public LayoutInflater inflater;
    public ImageView iconView;
    public TextView badgeView;
    public View marketTabParent;
    /**
     * One drawable per tab in title order, drawn above the tab text.
     */
    public int[] tabIcons = {
            R.drawable.maintab_1_selector,
            R.drawable.maintab_finance_selector,
            R.drawable.maintab_2_selector,
            R.drawable.maintab_4_selector,
            R.drawable.maintab_5_selector};

    public String[] tabUrls = H5Urls.tabUrls;
    public BrowserFragment homeFragment;
    public BrowserFragment mineFragment;
    public BrowserFragment newsFragment;
    public TradeHomeFragment tradeFragment;
    public MarketHomeFragment marketFragment;

    public MainTabAdapter(FragmentManager fm, Context context) {
        super(fm);
        initTitles(context);
        inflater = LayoutInflater.from(context);
    }

    public MainTabAdapter(FragmentManager fm, Context context, String[] tabUrls) {
        super(fm);
        initTitles(context);
        // An empty array keeps the default H5Urls.tabUrls.
        if (tabUrls.length > 0)
            this.tabUrls = tabUrls;
        inflater = LayoutInflater.from(context);
    }

    private void initTitles(Context context) {
        titles = new String[]{context.getString(R.string.home_page), context.getString(R.string.market), context.getString(R.string.trade), context.getString(R.string.news), context.getString(R.string.mine_page)};
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        LogUtil.logDebugWithPrefix(TAG, "getFragmentForPage->" + position);
        if (position == TAB_HOME) {
            // The visit is counted on every request for the home page, not only when the fragment
            // is first created.
            StatisticHelper.addPageActionCount(StatisticKeys.ActionKeys.HOME_VISIT);
            if (homeFragment == null) {
                homeFragment = new BrowserFragment();
                // The URL argument is set only when the array reaches this index and the entry is
                // not blank; otherwise the fragment gets no arguments.
                if (tabUrls.length > TAB_HOME && StringUtils.isNotBlank(tabUrls[TAB_HOME])) {
                    Bundle args = new Bundle();
                    // The timestamp is taken once, when the cached fragment is created, not each
                    // time the tab is shown.
                    args.putString("url", tabUrls[TAB_HOME] + "?timestamp=" + System.currentTimeMillis());
                    homeFragment.setArguments(args);
                }
            }
            return homeFragment;
        } else if (position == TAB_MARKET) {
            if (marketFragment == null) {
                marketFragment = new MarketHomeFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_selection_mode", false);
                marketFragment.setArguments(bundle);
            }
            return marketFragment;
        } else if (position == TAB_TRADE) {
            if (tradeFragment == null) {
                tradeFragment = new TradeHomeFragment();
            }
            return tradeFragment;
        } else if (position == TAB_NEWS) {
            if (newsFragment == null) {
                newsFragment = new BrowserFragment();
                // TAB_NEWS - 2 is 3 - 2, so the news URL is read from tabUrls[1].
                if (tabUrls.length > TAB_NEWS - 2 && StringUtils.isNotBlank(tabUrls[TAB_NEWS - 2])) {
                    Bundle args = new Bundle();
                    args.putString("url", tabUrls[TAB_NEWS - 2]);
                    newsFragment.setArguments(args);
                }
            }
            return newsFragment;

        } else if (position == TAB_MINE) {
            if (mineFragment == null) {
                mineFragment = new BrowserFragment();
                // TAB_MINE - 2 is 4 - 2, so the mine URL is read from tabUrls[2]; only this tab
                // also gets the reload-on-login flag.
                if (tabUrls.length > TAB_MINE - 2 && StringUtils.isNotBlank(tabUrls[TAB_MINE - 2])) {
                    Bundle args = new Bundle();
                    args.putString("url", tabUrls[TAB_MINE - 2]);
                    args.putBoolean("need_reload_in_login_state", true);
                    mineFragment.setArguments(args);
                }
            }
            return mineFragment;
        }

        // Positions outside 0 to 4 get no fragment.
        return null;
    }

    /**
     * 获取“我的”的fragment
     */
    public BrowserFragment getMineFragment() {
        return mineFragment;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup parent) {

        // A new tab view is inflated on every call; convertView is not reused.
        View view = inflater.inflate(R.layout.tab_main, parent, false);
        TextView tabTv = (TextView) view.findViewById(R.id.tabTv);
        tabTv.setText(titles[position]);
        tabTv.setCompoundDrawablesWithIntrinsicBounds(0, tabIcons[position], 0, 0);
        tabTv.setCompoundDrawablePadding(10);

        // With five titles this is position 4, the mine tab, whose dot view becomes the badge.
        if (position == titles.length - 1) badgeView = (TextView) view.findViewById(R.id.dotTv);
        if (position == TAB_MARKET) marketTabParent = parent;
        return view;
    }

    /**
     * 动画显示图标
     */
    public void animateIcon() {
        // Does nothing until iconView has been set.
        if (iconView == null) return;

        // Spins the icon one full turn while it grows to 1.4 times its size and back, over 800 ms
        // with an accelerating curve.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(iconView, "rotation", 0.0F, 360.0F);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(iconView, "scaleX", 1.0F, 1.4F, 1.0F);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(iconView, "scaleY", 1.0F, 1.4F, 1.0F);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(rotate, scaleX, scaleY);
        set.setInterpolator(new AccelerateInterpolator());
        set.setDuration(800);
        set.start();

    }

    //显示信息的标志
    public void updateBadge(int count) {
        if (badgeView == null) return;
        // A count of zero or less uses GONE, so the badge takes no layout space.
        if (count > 0) {
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新行情数据
     */
    public void refreshMarket() {
        // Before the market tab has been built there is nothing to reload.
        if (marketFragment != null) {
            marketFragment.loadTabsAndProducts();
        }
    }

}
