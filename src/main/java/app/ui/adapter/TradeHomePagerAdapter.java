/*
 * Pager for five trade tabs (positions, pending orders, deals, daily profit and more), titled from
 * string resources. Each fragment is created on first getItem and kept in a field. That lets
 * updateHoldOrders push orders into the positions tab, refreshVisibleFragments reload the order,
 * deal and profit tabs that are on screen, and isHoldFragmentDetached report whether the positions
 * tab can take updates.
 */
package app.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.annotation.Nullable;

import com.alpha.exmt.dao.trade.TradeOrderEntity;
import com.apzx.epzx.R;

import androidx.fragment.app.FragmentPagerAdapter;
import app.trade.home.PendingOrderListFragment;
import app.trade.home.TradeDailyProfitFragment;
import app.trade.home.TradeDealListFragment;
import app.trade.home.TradeMoreFragment;
import app.trade.home.TradePositionListFragment;

import java.util.List;

public class TradeHomePagerAdapter extends FragmentPagerAdapter {
    public final static String TAG = "TradeHomeTabAdapter";
    /**
     * Starts empty, so an adapter built without a context has zero pages.
     */
    public String[] titles = new String[0];
    public Context context;

    public TradePositionListFragment holdFragment;//持仓
    public PendingOrderListFragment bidFragment;//委托
    public TradeDealListFragment dealFragment;//成交
    public TradeDailyProfitFragment profitFragment;//盈亏
    public TradeMoreFragment moreFragment;//更多 fragment

    public TradeHomePagerAdapter(Context _context, FragmentManager fm) {
        super(fm);
        context = _context;
        titles = new String[]{context.getString(R.string.tab_hold), context.getString(R.string.tab_bid), context.getString(R.string.tab_deal), context.getString(R.string.tab_profit), context.getString(R.string.tab_more)};
    }

    /**
     * Leaves titles empty and context null: getCount is 0 and refreshVisibleFragments returns at
     * once.
     */
    public TradeHomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Positions beyond the titles fall back to the PagerAdapter default title.
        if (titles != null && position < titles.length) {
            return titles[position];
        }
        return super.getPageTitle(position);
    }

    public void updateHoldOrders(List<TradeOrderEntity> tradeOrderEntityList) {
        // Orders are dropped when the positions tab does not exist yet; they are not kept for
        // later.
        if (holdFragment != null) {
            holdFragment.setTradeOrders(tradeOrderEntityList);
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }


    @Override
    public Fragment getItem(int position) {
        // Positions follow the order of titles: 0 positions, 1 orders, 2 deals, 3 profit, 4 more.
        if (position == 0) {//持仓
            if (holdFragment == null) {
                holdFragment = new TradePositionListFragment();
            }
            return holdFragment;
        } else if (position == 1) {//委托
            if (bidFragment == null) {
                bidFragment = new PendingOrderListFragment();
            }
            return bidFragment;
        } else if (position == 2) {//成交
            if (dealFragment == null) {
                dealFragment = new TradeDealListFragment();
            }
            return dealFragment;
        } else if (position == 3) {//盈亏
            if (profitFragment == null) {
                profitFragment = new TradeDailyProfitFragment();
            }
            return profitFragment;
        } else if (position == 4) {//更多
            if (moreFragment == null) {
                moreFragment = new TradeMoreFragment();
            }
            return moreFragment;
        }
        return null;
    }

    /**
     * 刷新可见的fragment
     */
    public void refreshVisibleFragments() {
        if (context == null) return;

        // Only these three tabs are refreshed, and only while visible; the positions and more tabs
        // are left alone.
        if (bidFragment != null && bidFragment.isVisible()) {
            bidFragment.onRefresh();
        }
        if (dealFragment != null && dealFragment.isVisible()) {
            dealFragment.onRefresh();
        }
        if (profitFragment != null && profitFragment.isVisible()) {
            profitFragment.onRefresh();
        }
    }

    /**
     * 持仓fragment是否不可用.
     *
     * @return true：没有tab，或持仓fragment为空、未添加或已detached
     */
    public boolean isHoldFragmentDetached() {
        if (getCount() > 0 && holdFragment != null && holdFragment.isAdded() && !holdFragment.isDetached()) {
            return false;
        }
        return true;
    }
}
