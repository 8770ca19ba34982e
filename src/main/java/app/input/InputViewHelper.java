/*
 * Steps the number in an EditText up or down by a decimal step. BigDecimal does the arithmetic, so
 * a step such as 0.1 adds with no binary rounding error. A default value is used when the box is
 * empty or when the result drops to zero or below.
 */
package app.input;

import android.widget.EditText;

import app.util.LogUtil;
import app.util.StringUtils;

import java.math.BigDecimal;

/**
 * 简化版输入助手
 * <p>主要用于处理数值输入框的步进更新（加 / 减），
 * 适用于数量选择、数值微调等场景。
 */
public class InputViewHelper
{
    /**
     * 日志标签
     */
    public static final String TAG = "SimpleInputViewHelper";

    /**
     * 根据步进值更新输入框中的数字，可用于实现“加/减”操作。
     *
     * @param textView    需要更新数值的 EditText
     * @param maxNum      默认数值（输入框为空时作为起始值，结果不大于 0 时作为回退值）
     * @param mStep       每次点击增加或减少的步进值
     * @param isIncreased true 表示数值增加，false 表示数值减少
     */
    public static void updateNumByStep(EditText textView, String maxNum, String mStep, boolean isIncreased)
    {
        LogUtil.logVerbose(TAG, "updateNumByStep->" + maxNum + " " + mStep + " " + isIncreased);
        // Nothing happens when there is no step, or when neither the box nor the default gives a
        // starting value.
        if ((StringUtils.isBlank(textView.getText().toString()) && StringUtils.isBlank(maxNum)) || StringUtils.isBlank(mStep))
        {
            return;
        }
        try
        {
            String newValue = "";

            String oldValue = textView.getText().toString();

            // An empty box is filled with the default instead of being stepped: with maxNum "10"
            // and step "1" the result is 10 ± 0 = "10".
            if (StringUtils.isBlank(textView.getText().toString()) && StringUtils.isNotBlank(maxNum))
            {
                mStep = "0";
                oldValue = maxNum;
            }

            if (isIncreased)
            {
                newValue = new BigDecimal(oldValue).add(new BigDecimal(mStep)).toPlainString();
            }
            else
            {
                newValue = new BigDecimal(oldValue).subtract(new BigDecimal(mStep)).toPlainString();
            }

            // For example, "1" minus step "1" gives "0", which is replaced by maxNum, or by an
            // empty string if maxNum is blank.
            if (Double.parseDouble(newValue) <= 0)
            {
                newValue = "";
                // 若maxNum不为空，不能将输入框置空，要重置为maxNum
                if (StringUtils.isNotBlank(maxNum))
                {
                    newValue = maxNum;
                }
            }
            textView.setText(newValue);
            // Moves the caret to the end of the new text so further typing appends to it.
            textView.setSelection(newValue.length());
        }
        catch (Exception e)
        {
            // Non-numeric text or step makes BigDecimal throw; the trace is printed and the box
            // keeps its old text.
            e.printStackTrace();
        }
    }
}
