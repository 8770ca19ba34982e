/*
 * Pager for two trade pages, market price and pending-order entry. It keeps the latest product
 * detail and hands it to both pages. A page created in getItem is not yet attached at that moment,
 * so pagesMade defers the hand-off until finishUpdate has run the base transaction.
 * updateTradingPair forwards a symbol change to whichever pages already exist.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alpha.exmt.activity.trade.TradeMarketEntryOrderFragment;
import com.alpha.exmt.dao.trade.ProductDetailWholeEntity;
import com.apzx.epzx.R;

import app.trade.home.TradeMarketPriceFragment;

public class TradeMarketPagerAdapter extends FragmentPagerAdapter {
    public final static String TAG = "TradeHomeTabAdapter";
    public String[] titles = new String[0];
    public Context context;
    public TradeMarketPriceFragment marketPriceFragment;//市场价格 fragment .
    public TradeMarketEntryOrderFragment entryOrderFragment;//准备挂单 fragment
    private ProductDetailWholeEntity productDetail;//最近的产品详情，页面建好后交给它们
    private boolean pagesMade;//getItem 新建了页面


    public TradeMarketPagerAdapter(Context _context, FragmentManager fm) {
        super(fm);
        context = _context;
        // Two titles, so getCount is 2 with a context and 0 without one.
        titles = new String[]{context.getString(R.string.market_price), context.getString(R.string.tab_bid),};
    }

    public TradeMarketPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null && position < titles.length) {
            return titles[position];
        }
        return super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }


    @Override
    public Fragment getItem(int position) {
        if (position == 0) {//市场价格
            if (marketPriceFragment == null) {
                marketPriceFragment = new TradeMarketPriceFragment();
                // Set only when a page is newly created, so returning a cached page does not
                // trigger a second hand-off.
                pagesMade = true;
            }
            return marketPriceFragment;
        } else if (position == 1) {//委托
            if (entryOrderFragment == null) {
                entryOrderFragment = new TradeMarketEntryOrderFragment();
                pagesMade = true;
            }
            return entryOrderFragment;
        }
        return null;
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        super.finishUpdate(container);//新建的页面此时已加上
        // Replays the stored detail to the new pages; when no detail has arrived yet, nothing is
        // sent.
        if (pagesMade && productDetail != null) {
            updateProductDetail(productDetail);
        }
        // Cleared after every update, so later updates do not resend unless new pages were made.
        pagesMade = false;
    }

    /**
     * 更新交易对信息
     */
    public void updateTradingPair(String exchangeId, String productId) {
        // Pages not created yet miss this change; the pair is not stored for them.
        if (entryOrderFragment != null) {
            entryOrderFragment.switchSymbol(exchangeId, productId);
        }
        if (marketPriceFragment != null) {
            marketPriceFragment.setTradeExchange(exchangeId, productId);
        }
    }

    /**
     * 更新产品详情
     *
     * @param productDetailEntity 产品详情 entity
     */
    public void updateProductDetail(ProductDetailWholeEntity productDetailEntity) {
        // Stored even when no page exists yet, so pages created later get it in finishUpdate.
        productDetail = productDetailEntity;
        if (entryOrderFragment != null) {
            entryOrderFragment.setProductDetail(productDetailEntity);
        }
        if (marketPriceFragment != null) {
            marketPriceFragment.setProductDetail(productDetailEntity);
        }
    }
}
