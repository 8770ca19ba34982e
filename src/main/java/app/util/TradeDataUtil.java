/*
 * Copies order and product entities between forms and computes each order's floating profit in
 * USD. calcPublicCountUnit must run first. It stores publicCountUnit on the order from contract or
 * tick data and volume, as chosen by countMode. calcFloatProfit multiplies the price difference by
 * that unit, using prices read from BaseApplication.klineCache. It converts non-USD results
 * through a USD cross rate, then updates the shared total TradeHomeFragment.floatingProfit by
 * swapping the order's old profit for the new one.
 */
package app.util;

import com.alpha.exmt.Base.BaseApplication;
import com.alpha.exmt.dao.trade.ProductDetailEntity;
import com.alpha.exmt.dao.trade.ProductDetailWholeEntity;
import com.alpha.exmt.dao.trade.TradeOrderEntity;
import com.alpha.exmt.dao.trade.TradeOrderUpperEntity;
import com.github.fujianlian.klinechart.KLineEntity;

import app.trade.home.TradeHomeFragment;

import java.math.BigDecimal;

public class TradeDataUtil {
    public static final String TAG = "DataUtil";
    public static final String DEFAULT_CURRENCY = "USD";

    /**
     * Copies sixteen listed fields by reference; other fields of target keep their values, and a
     * null on either side does nothing.
     */
    public static void copyOrderFields(TradeOrderUpperEntity target, TradeOrderUpperEntity source) {
        if (target == null || source == null) {
            return;
        }
        target.cmd = source.cmd;
        target.login = source.login;
        target.symbol = source.symbol;
        target.timeStamp = source.timeStamp;
        target.profit = source.profit;
        target.tp = source.tp;
        target.sl = source.sl;
        target.commission = source.commission;
        target.storage = source.storage;
        target.openTime = source.openTime;
        target.openPrice = source.openPrice;
        target.closePrice = source.closePrice;
        target.lastPrice = source.lastPrice;
        target.orderId = source.orderId;
        target.volume = source.volume;
        target.digits = source.digits;
    }

    /**
     * Maps the camelCase fields of the whole entity onto ProductDetailEntity's snake_case ones,
     * and returns null for null input.
     */
    public static ProductDetailEntity toProductDetail(ProductDetailWholeEntity productDetailWholeEntity) {
        if (productDetailWholeEntity == null) {
            return null;
        }
        ProductDetailEntity productDetail = new ProductDetailEntity();
        productDetail.symbol = productDetailWholeEntity.symbol;
        productDetail.symbol_show = productDetailWholeEntity.symbolShow;
        productDetail.close_price = productDetailWholeEntity.closePrice;
        productDetail.price_rate = productDetailWholeEntity.priceRate;
        productDetail.symbol_name = productDetailWholeEntity.symbolName;
        productDetail.symbol_added = productDetailWholeEntity.symbolAdded;
        productDetail.logoUrl = productDetailWholeEntity.logoUrl;
        productDetail.ASK = productDetailWholeEntity.ASK;
        productDetail.digits = productDetailWholeEntity.digits;
        productDetail.BID = productDetailWholeEntity.BID;
        productDetail.LASTPRICE = productDetailWholeEntity.LASTPRICE;
        productDetail.priceChangeRatio = productDetailWholeEntity.priceChangeRatio;
        return productDetail;
    }

    /**
     * 按合约计算模式计算公共因子值
     */
    public static void calcPublicCountUnit(TradeOrderEntity tradeOrderEntity) {
        // Returns early with publicCountUnit untouched when the order, its mode or its symbol is
        // missing.
        if (tradeOrderEntity == null) {
            return;
        }
        if (StringUtils.isBlank(tradeOrderEntity.countMode) || StringUtils.isBlank(tradeOrderEntity.symbol)) {
            return;
        }
        LogUtil.logVerbose(TAG, "countPublicUnitInTradeOrderEntity \u6d6e\u52a8\u76c8\u4e8f\u4e2d\u7684\u8ba1\u7b97\u516c\u5171\u56e0\u5b50\u503c");
        // Modes 100, 200, 300 and 500 use contractSize × volume, e.g. 100000 × 0.5 = 50000. Mode
        // 400 uses ticketPrice / tickSize × volume, e.g. 10 / 0.25 × 2 = 80. Other modes leave the
        // unit as it was. A zero tickSize gives Infinity rather than an exception.
        try {
            /**合约不同，计算公式不同，浮动盈亏也不一样*/
            if ("100".equals(tradeOrderEntity.countMode.toLowerCase()) ||
                    "200".equals(tradeOrderEntity.countMode.toLowerCase()) ||
                    "300".equals(tradeOrderEntity.countMode.toLowerCase()) ||
                    "500".equals(tradeOrderEntity.countMode.toLowerCase())) {
                //合约大小 * 手数
                tradeOrderEntity.publicCountUnit = Double.parseDouble(tradeOrderEntity.contractSize) * Double.parseDouble(tradeOrderEntity.volume);
            } else if ("400".equals(tradeOrderEntity.countMode.toLowerCase())) {
                //价格 / 最小价格变动 * 手数
                tradeOrderEntity.publicCountUnit = (Double.parseDouble(tradeOrderEntity.ticketPrice) / Double.parseDouble(tradeOrderEntity.tickSize)) * Double.parseDouble(tradeOrderEntity.volume);
            }
        } catch (Exception e) {
            // A non-numeric field throws a NumberFormatException here, and publicCountUnit keeps
            // its earlier value.
            e.printStackTrace();
        }
        // The log runs even when no branch matched, so it can show an old or default unit.
        LogUtil.logVerbose(TAG, "countPublicUnitInTradeOrderEntity \u516c\u5171\u56e0\u5b50->" + tradeOrderEntity.symbol + " " + tradeOrderEntity.publicCountUnit);
    }

    /**
     * 计算订单的浮动盈亏，并更新总浮动盈亏
     **/
    public static void calcFloatProfit(TradeOrderEntity tradeOrderEntity, boolean isAuto) {
        if (tradeOrderEntity == null) {
            return;
        }
        // These early returns leave both the order and the running total untouched.
        if (StringUtils.isBlank(tradeOrderEntity.countMode) || StringUtils.isBlank(tradeOrderEntity.symbol)) {
            return;
        }
        LogUtil.logVerbose(TAG, "countFloatProfitInTradeOrderEntity \u8ba1\u7b97\u521d\u59cb\u7684\u6d6e\u52a8\u76c8\u4e8f\u503c" + tradeOrderEntity.symbol);
        try {
            // Current prices come from the cache by symbol. With no entry, nothing on the order or
            // the total changes.
            KLineEntity kLineEntity = BaseApplication.klineCache.get(tradeOrderEntity.symbol);
            if (kLineEntity == null) {
                LogUtil.logVerbose(TAG, "\u672a\u62ff\u5230\u521d\u59cbask bid \u4ef7\u683c");
                return;
            }
            /**合约不同，计算公式不同，浮动盈亏也不一样*/
            double floatProfitTmp;
            double bid = 0.0;
            double askPrice = 0.0;
            boolean isBuy = false;
            isBuy = TradeOrderEntity.OP_BUY.equals(tradeOrderEntity.cmd);
            // Buys use current BID minus open price; sells use open price minus current ASK, so
            // both count favourable moves as positive. A buy opened at 1.1000 with BID 1.1050
            // gives 0.0050, and × unit 100000 gives 500.
            if (isBuy) {
                bid = Double.parseDouble(kLineEntity.BID);
                askPrice = Double.parseDouble(tradeOrderEntity.openPrice);
            } else {
                bid = Double.parseDouble(tradeOrderEntity.openPrice);
                askPrice = Double.parseDouble(kLineEntity.ASK);
            }
            floatProfitTmp = bid - askPrice;
            // The old value is kept before it is overwritten, so the total can remove it below.
            double formerFloatProfitValue = tradeOrderEntity.floatProfit;
            double floatProfitValue = floatProfitTmp * tradeOrderEntity.publicCountUnit;
            //判断基准货币是否为美元
            if (!tradeOrderEntity.baseCurrency.toUpperCase().equals(DEFAULT_CURRENCY)) {
                /** 非美元基准货币，找到 "美元/基准货币" 或 "基准货币/美元" 的报价换算为美元 */
                KLineEntity kLineUSDEntity = BaseApplication.klineCache.get(DEFAULT_CURRENCY + tradeOrderEntity.baseCurrency.toUpperCase());
                // Tries the USD-first key, then the base-first key. With neither pair found, the
                // method returns before the total is changed. A null baseCurrency throws and is
                // caught below.
                if (kLineUSDEntity == null) {
                    kLineUSDEntity = BaseApplication.klineCache.get(tradeOrderEntity.baseCurrency.toUpperCase() + DEFAULT_CURRENCY);
                }
                if (kLineUSDEntity == null || kLineUSDEntity.SYMBOL == null) {
                    LogUtil.logVerbose(TAG, "\u627e\u4e0d\u5230\u8be5" + tradeOrderEntity.baseCurrency + "\u57fa\u51c6\u8d27\u5e01\u5bf9\u4e0e\u7f8e\u5143\u7684\u914d\u5bf9\uff0c\u8fdb\u884c\u8fd4\u56de");
                    return;
                }
                // A USD-first pair quotes base units per dollar, so the profit is divided: 5000 /
                // 150 = 33.33. Buys use the pair's BID, sells its ASK.
                if (kLineUSDEntity.SYMBOL.toUpperCase().startsWith(DEFAULT_CURRENCY)) { //usd/xxx
                    if (isBuy) {
                        floatProfitTmp = floatProfitValue / Double.parseDouble(kLineUSDEntity.BID);
                    } else {
                        floatProfitTmp = floatProfitValue / Double.parseDouble(kLineUSDEntity.ASK);
                    }
                    tradeOrderEntity.floatProfit = floatProfitTmp;
                } else if (kLineUSDEntity.SYMBOL.toUpperCase().endsWith(DEFAULT_CURRENCY)) { //xxx/usd
                    if (isBuy) {
                        floatProfitTmp = floatProfitValue * Double.parseDouble(kLineUSDEntity.BID);
                    } else {
                        floatProfitTmp = floatProfitValue * Double.parseDouble(kLineUSDEntity.ASK);
                    }
                    tradeOrderEntity.floatProfit = floatProfitTmp;
                }
            } else {
                tradeOrderEntity.floatProfit = floatProfitValue;
            }
            //去除上一次浮动盈亏数据
            BigDecimal balanceOriginal = new BigDecimal(String.valueOf(TradeHomeFragment.floatingProfit));
            BigDecimal formerFloat = BigDecimalUtils.toBigDecimalScaled(formerFloatProfitValue, 2);
            // Total 1000, old profit 200, new profit 250 gives 1050. With isAuto, swaps of -3 and
            // commission of -5 are also added, giving 1042.
            BigDecimal currentFloat = BigDecimalUtils.toBigDecimalScaled(tradeOrderEntity.floatProfit, 2);
            BigDecimal currentSwaps = BigDecimalUtils.toBigDecimalScaled(tradeOrderEntity.swaps, 2);
            BigDecimal currentCommission = BigDecimalUtils.toBigDecimalScaled(tradeOrderEntity.commission, 2);
            //公式计算
            TradeHomeFragment.floatingProfit = balanceOriginal.subtract(formerFloat).add(currentFloat).add(isAuto ?
                    currentSwaps.add(currentCommission) : new BigDecimal("0")).doubleValue();

            LogUtil.logVerbose(TAG, "countFloatProfitInTradeOrderEntity \u8ba1\u7b97\u597d\u7684\u6d6e\u52a8\u76c8\u4e8f\u503c,\u662f\u5426\u662f\u4e70\u5355->" + isBuy + " "
                    + tradeOrderEntity.symbol + " " + tradeOrderEntity.ticket + " " + tradeOrderEntity.floatProfit);
        } catch (Exception e) {
            // Steps finished before a failure stay in place; for example, floatProfit may already
            // be set when building the total throws.
            e.printStackTrace();
        }
    }
}
