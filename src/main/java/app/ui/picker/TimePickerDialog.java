/*
 * Shows a year-month-day picker as a bottom-anchored dialog and reports the chosen date as a
 * string. The constructor builds the picker once through createPicker, which also stores it in
 * pickerView. setSelectedTime then preselects a parsed date and shows the picker, and dismiss
 * hides it. A confirmed selection is formatted with StringUtils.formatDate and handed to callback.
 * With a null activity no picker exists, and both setSelectedTime and dismiss do nothing.
 */
package app.ui.picker;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.apzx.epzx.R;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;

import app.common.generic.ResultCallback;
import app.util.StringUtils;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerDialog {

    /**
     * Receives the formatted date; it is read when the user confirms, not when the picker is
     * built.
     */
    public ResultCallback<String> callback;
    public TimePickerView pickerView;

    public TimePickerDialog(Activity activity, ResultCallback<String> callback) {
        this.callback = callback;
        this.pickerView = createPicker(activity);
    }

    /**
     * Returns null without an activity. Otherwise the picker is built so that the cancel button
     * only logs, which means cancelling never reaches callback.
     */
    private TimePickerView createPicker(Activity activity) {
        if (activity == null) {
            return null;
        }
        //时间选择器
        pickerView = new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                callback.onResult(StringUtils.formatDate(date));
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .setCancelColor(ContextCompat.getColor(activity, R.color
                        .font_grey))
                .setSubmitText(activity.getString(R.string.complete))
                .build();

        // The dialog exists only because isDialog(true) was set. Its container is stretched to
        // full width and pinned to the bottom, and the window slides in with a light 0.1 dim.
        Dialog mDialog = pickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                //修改动画样式
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                //改成Bottom,底部显示
                dialogWindow.setGravity(Gravity.BOTTOM);
                //设置背景半透明
                dialogWindow.setDimAmount(0.1f);
            }
        }
        return pickerView;
    }

    public void setSelectedTime(String time) {
        if (pickerView == null) {
            return;
        }
        // If parsing fails, the exception is printed and the picker still opens on whatever date
        // it last held.
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(StringUtils.parseDate(time));
            pickerView.setDate(calendar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        pickerView.show();
    }

    public void dismiss() {
        if (pickerView != null) {
            pickerView.dismiss();
        }
    }
}
