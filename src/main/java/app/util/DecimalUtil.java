/*
 * Shortens decimal strings to a fixed number of fraction digits by cutting characters, never
 * rounding, and rounds doubles half-up through BigDecimal. Each string method finds the first dot,
 * counts the characters after it and drops the excess.
 */
package app.util;

import java.math.BigDecimal;

/**
 * Decimal 转换工具类
 */
public class DecimalUtil {

    /**
     * 截取2位小数,结果是字符串
     *
     * @param s 需要处理的金额
     * @return 返回截取后的金额
     */
    public static String truncateTo2Decimals(String s) {
        try {
            if (s.contains(".")) {
                // For "12.3456" the count is 7 - 3 = 4, which is more than 2, so the substring up
                // to dot index + 3 gives "12.34". A string with no dot, or with 2 or fewer
                // fraction digits, is returned unchanged.
                if ((s.length() - (s.indexOf(".") + 1)) > 2) {
                    s = s.substring(0, s.indexOf(".") + 3);
                }
            }
        } catch (Exception e) {
            // A null input throws inside the try and ends up here, so the caller gets the zero
            // string.
            return "0.00";
        }

        return s;
    }

    /**
     * 截取6位小数,结果是字符串
     *
     * @param s 需要处理的金额
     * @return 返回截取后的金额
     */
    public static String truncateTo6Decimals(String s) {
        try {
            if (s.contains(".")) {
                if ((s.length() - (s.indexOf(".") + 1)) > 6) {
                    s = s.substring(0, s.indexOf(".") + 7);
                }
            }
        } catch (Exception e) {
            return "0.000000";
        }
        return s;
    }

    /**
     * 截取8位小数,结果是字符串
     *
     * @param s 需要处理的金额
     * @return 返回截取后的金额
     */
    public static String truncateTo8Decimals(String s) {
        try {
            if (s.contains(".")) {
                if ((s.length() - (s.indexOf(".") + 1)) > 8) {
                    s = s.substring(0, s.indexOf(".") + 9);
                }
            }
        } catch (Exception e) {
            return "0.00000000";
        }
        return s;
    }

    /**
     * 四舍五入为指定位小数,结果是double
     *
     * @param value    需要保留小数的值
     * @param decimals 需要保留几位小数
     * @return 结果是double，不补零
     */
    public static double roundDouble(double value, int decimals) {
        // new BigDecimal(double) keeps the exact binary value of the double, so the half-up
        // rounding works on that value and not on its printed decimal form.
        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(decimals, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue();
    }
}
