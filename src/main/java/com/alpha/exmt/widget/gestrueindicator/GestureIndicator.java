/*
 * Shows a 3×3 grid of circles that mirrors a gesture pattern. Cells numbered 0 to 8 run row by row
 * across three inflated rows, and setSelectedIndicatorView fills the cells named by a string of
 * digits. The rows are inflated at construction, removed on detach and inflated again on attach,
 * so the row fields always point at the latest inflated copy.
 */
package com.alpha.exmt.widget.gestrueindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alpha.exmt.R;

import app.util.LogUtil;
import app.util.StringUtils;

public class GestureIndicator extends FrameLayout {
    public static final String TAG = "GestureIndicator";
    public LinearLayout firstStage;
    public LinearLayout secondStage;
    public LinearLayout thirdStage;
    public Context context;

    public GestureIndicator(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public GestureIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public GestureIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * The layout must give each row three children, because setSelectedIndicatorView indexes them
     * directly.
     */
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_gesture_indicatar, null);
        firstStage = (LinearLayout) view.findViewById(R.id.firstStageLl);
        secondStage = (LinearLayout) view.findViewById(R.id.secondStageLl);
        thirdStage = (LinearLayout) view.findViewById(R.id.thirdStageLl);
        addView(view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rows inflated again here take their looks from the layout, so cells filled before the
        // detach show the layout's own backgrounds.
        if (getChildCount() == 0) {
            initView();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The inflated rows are removed on detach. They are inflated again when the
        // indicator is re-attached.
        removeAllViews();
        super.onDetachedFromWindow();
    }

    /**
     * A blank string resets all nine cells to hollow. Otherwise only the named cells are set solid
     * and the rest keep their current look, so pass a blank string before drawing a new pattern.
     */
    public void setSelectedIndicatorView(String str) {
        LogUtil.logErrorWithPrefix(TAG, "要设置的数字是——>" + str);
        if (StringUtils.isBlank(str)) {
            for (int i = 0; i < 9; i++) {
                if (i < 3) {
                    firstStage.getChildAt(i).setBackgroundResource(R.drawable.gesture_indicator_circle_hollow);
                } else if (i < 6) {
                    secondStage.getChildAt(i - 3).setBackgroundResource(R.drawable.gesture_indicator_circle_hollow);
                } else {
                    thirdStage.getChildAt(i - 6).setBackgroundResource(R.drawable.gesture_indicator_circle_hollow);
                }
            }
        } else {
            char[] chars = str.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                // Each character is read as a digit: cell j sits in row j / 3 at column j % 3.
                // Example: "047" fills the first cell of row one, the middle of row two and the
                // middle of row three.
                int j = chars[i] - '0';
                if (j < 3) {
                    firstStage.getChildAt(j).setBackgroundResource(R.drawable.gesture_indicator_circle_solid);
                } else if (j < 6) {
                    secondStage.getChildAt(j - 3).setBackgroundResource(R.drawable.gesture_indicator_circle_solid);
                } else {
                    thirdStage.getChildAt(j - 6).setBackgroundResource(R.drawable.gesture_indicator_circle_solid);
                }
            }
        }
    }
}
