package app.ui.picker;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.apzx.epzx.R;

import app.common.generic.ResultCallback;
import app.util.StringUtils;
import e.c.b.e.f_2;
import e.c.b.e.g_2;

import java.util.Calendar;
import java.util.Date;

public class TimePickerDialog {

    public ResultCallback<String> callback;
    public e.c.b.g.c_2 pickerView;

    public TimePickerDialog(Activity activity, ResultCallback<String> callback) {
        this.callback = callback;
        this.pickerView = createPicker(activity);
    }

    private e.c.b.g.c_2 createPicker(Activity activity) {
        if (activity == null) {
            return null;
        }
        //时间选择器
        pickerView = new e.c.b.c.b_2(activity, new g_2() {
            @Override
            public void a(Date date, View v) {
                callback.onResult(StringUtils.formatDate(date));
            }
        })
                .a(new f_2() {
                    @Override
                    public void a(Date date) {
                    }
                })
                //年月日时分秒 的显示与否
                .a(new boolean[]{true, true, true, false, false, false})
                .c(true)
                .a(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .c(b.i.c.b_2.a(activity, R.color
                        .font_grey))
                .b(activity.getString(R.string.complete))
                .a();

        Dialog mDialog = pickerView.d();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.e().setLayoutParams(params);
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
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(StringUtils.parseDate(time));
            pickerView.a(calendar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        pickerView.l();
    }

    public void dismiss() {
        if (pickerView != null) {
            pickerView.l();
        }
    }
}
