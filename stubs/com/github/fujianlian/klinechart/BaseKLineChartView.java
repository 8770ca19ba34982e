// Stands in for the K-line chart library's chart view (fujianlian KChartView, customised fork).
// A plain View: it keeps the settings it is given and draws the grid and the bars (candles, or a
// close-price line in time-division mode); a long press selects a bar and a tap opens the
// indicator settings. Indicators, scrolling and zoom are not done.
package com.github.fujianlian.klinechart;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.fujianlian.klinechart.draw.ChildMapStatus;
import com.github.fujianlian.klinechart.draw.MainMapStatus;
import com.github.fujianlian.klinechart.formatter.DateFormatter;

public class BaseKLineChartView extends View {

    public interface OnSelectedChangedListener {
        void onSelectedChanged(BaseKLineChartView view, Object point, int index);

        void onSelectStateCanceled();
    }

    private KLineChartAdapter adapter;
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            postInvalidate();
        }
    };
    private DateFormatter dateTimeFormatter;
    private SettingConfigListener settingConfigListener;
    private OnSelectedChangedListener onSelectedChangedListener;
    private MainMapStatus mainMapStatus = MainMapStatus.MA;
    private int childDrawPosition = -1;
    private int gridRows = 4;
    private int gridColumns = 4;
    private int selectedXLineColor = Color.GRAY;
    private int textColor = Color.GRAY;
    private boolean selectorEnabled;
    private boolean volumeDrawVisible = true;
    private boolean mainDrawLine;
    private boolean loading;

    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint increasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint decreasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path linePath = new Path();

    // Long-press selection: the index of the selected bar, shown with a vertical line while
    // isSelected() is true.
    private int selectedIndex = -1;
    private final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (selectorEnabled) {
                selectIndexAt(e.getX());
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            onTap(e.getY());
            return true;
        }
    });

    public BaseKLineChartView(Context context) {
        this(context, null);
    }

    public BaseKLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        gridPaint.setColor(Color.LTGRAY);
        gridPaint.setStrokeWidth(1);
        increasePaint.setColor(Color.GREEN);
        decreasePaint.setColor(Color.RED);
        linePaint.setColor(Color.BLUE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(density);
    }

    public void setAdapter(KLineChartAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        invalidate();
    }

    /**
     * Colours of rising and falling bars, given as colour resource ids.
     */
    public void setPaintColor(int increaseColorRes, int decreaseColorRes) {
        increasePaint.setColor(getResources().getColor(increaseColorRes));
        decreasePaint.setColor(getResources().getColor(decreaseColorRes));
        linePaint.setColor(getResources().getColor(increaseColorRes));
        invalidate();
    }

    public void setGridLineColor(int color) {
        gridPaint.setColor(color);
        invalidate();
    }

    public void setMTextColor(int color) {
        textColor = color;
    }

    /**
     * The formatter is only stored, because this stub draws no axis labels; the library's chart
     * uses it to format the dates shown along the x axis.
     */
    public void setDateTimeFormatter(DateFormatter dateTimeFormatter) {
        this.dateTimeFormatter = dateTimeFormatter;
    }

    public void setGridRows(int gridRows) {
        this.gridRows = gridRows;
        invalidate();
    }

    public void setGridColumns(int gridColumns) {
        this.gridColumns = gridColumns;
        invalidate();
    }

    public void setSelectedXLineColor(int color) {
        selectedXLineColor = color;
    }

    public void showSelector(boolean show) {
        selectorEnabled = show;
    }

    public void setmVolumeDrawVisible(boolean visible) {
        volumeDrawVisible = visible;
    }

    /**
     * True draws the close prices as one line (time division), false draws candles.
     */
    public void setMainDrawLine(boolean isLine) {
        mainDrawLine = isLine;
        invalidate();
    }

    public void changeMainDrawType(MainMapStatus status) {
        mainMapStatus = status;
        invalidate();
    }

    public void setChildDraw(int position) {
        childDrawPosition = position;
        invalidate();
    }

    public void hideChildDraw() {
        childDrawPosition = -1;
        invalidate();
    }

    /**
     * Ends a long-press selection; the stand-in never starts one, so only the state is cleared.
     */
    public void hideSelectData() {
        setSelected(false);
    }

    /**
     * This stub shows no progress view; while loading it draws just the grid and skips the bars,
     * whereas the library's chart shows a loading indicator until refreshEnd.
     */
    public void justShowLoading() {
        loading = true;
        invalidate();
    }

    public void refreshEnd() {
        loading = false;
        invalidate();
    }

    /**
     * This stub only redraws, so the bars appear at once; the library's chart runs an animator
     * that draws them in gradually.
     */
    public void startAnimation() {
        invalidate();
    }

    public void setSettingConfigListener(SettingConfigListener listener) {
        settingConfigListener = listener;
    }

    public void setOnSelectedChangedListener(OnSelectedChangedListener listener) {
        onSelectedChangedListener = listener;
    }

    /**
     * A long press selects the bar under the finger (dragging moves the selection); a tap ends a
     * selection, or else opens the settings of the sub chart (bottom quarter, when shown) or of
     * the main chart.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && isSelected()) {
            selectIndexAt(event.getX());
            return true;
        }
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void selectIndexAt(float x) {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0 || loading) {
            return;
        }
        float barWidth = 6 * getResources().getDisplayMetrics().density;
        int visible = Math.max(1, Math.min(count, (int) (getWidth() / barWidth)));
        int start = count - visible;
        int index = Math.max(start, Math.min(count - 1, start + (int) (x / barWidth)));
        boolean changed = !isSelected() || index != selectedIndex;
        selectedIndex = index;
        setSelected(true);
        getParent().requestDisallowInterceptTouchEvent(true);
        invalidate();
        if (changed && onSelectedChangedListener != null) {
            onSelectedChangedListener.onSelectedChanged(this, adapter.getItem(index), index);
        }
    }

    private void onTap(float y) {
        if (isSelected()) {
            setSelected(false);
            invalidate();
            if (onSelectedChangedListener != null) {
                onSelectedChangedListener.onSelectStateCanceled();
            }
        } else if (settingConfigListener != null) {
            if (childDrawPosition >= 0 && childDrawPosition < ChildMapStatus.values().length && y > getHeight() * 3 / 4f) {
                settingConfigListener.onChildDrawSettingConfigChanged(ChildMapStatus.values()[childDrawPosition].name());
            } else {
                settingConfigListener.onMainDrawSettingConfigChanged(mainMapStatus);
            }
        }
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);
        int count = adapter == null ? 0 : adapter.getCount();
        if (!isSelected() || selectedIndex < 0 || selectedIndex >= count) {
            return;
        }
        float barWidth = 6 * getResources().getDisplayMetrics().density;
        int visible = Math.max(1, Math.min(count, (int) (getWidth() / barWidth)));
        float x = (selectedIndex - (count - visible)) * barWidth + barWidth / 2;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(selectedXLineColor);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        canvas.drawLine(x, 0, x, getHeight(), paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        for (int i = 0; i <= gridRows; i++) {
            float y = gridRows == 0 ? 0 : (height - 1) * i / (float) gridRows;
            canvas.drawLine(0, y, width, y, gridPaint);
        }
        for (int i = 0; i <= gridColumns; i++) {
            float x = gridColumns == 0 ? 0 : (width - 1) * i / (float) gridColumns;
            canvas.drawLine(x, 0, x, height, gridPaint);
        }
        if (loading || adapter == null || adapter.getCount() == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float barWidth = 6 * density;
        int count = adapter.getCount();
        int visible = Math.max(1, Math.min(count, (int) (width / barWidth)));
        int start = count - visible;
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        for (int i = start; i < count; i++) {
            KLineEntity e = adapter.getItem(i);
            if (e == null) {
                continue;
            }
            max = Math.max(max, mainDrawLine ? e.CLOSE : Math.max(e.HIGH, e.CLOSE));
            min = Math.min(min, mainDrawLine ? e.CLOSE : Math.min(e.LOW, e.CLOSE));
        }
        if (max < min) {
            return;
        }
        double range = max - min == 0 ? 1 : max - min;
        float padding = 8 * density;
        float drawHeight = height - 2 * padding;
        linePath.reset();
        boolean first = true;
        for (int i = start; i < count; i++) {
            KLineEntity e = adapter.getItem(i);
            if (e == null) {
                continue;
            }
            float center = (i - start) * barWidth + barWidth / 2;
            float closeY = (float) (padding + (max - e.CLOSE) / range * drawHeight);
            if (mainDrawLine) {
                if (first) {
                    linePath.moveTo(center, closeY);
                    first = false;
                } else {
                    linePath.lineTo(center, closeY);
                }
                continue;
            }
            float openY = (float) (padding + (max - e.OPEN) / range * drawHeight);
            float highY = (float) (padding + (max - e.HIGH) / range * drawHeight);
            float lowY = (float) (padding + (max - e.LOW) / range * drawHeight);
            Paint paint = e.CLOSE >= e.OPEN ? increasePaint : decreasePaint;
            canvas.drawLine(center, highY, center, lowY, paint);
            canvas.drawRect(center - barWidth / 3, Math.min(openY, closeY), center + barWidth / 3,
                    Math.max(Math.max(openY, closeY), Math.min(openY, closeY) + 1), paint);
        }
        if (mainDrawLine) {
            canvas.drawPath(linePath, linePaint);
        }
    }
}
