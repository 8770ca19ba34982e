/*
 * Fills a parallelogram across the view's bounds in one paint colour, white until setColor changes
 * it. onSizeChanged stores the size, and onDraw rebuilds the path from that size on every draw.
 */
package com.alpha.exmt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 平行四边形view
 */
public class ParallelogramView extends View {

    private Paint paint;
    private int width, height;
    /**
     * The slant offset is width / slantRatio. Example: for width 220 and height 50, the path runs
     * through (100,0), (220,0), (120,50) and (0,50), so the top edge sits 100 pixels to the right
     * of the bottom edge.
     */
    private float slantRatio = 2.2f; //斜边分割系数
    private Path path;

    public ParallelogramView(Context context) {
        this(context, null);
    }

    public ParallelogramView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParallelogramView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#ffffff"));
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is reset and rebuilt on each draw, so it always matches the latest stored size.
        path.reset();
        path.moveTo(width / slantRatio, 0);
        path.lineTo(width, 0);
        path.lineTo(width - width / slantRatio, height);
        path.lineTo(0, height);
        path.close();

        canvas.drawPath(path, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    /**
     * 设置背景色
     */
    public void setColor(int color) {
        // invalidate schedules a redraw, in which onDraw rebuilds the path and fills it with the
        // new colour.
        paint.setColor(color);
        path.reset();
        invalidate();
    }
}
