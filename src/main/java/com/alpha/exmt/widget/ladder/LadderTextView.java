/*
 * Text view whose selected state, background and text colour are all set together by setMSelected.
 * setSelectedColor re-applies the current state, so a new colour shows at once.
 */
package com.alpha.exmt.widget.ladder;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 买卖阶梯按钮: a text that fills with its selected colour while selected and stays gray otherwise.
 */
public class LadderTextView extends AppCompatTextView {

    private int selectedColor = Color.parseColor("#E53935");
    private int normalColor = Color.parseColor("#E0E0E0");

    public LadderTextView(Context context) {
        this(context, null);
    }

    public LadderTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Starts unselected, so a fresh view already has the normal background and text colour.
        setMSelected(false);
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        setMSelected(isSelected());
    }

    public void setTextContent(String text) {
        setText(text);
    }

    public void setMSelected(boolean selected) {
        setSelected(selected);
        // Calling the framework setSelected alone changes no colours; only this method keeps the
        // state and the colours in step.
        setBackgroundColor(selected ? selectedColor : normalColor);
        setTextColor(selected ? Color.WHITE : Color.parseColor("#616161"));
    }
}
