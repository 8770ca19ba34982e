// Stands in for the K-line chart library's price formatter (customised fork): one process-wide
// number of decimals, rounded half up.
package com.github.fujianlian.klinechart.formatter;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ValueFormatter {
    private static int decimals = 2;

    public static void setDecimalFormat(int digits) {
        decimals = Math.max(0, digits);
    }

    /**
     * A value that is not a number is returned unchanged.
     */
    public static String format(String value) {
        try {
            return new BigDecimal(value.trim()).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return value;
        }
    }

    public static String formatDouble(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }
}
