// Stands in for the LoopView library's wheel picker (com.weigan.loopview.LoopView): a vertical
// wheel of text items that is dragged or flung and settles with one item in the middle; the
// listener hears the middle item each time the wheel settles.
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {
    private static final int VISIBLE_ITEMS = 7;
    private static final int MODE_IDLE = 0;
    private static final int MODE_FLING = 1;
    private static final int MODE_SETTLE = 2;

    private List<String> items = new ArrayList<>();
    private boolean loop = true;
    private OnItemSelectedListener listener;
    // The wheel position in items: 2.0 puts item 2 in the middle.
    private float position;
    private float textSize;
    private int mode = MODE_IDLE;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerPaint.setColor(0xff313131);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setColor(0xffafafaf);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(0xffd5d5d5);
        dividerPaint.setStrokeWidth(1);
        scroller = new OverScroller(context);
        setTextSize(16);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                mode = MODE_IDLE;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                position = clamp(position + distanceY / itemHeight());
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int start = Math.round(position * itemHeight());
                int min = loop ? Integer.MIN_VALUE / 2 : 0;
                int max = loop ? Integer.MAX_VALUE / 2 : Math.round(Math.max(0, items.size() - 1) * itemHeight());
                scroller.fling(0, start, 0, (int) -velocityY, 0, 0, min, max);
                mode = MODE_FLING;
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                float rows = (e.getY() - getHeight() / 2f) / itemHeight();
                settleTo(Math.round(position + rows));
                return true;
            }
        });
    }

    public void setItems(List<String> items) {
        this.items = items != null ? items : new ArrayList<String>();
        position = clamp(position);
        invalidate();
    }

    public void setInitPosition(int initPosition) {
        position = initPosition;
        invalidate();
    }

    /**
     * Size of the middle item's text, in sp.
     */
    public void setTextSize(float size) {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        centerPaint.setTextSize(textSize);
        outerPaint.setTextSize(textSize * 0.85f);
        requestLayout();
        invalidate();
    }

    public void setNotLoop() {
        loop = false;
        position = clamp(position);
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Index of the item in the middle of the wheel.
     */
    public int getSelectedItem() {
        int size = items.size();
        if (size == 0) {
            return 0;
        }
        int index = Math.round(clamp(position));
        return loop ? ((index % size) + size) % size : Math.max(0, Math.min(size - 1, index));
    }

    private float itemHeight() {
        return textSize * 2f;
    }

    private float clamp(float value) {
        if (loop || items.isEmpty()) {
            return loop ? value : 0;
        }
        return Math.max(0, Math.min(items.size() - 1, value));
    }

    private void settleTo(int index) {
        float target = clamp(index);
        int start = Math.round(position * itemHeight());
        int end = Math.round(target * itemHeight());
        scroller.forceFinished(true);
        scroller.startScroll(0, start, 0, end - start, 200);
        mode = MODE_SETTLE;
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            position = clamp(scroller.getCurrY() / itemHeight());
            postInvalidateOnAnimation();
        } else if (mode == MODE_FLING) {
            settleTo(Math.round(position));
        } else if (mode == MODE_SETTLE) {
            mode = MODE_IDLE;
            position = Math.round(position);
            invalidate();
            if (listener != null && !items.isEmpty()) {
                listener.onItemSelected(getSelectedItem());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mode == MODE_IDLE) {
            settleTo(Math.round(position));
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = items.size();
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        if (size == 0) {
            return;
        }
        int half = (int) Math.ceil(getHeight() / itemHeight / 2) + 1;
        int base = Math.round(position);
        for (int i = base - half; i <= base + half; i++) {
            if (!loop && (i < 0 || i >= size)) {
                continue;
            }
            String text = items.get(((i % size) + size) % size);
            if (text == null) {
                continue;
            }
            // Rows are spaced evenly and drawn flat here, whereas the LoopView library places them
            // round a drum, squeezing them toward the top and bottom.
            float y = centerY + (i - position) * itemHeight;
            Paint paint = Math.abs(i - position) < 0.5f ? centerPaint : outerPaint;
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, centerX, baseline, paint);
        }
    }
}
