/*
 * Pager adapter that shows an optional own-selection page ahead of one page per tab. The list
 * constructor walks every product once. It collects entries flagged as added and rebuilds
 * BaseApplication.productDetailCache keyed by symbol. It seeds BaseApplication.klineCache with ask
 * and bid only while BaseApplication.enabledFlag is false, then sets that flag. getItem and
 * getPageTitle shift the pager position down by one when the own-selection page is shown. Created
 * tab fragments are kept so setRealtimeEnabled and hasUnattachedTab can reach them later.
 */
package app.coinlist;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alpha.exmt.Base.BaseApplication;
import com.alpha.exmt.dao.trade.ProductDetailEntity;
import com.alpha.exmt.dao.trade.TabSymbolsEntity;
import com.apzx.epzx.R;
import com.github.fujianlian.klinechart.KLineEntity;

import app.util.LogUtil;
import app.util.StringUtils;
import app.util.data.DataHelper2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MarketHomePagerAdapter extends FragmentPagerAdapter {

    public static final String TAG = "MarketHomePagerAdapter";

    public Context context;

    public List<TabSymbolsEntity> tabs = new ArrayList<>();

    /**
     * Indexed by tab index, not pager position, so with the own-selection page shown, pager page 1
     * is slot 0.
     */
    public ArrayList<SimpleCoinListFragment> tabFragments = new ArrayList<>();
    public MarketSelectionListFragment ownFragment;

    /**
     * Filled by the list constructor. getItem sorts it and hands it to the own-selection fragment
     * when that fragment is first built.
     */
    public List<ProductDetailEntity> addedProducts = new ArrayList<>();

    public String defaultKey = "";

    /**
     * When true there is no own-selection page, and pager positions map straight to tab indexes.
     */
    public boolean hideOwnSelection = false;

    /**
     * Leaves tabs empty, so getCount returns 1 (only the own-selection page) unless
     * hideOwnSelection is later set.
     */
    public MarketHomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public MarketHomePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    public MarketHomePagerAdapter(@NonNull Context context, FragmentManager fm, @NonNull List<TabSymbolsEntity> symbolList, boolean hideOwnSelection) {
        super(fm);
        this.context = context;

        LogUtil.logDebugWithPrefix(TAG, "MarketHomePagerAdapter->" + symbolList.size());

        this.context = context;

        if(symbolList != null){
            this.tabs = symbolList;

            //赋 productDetailCache值
            BaseApplication.productDetailCache.clear();

            // The cache was cleared just above, so symbols from an earlier list do not survive. A
            // symbol that appears in several tabs keeps the entry from the last tab scanned.
            for (int i = 0; i < symbolList.size(); i++) {
                if (symbolList.get(i) != null && symbolList.get(i).getList() != null) {

                    int size = symbolList.get(i).getList().size();
                    for (int j = 0; j < size; j++) {
                        ProductDetailEntity entity = symbolList.get(i).getList().get(j);

                        if (entity != null) {
                            if (ProductDetailEntity.TYPE_OF_ADDED.equals(entity.symbol_added)) {
                                addedProducts.add(entity);
                            }

                            if(StringUtils.isNotBlank(entity.symbol)) {
                                BaseApplication.productDetailCache.put(entity.symbol, entity);
                            }
                            if(!BaseApplication.enabledFlag && StringUtils.isNotBlank(entity.symbol)) {
                                KLineEntity kLineEntity = new KLineEntity();
                                kLineEntity.setASK(entity.ASK);
                                kLineEntity.setBID(entity.BID);
                                kLineEntity.SYMBOL = entity.symbol;

                                BaseApplication.klineCache.put(kLineEntity.SYMBOL,kLineEntity);
                            }

                            // Runs for every non-null entry, including entries whose symbol is
                            // blank and so were not cached.
                            DataHelper2.fillSpread(entity, entity.ASK, entity.BID);
                        }
                    }
                }
            }

            BaseApplication.enabledFlag = true;
        }


        this.hideOwnSelection = hideOwnSelection;
    }

    @Override
    public int getCount() {
        // Example: 3 tabs give 4 pages with the own-selection page and 3 without it.
        return hideOwnSelection ? tabs.size() : tabs.size() + 1;
    }

    @Override
    public Fragment getItem(int position) {
        LogUtil.logDebugWithPrefix(TAG, "getItem->" + position);

        if(!hideOwnSelection){
            if (position == 0) {
                // The own-selection fragment is built and filled only once. addedProducts is
                // sorted ascending by optionalTimestamp, ignoring case. A pair where either
                // timestamp is null compares as equal.
                if (ownFragment == null) {
                    ownFragment = new MarketSelectionListFragment();

                    Collections.sort(addedProducts, new Comparator<ProductDetailEntity>() {
                        @Override
                        public int compare(ProductDetailEntity o1, ProductDetailEntity o2) {
                            if (o1.optionalTimestamp != null && o2.optionalTimestamp != null) {
                                return o1.optionalTimestamp.compareToIgnoreCase(o2.optionalTimestamp);
                            }
                            return 0;
                        }
                    });
                    ownFragment.refreshData(addedProducts);
                }
                return ownFragment;
            }

            // Converts the pager position into a tab index for the code below.
            position--;
        }

        // Each call creates a new fragment and stores it at its tab index. Tabs not created yet
        // leave null gaps in the list.
        if(position < tabs.size() && tabs.get(position) != null) {
            SimpleCoinListFragment tabFragment = new SimpleCoinListFragment();
            tabFragment.setSelectionMode(hideOwnSelection);
            tabFragment.updateData(tabs.get(position).getTabName(),tabs.get(position).getList());
            while (tabFragments.size() <= position) {
                tabFragments.add(null);
            }
            tabFragments.set(position, tabFragment);
        }
        // When the tab at this index is null, this returns whatever the slot already holds, which
        // is null for a gap that was never filled.
        return tabFragments.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        LogUtil.logErrorWithPrefix(TAG, "destroyItem position->" + position);
    }

    /**
     * 得到Title
     */
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        LogUtil.logDebugWithPrefix(TAG, "getPageTitle->" + position + " " + hideOwnSelection);
        if(!hideOwnSelection){
            if (position == 0) {
                return context.getString(R.string.own_selection);
            }

            // Same position shift as in getItem, so titles line up with pages.
            position--;
        }

        if (tabs != null && position < tabs.size() && StringUtils.isNotBlank(tabs.get(position).getTabName())) {
            String tabName = tabs.get(position).getTabName();
            LogUtil.logDebugWithPrefix(TAG, "tabName->" + position  + " " + tabName);
            return tabName;
        }
        LogUtil.logDebugWithPrefix(TAG, "list 有问题->" + tabs.get(position).getTabName());
        return super.getPageTitle(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LogUtil.logDebugWithPrefix(TAG, "instantiateItem->" + position);
        return super.instantiateItem(container, position);
    }

    /**
     * The flag reaches the own-selection fragment as edit mode and every stored tab fragment as
     * compact mode. Null gaps are skipped.
     */
    public void setRealtimeEnabled(boolean editMode){
        if(ownFragment != null){
            ownFragment.setEditMode(editMode);
        }

        if(tabFragments != null){
            for(int i = 0;i < tabFragments.size();i++){
                if (tabFragments.get(i) != null) {
                    tabFragments.get(i).setCompactMode(editMode);
                }
            }
        }
    }

    /**
     * Returns true when there are no pages or no stored tab fragments, or when any stored slot is
     * null, detached or not added. Returns false only when every stored fragment is attached and
     * added. Example: fragments stored at slots 0 and 2 leave slot 1 null, so the result is true.
     */
    public boolean hasUnattachedTab(){
        int childCount = getCount();
        ArrayList<SimpleCoinListFragment> childList = tabFragments;
        if(childCount > 0 && childList != null && childList.size() > 0) {
            for (int i = 0; i < childList.size(); i++) {
                if(childList.get(i) == null || childList.get(i).isDetached() || !childList.get(i).isAdded()){
                    return true;
                }
            }

            return false;
        }

        return true;
    }
}
