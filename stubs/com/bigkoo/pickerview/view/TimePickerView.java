// Stands in for Android-PickerView's TimePickerView: a bar with cancel and submit over one wheel per
// shown field (year, month, day, hour, minute, second), shown in a dialog or over the activity.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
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

import com.bigkoo.pickerview.configure.PickerOptions;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimePickerView {
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final PickerOptions options;
    private final Calendar selected = Calendar.getInstance();
    private final LoopView[] wheels = new LoopView[FIELDS.length];
    private final FrameLayout rootView;
    private final LinearLayout contentContainer;
    private Dialog dialog;

    public TimePickerView(PickerOptions options) {
        this.options = options;
        selected.set(Calendar.MILLISECOND, 0);
        rootView = new FrameLayout(options.context);
        contentContainer = new LinearLayout(options.context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        contentContainer.addView(createTopBar());
        contentContainer.addView(createWheels());
        if (options.isDialog) {
            dialog = new Dialog(options.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(rootView);
            dialog.setCancelable(true);
        } else {
            rootView.setBackgroundColor(0x60000000);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        refreshWheels();
    }

    private View createTopBar() {
        LinearLayout bar = new LinearLayout(options.context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dp(15);
        TextView cancel = new TextView(options.context);
        cancel.setText(android.R.string.cancel);
        cancel.setPadding(padding, padding, padding, padding);
        if (options.cancelColor != null) {
            cancel.setTextColor(options.cancelColor);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (options.cancelListener != null) {
                    options.cancelListener.onClick(v);
                }
                dismiss();
            }
        });
        TextView submit = new TextView(options.context);
        if (options.submitText != null) {
            submit.setText(options.submitText);
        } else {
            submit.setText(android.R.string.ok);
        }
        submit.setPadding(padding, padding, padding, padding);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (options.timeSelectListener != null) {
                    options.timeSelectListener.onTimeSelect(selected.getTime(), v);
                }
                dismiss();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(new View(options.context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return bar;
    }

    private View createWheels() {
        LinearLayout row = new LinearLayout(options.context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.type == null || i >= options.type.length || !options.type[i]) {
                continue;
            }
            final int field = FIELDS[i];
            LoopView wheel = new LoopView(options.context);
            wheel.setNotLoop();
            wheel.setTextSize(18);
            wheel.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    onWheelSelected(field, index);
                }
            });
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, dp(200), 1));
        }
        return row;
    }

    private void onWheelSelected(int field, int index) {
        int value = field == Calendar.YEAR ? START_YEAR + index
                : field == Calendar.DAY_OF_MONTH ? index + 1 : index;
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // Keeps the day inside the newly chosen month, e.g. 31 March to February gives 28/29.
            int day = selected.get(Calendar.DAY_OF_MONTH);
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(field, value);
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            selected.set(field, value);
        }
        refreshWheels();
        if (options.timeSelectChangeListener != null) {
            options.timeSelectChangeListener.onTimeSelectChanged(selected.getTime());
        }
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
                position = selected.get(Calendar.YEAR) - START_YEAR;
            } else if (field == Calendar.DAY_OF_MONTH) {
                int days = selected.getActualMaximum(Calendar.DAY_OF_MONTH);
                for (int d = 1; d <= days; d++) {
                    items.add(String.format(Locale.US, "%02d", d));
                }
                position = selected.get(Calendar.DAY_OF_MONTH) - 1;
            } else {
                int count = field == Calendar.MONTH ? 12 : field == Calendar.HOUR_OF_DAY ? 24 : 60;
                for (int v = 0; v < count; v++) {
                    items.add(String.format(Locale.US, "%02d", field == Calendar.MONTH ? v + 1 : v));
                }
                position = selected.get(field);
            }
            wheel.setItems(items);
            wheel.setInitPosition(position);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                options.context.getResources().getDisplayMetrics());
    }

    /**
     * The dialog holding the picker; null unless built with isDialog(true).
     */
    public Dialog getDialog() {
        return dialog;
    }

    /**
     * The panel with the bar and the wheels; its parent is a FrameLayout.
     */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    public void setDate(Calendar date) {
        if (date == null) {
            return;
        }
        int year = Math.max(START_YEAR, Math.min(END_YEAR, date.get(Calendar.YEAR)));
        selected.setTimeInMillis(date.getTimeInMillis());
        selected.set(Calendar.YEAR, year);
        selected.set(Calendar.MILLISECOND, 0);
        refreshWheels();
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else if (rootView.getParent() == null && options.context instanceof Activity) {
            // Added with no entry animation, unlike the library's picker, which slides its panel
            // in.
            ViewGroup content = ((Activity) options.context).findViewById(android.R.id.content);
            content.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Outside dialog mode the view is removed at once; the library's picker first plays its exit
     * animation.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
