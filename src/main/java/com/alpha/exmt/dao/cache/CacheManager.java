/*
 * Looks up a trading symbol's decimal precision in the application-wide product detail cache. It
 * returns 0 when the symbol is empty, the symbol has no cache entry, or its digits text does not
 * parse.
 */
package com.alpha.exmt.dao.cache;

import android.text.TextUtils;

import com.alpha.exmt.Base.BaseApplication;
import com.alpha.exmt.dao.trade.ProductDetailEntity;

/**
 * Des:缓存管理
 */
public class CacheManager {
    /**
     * Parses the cached digits string with Integer.parseInt. For example, "4" gives 4, while
     * "4.0", "" or null throw inside the try and leave the result at 0.
     */
    public static int getSymbolDigit(String symbol) {
        if (TextUtils.isEmpty(symbol))
            return 0;
        ProductDetailEntity productDetaiInfo = BaseApplication.productDetailCache.get(symbol);
        if (productDetaiInfo == null)
            return 0;
        int precision = 0;
        try {
            precision = Integer.parseInt(productDetaiInfo.digits);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return precision;
    }
}
