/*
 * Formats numeric strings to a fixed number of decimal places. It parses them as doubles and runs
 * them through one of eight prebuilt DecimalFormat patterns. The static block fills the shared
 * list once at class load, and formatValue picks entry num-1. formatStringValue only adds parsing
 * of the place count from text.
 */
package app.util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class DecimalFormatUtil {
    public static final String TAG = "DecimalUtil";
    /**
     * Index i holds the pattern with i+1 forced decimal places, and formatValue depends on that
     * mapping.
     */
    public static ArrayList<DecimalFormat> formats = new ArrayList<DecimalFormat>();

    static {
        for (int i = 1; i <= 8; i++) {
            formats.add(DecimalFormatUtil.buildFormat(i));
        }
    }

    /**
     * 构建小数格式
     *
     * @param num 小数位
     * @return DecimalFormat
     */
    public static DecimalFormat buildFormat(int num) {
        if (num <= 0) {
            // A count of zero or less gets a pattern with no forced zeros and up to sixteen
            // optional digits on each side; the static block never requests this branch.
            return new DecimalFormat("################.################");
        }
        // For num = 3 the loop turns "0." into "0.000", so 2.5 later formats as "2.500".
        StringBuffer arr = new StringBuffer("0.");
        for (int i = 0; i < num; i++) {
            arr.append("0");
        }
        return new DecimalFormat(arr.toString());
    }

    /**
     * 格式化字符串值为指定小数位
     *
     * @param strValue 浮点值
     * @param numStr   小数位
     * @return 指定格式的值
     */
    public static String formatStringValue(String strValue, String numStr) {
        // If numStr is not an integer, the original value comes back unchanged.
        String result = strValue;
        try {
            int num = Integer.parseInt(numStr);
            result = formatValue(strValue, num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 格式化指定值保留几位小数（1~8位）
     *
     * @param strValue 浮点值
     * @param num      小数位数
     * @return 指定格式的值
     */
    public static String formatValue(String strValue, int num) {
        String result = "";
        // Counts outside 1..8, an empty input, or a missing list entry all return the input as it
        // is rather than an error.
        if (num <= 0) {
            return strValue;
        }
        if (num > 8) {
            return strValue;
        }
        if (TextUtils.isEmpty(strValue)) {
            return strValue;
        }
        if (num - 1 >= formats.size()) {
            return strValue;
        }
        try {
            double value = Double.parseDouble(strValue);
            // DecimalFormat rounds half-even by default and uses the default locale's symbols, so
            // the decimal separator can be a comma.
            result = formats.get(num - 1).format(value);
        } catch (Exception e) {
            // Unlike the range checks above, a non-numeric strValue yields an empty string.
            result = "";
            e.printStackTrace();
        }
        return result;
    }
}
