// Stands in for Android-PickerView's picker settings, filled by the builder for the picker view.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public View.OnClickListener cancelListener;
    // year, month, day, hour, minute, second
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public boolean isDialog;
    public Integer cancelColor;
    public String submitText;
}
