// Stand-in for Android-PickerView's (com.bigkoo.pickerview) TimePickerView: a cancel/submit bar over one wheel per date field; submit reports the chosen Date.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView {
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Context context;
    private final OnTimeSelectListener timeSelectListener;
    private final OnTimeSelectChangeListener timeSelectChangeListener;
    private final Calendar calendar = Calendar.getInstance();
    private final LoopView[] wheels = new LoopView[FIELDS.length];
    private final FrameLayout rootView;
    private final LinearLayout containerLayout;
    private Dialog dialog;

    public TimePickerView(Context context, OnTimeSelectListener timeSelectListener,
                          OnTimeSelectChangeListener timeSelectChangeListener, boolean[] type, boolean isDialog,
                          final View.OnClickListener cancelListener, int cancelColor, String submitText) {
        this.context = context;
        this.timeSelectListener = timeSelectListener;
        this.timeSelectChangeListener = timeSelectChangeListener;

        rootView = new FrameLayout(context);
        containerLayout = new LinearLayout(context);
        containerLayout.setOrientation(LinearLayout.VERTICAL);
        containerLayout.setBackgroundColor(Color.WHITE);
        containerLayout.setClickable(true);
        rootView.addView(containerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        int padding = dp(16);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancelTv = new TextView(context);
        cancelTv.setText(android.R.string.cancel);
        cancelTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        if (cancelColor != 0) {
            cancelTv.setTextColor(cancelColor);
        }
        cancelTv.setGravity(Gravity.CENTER);
        cancelTv.setPadding(padding, 0, padding, 0);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                dismiss();
            }
        });
        TextView submitTv = new TextView(context);
        if (submitText != null) {
            submitTv.setText(submitText);
        } else {
            submitTv.setText(android.R.string.ok);
        }
        submitTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        submitTv.setGravity(Gravity.CENTER);
        submitTv.setPadding(padding, 0, padding, 0);
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TimePickerView.this.timeSelectListener != null) {
                    TimePickerView.this.timeSelectListener.onTimeSelect(calendar.getTime(), v);
                }
                dismiss();
            }
        });
        bar.addView(cancelTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submitTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        containerLayout.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < FIELDS.length; i++) {
            if (type == null || i >= type.length || !type[i]) {
                continue;
            }
            final int fieldIndex = i;
            LoopView wheel = new LoopView(context);
            wheel.setTextSize(18);
            if (FIELDS[i] == Calendar.YEAR) {
                wheel.setNotLoop();
            }
            wheel.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    onWheelSelected(fieldIndex, index);
                }
            });
            wheels[i] = wheel;
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, dp(200), 1));
        }
        containerLayout.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        refreshWheels();

        if (isDialog) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(rootView);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else {
            rootView.setBackgroundColor(0x60000000);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /** The dialog holding the picker, or null when it was not built as a dialog. */
    public Dialog getDialog() {
        return dialog;
    }

    /** The panel with the buttons and wheels; it sits in a FrameLayout. */
    public ViewGroup getDialogContainerLayout() {
        return containerLayout;
    }

    public void setDate(Calendar date) {
        if (date != null) {
            calendar.setTimeInMillis(date.getTimeInMillis());
            refreshWheels();
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        } else if (context instanceof Activity && rootView.getParent() == null) {
            ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
            content.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    private void onWheelSelected(int fieldIndex, int index) {
        int field = FIELDS[fieldIndex];
        if (field == Calendar.YEAR) {
            setKeepingDay(Calendar.YEAR, START_YEAR + index);
        } else if (field == Calendar.MONTH) {
            setKeepingDay(Calendar.MONTH, index);
        } else if (field == Calendar.DAY_OF_MONTH) {
            calendar.set(Calendar.DAY_OF_MONTH, index + 1);
        } else {
            calendar.set(field, index);
        }
        refreshWheels();
        if (timeSelectChangeListener != null) {
            timeSelectChangeListener.onTimeSelectChanged(calendar.getTime());
        }
    }

    /** Changes year or month, pulling the day back to the last day of the new month if needed (31 Mar to Feb gives 28/29 Feb). */
    private void setKeepingDay(int field, int value) {
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(field, value);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    private void refreshWheels() {
        for (int i = 0; i < FIELDS.length; i++) {
            LoopView wheel = wheels[i];
            if (wheel == null) {
                continue;
            }
            int field = FIELDS[i];
            List<String> items = new ArrayList<>();
            int position;
            if (field == Calendar.YEAR) {
                for (int y = START_YEAR; y <= END_YEAR; y++) {
                    items.add(String.valueOf(y));
                }
                position = calendar.get(Calendar.YEAR) - START_YEAR;
            } else if (field == Calendar.MONTH) {
                for (int m = 1; m <= 12; m++) {
                    items.add(twoDigits(m));
                }
                position = calendar.get(Calendar.MONTH);
            } else if (field == Calendar.DAY_OF_MONTH) {
                int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                for (int d = 1; d <= days; d++) {
                    items.add(twoDigits(d));
                }
                position = calendar.get(Calendar.DAY_OF_MONTH) - 1;
            } else {
                int max = field == Calendar.HOUR_OF_DAY ? 23 : 59;
                for (int v = 0; v <= max; v++) {
                    items.add(twoDigits(v));
                }
                position = calendar.get(field);
            }
            wheel.setItems(items);
            wheel.setInitPosition(position);
        }
    }

    private static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
