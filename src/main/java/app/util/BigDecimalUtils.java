/*
 * Does price arithmetic with BigDecimal built from decimal text, so 0.1 plus 0.2 gives "0.3" with
 * no binary floating-point error. Results come back as plain strings or doubles.
 */
package app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确计算工具类
 */
public class BigDecimalUtils {

    /**
     * Compares two prices by value; where either is not a number they are compared as text.
     */
    public static int comparePrice(String a, String b) {
        try {
            // Compared by value, "10" comes after "9.5" (result 1); compared as text it would come
            // first.
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (Exception e) {
            return a.compareTo(b);
        }
    }

    public static String addStrings(String v1, String v2) {
        return orZero(v1).add(orZero(v2)).toPlainString();
    }

    public static String subtractStrings(String v1, String v2) {
        return orZero(v1).subtract(orZero(v2)).toPlainString();
    }

    /** A blank value (e.g. the stop-limit distance before the product detail has come) counts as 0. */
    private static BigDecimal orZero(String v) {
        // Text that is not blank but is not a number throws NumberFormatException. So does a
        // number with spaces around it, since BigDecimal does not trim.
        return new BigDecimal(StringUtils.isBlank(v) ? "0" : v);
    }

    public static String multiplyStrings(String v1, String v2) {
        // Unlike add and subtract, blank or null operands are not mapped to zero here.
        return new BigDecimal(v1).multiply(new BigDecimal(v2)).toPlainString();
    }

    public static BigDecimal toBigDecimalScaled(double value, int scale) {
        // String.valueOf gives the shortest decimal form of the double, so 2.675 rounds HALF_UP to
        // 2.68 at scale 2. new BigDecimal(2.675) would give 2.67.
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP);
    }

    public static BigDecimal toBigDecimalScaled(String value, int scale) {
        return new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP);
    }

    public static double subtract2(double v1, double v2) {
        // Example: 0.3 − 0.1 gives exactly 0.2 here, where plain double subtraction gives
        // 0.19999999999999998.
        return new BigDecimal(String.valueOf(v1)).subtract(new BigDecimal(String.valueOf(v2))).doubleValue();
    }

    public static double round(double value, int scale) {
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static double divide2(double v1, double v2, int scale) {
        // The quotient is rounded HALF_UP to scale digits: 1 / 3 at scale 2 gives 0.33. A v2 of 0
        // throws ArithmeticException.
        return new BigDecimal(String.valueOf(v1)).divide(new BigDecimal(String.valueOf(v2)), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
