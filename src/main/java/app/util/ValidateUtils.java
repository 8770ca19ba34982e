/*
 * String checks for form input: whether text contains an ASCII letter, looks like an 11-digit
 * number starting with 1, or has more than two, six or eight digits after its decimal point.
 */
package app.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidateUtils {
    public static boolean containsLetter(String aString) {
        // The pattern is compiled on every call. It matches when an ASCII letter appears on a
        // single line, since . does not cross line breaks by default.
        Pattern p = Pattern.compile(".*[a-zA-Z]+.*");
        Matcher m = p.matcher(aString);

        return m.matches();
    }

    public static boolean isPhoneNumber(String aString) {
        if (TextUtils.isEmpty(aString)) return false;
        // The second class allows every digit, so this means 1 followed by ten digits, e.g.
        // "13800000000"; matches must cover the whole string.
        return aString.matches("[1][1234567890]\\d{9}");
    }

    public static boolean hasMoreThanTwoDecimals(String money) {
        // Counts the characters after the first '.': "1.234" gives 5 - 2 = 3 > 2, so true; a
        // string with no dot gives false.
        return money.contains(".") && money.length() - (money.indexOf(".") + 1) > 2;
    }

    public static boolean hasMoreThanSixDecimals(String number) {
        return number.contains(".") && number.length() - (number.indexOf(".") + 1) > 6;
    }

    public static boolean hasMoreThanEightDecimals(String number) {
        return number.contains(".") && number.length() - (number.indexOf(".") + 1) > 8;
    }

}
