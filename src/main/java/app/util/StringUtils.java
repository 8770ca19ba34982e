/*
 * String helpers for null and blank checks, numeric formatting through BigDecimal, and dates in
 * the default locale and time zone. The numeric helpers return their input unchanged when it is
 * blank or not a number, so callers can pass raw server text.
 */
package app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串工具类
 */
public class StringUtils {

    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * Uses Character.isWhitespace, so null, "" and " \t" all count as blank.
     */
    public static boolean isBlank(CharSequence str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence str) {
        return !isBlank(str);
    }

    /**
     * 去掉数字字符串末尾多余的0
     */
    public static String stripTrailingZeros(String number) {
        if (isBlank(number)) {
            return number;
        }
        try {
            // "12.500" becomes "12.5". "100" stays "100", because toPlainString undoes the 1E+2
            // form that stripTrailingZeros produces.
            return new BigDecimal(number.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /**
     * 四舍五入保留scale位小数
     */
    public static String roundToString(String number, int scale) {
        if (isBlank(number)) {
            return number;
        }
        try {
            // "2.345" at scale 2 gives "2.35". A larger scale pads, so "1" at scale 2 gives
            // "1.00".
            return new BigDecimal(number.trim()).setScale(scale, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /**
     * 10的level次方
     */
    public static long powerOfTen(long level) {
        // Computed as a double and cast. A negative level gives 0, for example 10^-1 = 0.1 becomes
        // 0.
        return (long) Math.pow(10, level);
    }

    public static int parseIntOrZero(String number) {
        try {
            // Null, non-digit and overflowing input all give 0. Surrounding spaces are trimmed, so
            // " 42 " gives 42.
            return Integer.parseInt(number.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 今天的日期 yyyy-MM-dd
     */
    public static String getToday() {
        return formatDate(new Date());
    }

    public static String formatDate(Date date) {
        // A new formatter on each call means no SimpleDateFormat, which is not thread-safe, is
        // ever shared.
        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(date);
    }

    public static Date parseDate(String date) throws ParseException {
        // Throws ParseException when the start of the text does not match yyyy-MM-dd.
        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).parse(date);
    }

    /**
     * 秒级时间戳转 yyyy-MM-dd HH:mm:ss
     */
    public static String formatSecondsString(String seconds) {
        try {
            // Seconds are multiplied by 1000 into milliseconds. "0" shows 1970-01-01 00:00:00 only
            // in a UTC time zone, since the default zone is used.
            return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.getDefault()).format(new Date(Long.parseLong(seconds.trim()) * 1000L));
        } catch (NumberFormatException e) {
            return seconds;
        }
    }

    /**
     * 隐藏中间部分，如手机号 138****1234
     */
    public static String maskCenter(String str) {
        // Strings shorter than 7 characters come back unmasked.
        if (isBlank(str) || str.length() < 7) {
            return str;
        }
        // For 11 digits, end is 7: keep three, mask four, keep four. A 7-character string has end
        // 3, so no stars are added.
        int end = str.length() - 4;
        StringBuilder builder = new StringBuilder(str.substring(0, 3));
        for (int i = 3; i < end; i++) {
            builder.append('*');
        }
        return builder.append(str.substring(end)).toString();
    }
}
