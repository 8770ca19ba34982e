/*
 * Turns price strings into display values for trading products. It computes the spread between ask
 * and bid, scaled by the product's digits, and the stop or limit distance derived from a minimum
 * distance. All arithmetic goes through BigDecimalUtils string operations, and any parse failure
 * is printed and swallowed.
 */
package app.util.data;

import com.alpha.exmt.dao.trade.ProductDetailEntity;

import app.util.BigDecimalUtils;
import app.util.LogUtil;
import app.util.StringUtils;

/**
 * 数据辅助类
 */
public class DataHelper2 {

    public static final String TAG = "DataHelper";

    /**
     * 填充点差值
     */
    public static void fillSpread(ProductDetailEntity detailEntity, String ask, String bid) {
        // Leaves spread unchanged when digits, ask or bid is blank, or when any step throws.
        if (detailEntity == null) return;
        try {
            if (StringUtils.isNotBlank(detailEntity.digits)
                    && StringUtils.isNotBlank(bid)
                    && StringUtils.isNotBlank(ask)) {
                // ask minus bid is multiplied by StringUtils.powerOfTen of digits minus one, and
                // trailing zeros are then stripped.
                long level = Long.parseLong(detailEntity.digits) - 1;
                long multiple = StringUtils.powerOfTen(level);
                String spread = BigDecimalUtils.multiplyStrings(
                        BigDecimalUtils.subtractStrings(ask, bid), "" + multiple);
               detailEntity.spread = StringUtils.stripTrailingZeros(spread);
                // For zero digits, the difference times 0.1 replaces the first result.
                if (Long.parseLong(detailEntity.digits) == 0) {
                   detailEntity.spread = StringUtils.stripTrailingZeros(BigDecimalUtils.multiplyStrings(
                            BigDecimalUtils.subtractStrings(ask, bid), "0.1"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算点差
     */
    public static String computeSpread(String digits, String ask, String bid) {
        // Applies the same rule as fillSpread but returns the value, or an empty string for blank
        // input or a failure.
        try {
            if (StringUtils.isNotBlank(digits)
                    && StringUtils.isNotBlank(bid)
                    && StringUtils.isNotBlank(ask)) {
                long level = Long.parseLong(digits) - 1;
                long multiple = StringUtils.powerOfTen(level);
                String spread = BigDecimalUtils.multiplyStrings(BigDecimalUtils.subtractStrings(ask, bid), "" + multiple);
                if (Long.parseLong(digits) == 0) {
                    return StringUtils.stripTrailingZeros(BigDecimalUtils.multiplyStrings(BigDecimalUtils.subtractStrings(ask, bid), "0.1"));
                }
                return StringUtils.stripTrailingZeros(spread);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // 挂单距离值计算
    public static String computeStopLimitPrice(String digits, String range) {
        if (StringUtils.isBlank(digits) || StringUtils.isBlank(range)) {
            return "0";
        }
        try {
            // 精度  计算倍数
            Integer precision = Integer.parseInt(digits) - 1;
            if (precision > 0) {
                StringBuilder builder = new StringBuilder("0.");
                for (int i = 0; i < precision; i++) {
                    if (i != precision - 1) {
                        builder.append("0");
                    } else {
                        builder.append("1");
                    }
                }
                // 距离值  =  最小价格变化值 * 最低距离
                String rangeResult = BigDecimalUtils.multiplyStrings(builder.toString(), range);
                LogUtil.logVerbose(TAG, "computeStopLimitPrice计算的挂单距离值->" + rangeResult);
                return rangeResult;
            } else {
                return range;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }
}
