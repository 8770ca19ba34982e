/*
 * Clips the image view's drawing to a rounded rectangle inset by the view's padding. initPath
 * creates clipPath empty, and onSizeChanged rebuilds it from the new size and the radii array.
 * onDraw clips the canvas to that path before the superclass draws the image, so the corners are
 * cut away. Changing cornerRadiusX or cornerRadiusY shows only after the next size change, because
 * radii is rebuilt only there.
 */
package com.alpha.exmt.aside.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/***
 * 带圆角的ImageView
 */
public class CornerImageView extends androidx.appcompat.widget.AppCompatImageView {
    /**
     * x方向上的圆角半径
     */
    public int cornerRadiusX = 20;
    /**
     * y方向上的圆角半径
     */
    public int cornerRadiusY = 20;
    public int width;
    public int height;
    /**
     * 一个圆角矩形，由圆角半径确定
     */
    public Path clipPath;
    /**
     * 对应圆角矩形的8个半径（4个圆角）
     */
    public float[] radii;
    public Context context;

    /**
     * 获取所有圆角的半径
     */
    private void getRadius() {
        // Gives all four corners the same (x, y) pair, since Path.addRoundRect reads eight values
        // as four x/y radius pairs.
        radii = new float[]{
                cornerRadiusX, cornerRadiusY,
                cornerRadiusX, cornerRadiusY,
                cornerRadiusX, cornerRadiusY,
                cornerRadiusX, cornerRadiusY
        };
    }

    public CornerImageView(Context context) {
        super(context);
        this.context = context;
        initPath();
    }

    public CornerImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPath();
    }

    /**
     * 初始化圆角矩形
     */
    public void initPath() {
        clipPath = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The clip must be set before super.onDraw so that image pixels outside the rounded shape
        // are never drawn.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        getRadius();
        // The rectangle excludes the padding. For example, a 200x100 view with padding 10 on every
        // side gives (10, 10, 190, 90).
        RectF rect = new RectF(getPaddingLeft(), getPaddingTop(), this.width - getPaddingRight(), this.height - getPaddingBottom());
        // addRoundRect appends to the path, so without the reset, shapes from earlier sizes would
        // pile up inside the clip.
        clipPath.reset();
        clipPath.addRoundRect(rect, radii, Path.Direction.CW);
    }

}
