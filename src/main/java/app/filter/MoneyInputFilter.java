/*
 * Limits text input to unsigned decimal numbers with at most maxDecimals digits after the point, 2
 * by default; setMaxDecimals returns this so calls can be chained.
 */
package app.filter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

public class MoneyInputFilter extends DigitsKeyListener {
    public static final String TAG = "MoneyValueFilter";
    public int maxDecimals = 2;

    public MoneyInputFilter() {
        super(false, true);
    }

    public MoneyInputFilter setMaxDecimals(int maxDecimals) {
        this.maxDecimals = maxDecimals;
        return this;
    }

    @Override
    public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
        //首次调用，回调到超类，得到的charSequence即是用户输入的内容
        CharSequence out = super.filter(charSequence, start, end, spanned, dstart, dend);
        // A non-null result means the parent filter replaced the input, so its output is checked
        // instead, from 0 to its length.
        if (null != out) {
            //如果超类过滤出了有效字符，采用超类返回的字符
            charSequence = out;
            start = 0;
            end = charSequence.length();
        }

        final int len = end - start;
        //如果输入的是删除键，则直接采用默认的处理方式
        if (len == 0) {
            return charSequence;
        }
        //用户首先输入小数点，则自动补个0
        if (charSequence.toString().equals(".") && 0 == dstart) {
            return "0.";
        }

        //如果当前整数是0并继续输入其他数字
        if (!charSequence.toString().equals(".") && spanned.toString().equals("0")) {
            return "";
        }
        final int _len = spanned.length();
        //检测已经输入的小数点位置
        for (int i = 0; i < dstart; i++) {
            if (spanned.charAt(i) == '.') {
                int subLen = _len - (i + 1);
                //保证已输入的小数位数加上本次输入的小数位数 <= 期望的最大小数位数
                return (subLen + len <= maxDecimals) ? new SpannableStringBuilder(charSequence, start, end) : "";
            }
        }
        //如果在本次的输入内容找到小数点
        for (int i = start; i < end; i++) {
            if (charSequence.charAt(i) == '.') {
                //这次输入，小数部分加上已输入的小数总位数有没有超过期望最大位数
                int subLen = end - (i + 1);
                if (_len - dend + subLen > maxDecimals) {
                    return "";
                }
                break;
            }
        }
        return new SpannableStringBuilder(charSequence, start, end);
    }


}
