/*
 * Draws a fixed number of password cells over an EditText and reports the entry once it is full.
 * The constructor reads attributes first, because initPaints builds its paints from the colours
 * and flags they set. onSizeChanged derives the cell geometry that the draw methods share. onDraw
 * paints boxes or underlines, then dots or plain characters. onTextChanged keeps passwordLength in
 * step with the text and calls the listener when the length reaches maxLength; the EditText's own
 * text is never drawn because onDraw does not call the superclass.
 */
package com.alpha.exmt.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.alpha.exmt.Base.BaseApplication;
import com.alpha.exmt.R;

/**
 * 支付密码输入框
 */
public class PayPsdInputView extends AppCompatEditText {

    public static final String TAG = "PayPsdInputView";

    /**
     * Host context, used to read styled attributes and to reach the activity window.
     */
    public Context context;

    /**
     * Dot radius in pixels; ppivDotRadius replaces it.
     */
    public int dotRadius = 16;

    /**
     * Length of the current text, set in onTextChanged and read by the underline, dot and text
     * drawing to decide which cells count as filled.
     */
    public int passwordLength = 0;

    /**
     * Number of cells and the cap on typing; the constructor installs a LengthFilter of this size
     * after initAttributes may have changed it.
     */
    public int maxLength = 6;

    /**
     * These geometry fields are set only in onSizeChanged, from the view's pixel size.
     */
    public int viewWidth;
    public int viewHeight;
    public float cellHalfWidth;
    public float centerY;
    public Paint dotPaint;
    public Paint underlinePaint;
    public Paint boxPaint;
    public Paint borderPaint;

    public int dotColor = Color.BLUE;
    /**
     * These colours are resolved from the application context when the field initialisers run,
     * before initAttributes; of the four, only lineColor can then be replaced by an attribute.
     */
    public int lineColor = BaseApplication.getContext().getResources().getColor(R.color.BG_EDIT_TEXT);
    public int focusedLineColor = BaseApplication.getContext().getResources().getColor(R.color.colorPrimary);
    public int unfocusedLineColor = BaseApplication.getContext().getResources().getColor(R.color.FONT_BLUE_GRAY);
    public int boxColor = BaseApplication.getContext().getResources().getColor(R.color.BG_EDIT_TEXT);
    public int borderWidth = 2;
    public int borderColor = Color.GRAY;
    public int borderSelectedColor = Color.BLUE;
    public int lineWidth;

    public boolean autoShowKeyboard = true; // 是否自动显示键盘

    /**
     * Besides switching between dots and plain characters in onDraw, this picks the underline
     * thickness in initPaints, so changing it after construction leaves the paints as they were.
     */
    public boolean showDots = true; // 是否显示圆点模式

    public RectF viewRect = new RectF();
    public RectF cellRect = new RectF();

    public Paint focusedUnderlinePaint;

    public static final int MODE_BOX = 0; // 方框模式
    public static final int MODE_UNDERLINE = 1; // 横线模式

    /**
     * Comes from ppivMode; a value other than MODE_BOX or MODE_UNDERLINE makes onDraw draw no cell
     * background.
     */
    public int mode = MODE_BOX;

    public int boxWidth;

    public int cellWidth;

    public int cornerRadius = 0;

    public float currentX;

    public Paint textPaint;

    public String comparePassword = null;

    public PasswordListener listener;
    /**
     * Gap in pixels between boxes in drawBoxes; dpToPx works in an initialiser because the
     * superclass constructor has already run.
     */
    public int cellSpacing = dpToPx(2); 
    /**
     * Per completed entry onTextChanged calls exactly one of these, chosen by comparePassword.
     */
    public interface PasswordListener {
        void onComplete(String password);
        void onMatched(String password);
        void onMismatched(String comparePassword,String password);
    }

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs);
        initPaints();
        // The transparent background and the hidden caret leave only the custom drawing visible.
        setBackgroundColor(Color.TRANSPARENT);
        setCursorVisible(false);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        if (autoShowKeyboard) {
            setupWindowInput(context);
        }
    }

    /**
     * 设置窗口输入法与输入框关系
     */
    private void setupWindowInput(Context context) {
        // Takes focus and asks the host activity window to keep the soft keyboard visible; with a
        // non-activity context only focus is requested.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } else if (context instanceof Activity) {
            ((Activity) context).getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Offset just past the latest edit, e.g. one character typed at start 3 gives 4.
     */
    public int lastChangeEnd = 0;
    
    /**
     * Half the side of each square box in pixels; the boxes keep this size whatever the view
     * width.
     */
    public int boxHalfSize = dpToPx(20);  // 盒子半径大小
    
    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // A collapsed caret is pushed to the end, so typing always appends and deleting removes
        // the last character; ranged selections are left alone.
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        // Example with w 600, h 101 and maxLength 6: cellWidth 100, cellHalfWidth 50, centerY 50
        // after integer division, and lineWidth 600 / 8 = 75.
        cellWidth = w / maxLength;
        cellHalfWidth = ((w / maxLength) / 2);
        centerY = h / 2;
        lineWidth = w / (maxLength + 2);
        viewRect.set(0, 0, w, h);
    }

    private void initPaints() {
        dotPaint = createPaint(5, Paint.Style.FILL, dotColor);
        if(!showDots){
            // Underline paints are only this thick in text mode.
            underlinePaint = createPaint(12, Paint.Style.FILL, unfocusedLineColor);
            focusedUnderlinePaint = createPaint(12, Paint.Style.FILL, focusedLineColor);
        }else{
            underlinePaint = createPaint(2, Paint.Style.FILL, lineColor);
            focusedUnderlinePaint = createPaint(2, Paint.Style.FILL, focusedLineColor);
        }
        boxPaint = createPaint(3, Paint.Style.FILL, boxColor);
        borderPaint = createPaint(borderWidth, Paint.Style.FILL, boxColor);
        textPaint = createPaint(8, Paint.Style.FILL, getResources().getColor(R.color.FONT_BLACK)); // 创建文字画笔
    }

    @Override
    public void onDraw(Canvas canvas) {
        switch (mode) {
            case MODE_UNDERLINE:
                drawUnderlines(canvas);
                break;
            case MODE_BOX:
                drawBoxes(canvas);
                break;
        }
        if (showDots) {
            drawDots(canvas);
        } else {
            drawPasswordText(canvas); // 绘制密码文字
        }
    }

    private void drawUnderlines(Canvas canvas) {
        for (int i = 0; i < maxLength; i++) {
            // Cell i is centred at an odd multiple of cellHalfWidth; with 50 and lineWidth 75, i =
            // 2 draws from 213 to 287 along the bottom edge, using the focused paint once that
            // cell is filled.
            currentX = cellHalfWidth + (cellHalfWidth * 2 * i);
            if (i < passwordLength) {
                canvas.drawLine(currentX - (lineWidth / 2), viewHeight, currentX + lineWidth / 2, viewHeight, focusedUnderlinePaint);
            } else {
                canvas.drawLine(currentX - (lineWidth / 2), viewHeight, currentX + lineWidth / 2, viewHeight, underlinePaint);
            }

        }
    }

    private void drawBoxes(Canvas canvas) {
        // With width 600 and cellSpacing 4: (600 - 20) / 6 = 96. For i = 1, boxLeft is 4 + 96 + 48
        // = 148, the box's centre, and the square spans boxHalfSize either side of it with 4dp
        // corners.
        boxWidth = (getWidth() - cellSpacing * (maxLength - 1)) / maxLength;
        for (int i = 0; i < maxLength; i++) {
            float boxLeft = i * cellSpacing + i * boxWidth + boxWidth / 2;
            float boxCenterY = getHeight() / 2;
            RectF boxRect = new RectF(
                    boxLeft - boxHalfSize,
                    boxCenterY - boxHalfSize,
                    boxLeft + boxHalfSize,
                    boxCenterY + boxHalfSize
            );
            // 绘制圆角方框
            canvas.drawRoundRect(
                    boxRect,
                    dpToPx(4),
                    dpToPx(4),
                    boxPaint
            );
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        lastChangeEnd = start + lengthAfter;
        passwordLength = text.toString().length();
        // Fires on every change that leaves exactly maxLength characters, so deleting and retyping
        // the last one reports again. An empty or null comparePassword selects onComplete;
        // otherwise the trimmed text is compared, e.g. "123456" against "123457" gives
        // onMismatched("123456", "123457").
        if (passwordLength == maxLength && listener != null) {
            if(TextUtils.isEmpty(comparePassword)){
                listener.onComplete(getPasswordString());
            }else {
                if(TextUtils.equals(comparePassword, getPasswordString())){
                    listener.onMatched(getPasswordString());
                }else {
                    listener.onMismatched(comparePassword,getPasswordString());
                }
            }

        }
        // Redraw so the cells reflect the new passwordLength.
        invalidate();
    }

    public String getPasswordString() {
        // Trimmed, so the reported value can be shorter than passwordLength if the text has
        // leading or trailing whitespace.
        return getText().toString().trim();
    }

    /**
     * This overload sets only the listener and leaves comparePassword unchanged.
     */
    public void setComparePassword(PasswordListener listener) {
        this.listener = listener;
    }

    public void setComparePassword(String comparePassword) {
        this.comparePassword = comparePassword;
    }

    /**
     * Asks the host activity window for a hidden soft keyboard, the reverse of setupWindowInput;
     * with a non-activity context nothing happens.
     */
    public void adjustSoftInputState() {
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } else if (context instanceof Activity) {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    private void drawDots(Canvas canvas) {
        for (int i = 0; i < passwordLength; i++) {
            canvas.drawCircle(cellHalfWidth + (cellHalfWidth * 2 * i), centerY, dotRadius, dotPaint);

        }
    }

    private void initAttributes(AttributeSet attrs) {
        // Each attribute falls back to the field's current value, so the initialisers above supply
        // the defaults.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PayPsdInputView);
        maxLength = ta.getInt(R.styleable.PayPsdInputView_ppivMaxLength, maxLength);
        dotColor = ta.getColor(R.styleable.PayPsdInputView_ppivDotColor, dotColor);
        lineColor = ta.getColor(R.styleable.PayPsdInputView_ppivLineColor, lineColor);
        dotRadius = ta.getDimensionPixelOffset(R.styleable.PayPsdInputView_ppivDotRadius, dotRadius);
        borderWidth = ta.getDimensionPixelSize(R.styleable.PayPsdInputView_ppivBorderWidth, borderWidth);
        borderColor = ta.getColor(R.styleable.PayPsdInputView_ppivBorderColor, borderColor);
        mode = ta.getInt(R.styleable.PayPsdInputView_ppivMode, mode);
        cornerRadius = ta.getDimensionPixelOffset(R.styleable.PayPsdInputView_ppivCornerRadius, cornerRadius);
        borderSelectedColor = ta.getColor(R.styleable.PayPsdInputView_ppivBorderSelectedColor, borderSelectedColor);
        autoShowKeyboard = ta.getBoolean(R.styleable.PayPsdInputView_ppivAutoShowKeyboard, autoShowKeyboard);
        showDots = ta.getBoolean(R.styleable.PayPsdInputView_ppivShowDots, showDots);

        ta.recycle();

    }

    /**
     * Pixel text size given to every paint in createPaint; field initialisers run before the
     * constructor body, so it is already 80 when initPaints runs.
     */
    public int textSize = 80; // 默认文字大小

    private void drawPasswordText(Canvas canvas) {
        String password = getText().toString();
        if (password != null && password.length() == passwordLength) {
            // With textSize 80, circleRadius is 20; with cellHalfWidth 50 and centerY 50, the
            // first character starts at x 30 on baseline y 70.
            int circleRadius = textSize / 2 / 2;
            char[] passwordChars = password.toCharArray();
            for (int i = 0; i < passwordLength; i++) {
                float x = cellHalfWidth + (cellHalfWidth * 2 * i)- circleRadius ;
                float y = centerY + circleRadius / 1;
                canvas.drawText(String.valueOf(passwordChars[i]), x, y, textPaint);
            }
        }
    }

    private Paint createPaint(int strokeWidth, Paint.Style style, int color) {
        // The text size is copied when the paint is created, so a later change to textSize does
        // not reach existing paints.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(style);
        paint.setColor(color);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        return paint;
    }

    private int dpToPx(int dp) {
        // The result is truncated, e.g. 2dp at density 2.625 is 5.25 and becomes 5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void drawCell(Canvas canvas, int position) {
        // Outlines one cell column at full height with a new stroke paint; only the first and last
        // cells get cornerRadius corners, and positions past the last cell are ignored.
        if (position > maxLength - 1) {
            return;
        }
        cellRect.set(position * cellWidth, 0, (position + 1) * cellWidth, viewHeight);
        if (position == 0 || position == maxLength - 1) {
            canvas.drawRoundRect(cellRect, cornerRadius, cornerRadius, createPaint(3, Paint.Style.STROKE, borderSelectedColor));
        } else {
            canvas.drawRoundRect(cellRect, 0, 0, createPaint(3, Paint.Style.STROKE, borderSelectedColor));
        }
    }

    public void setComparePassword(String comparePassword, PasswordListener listener) {
        this.comparePassword = comparePassword;
        this.listener = listener;
    }

    public void clearPassword() {
        // setText runs onTextChanged, which resets passwordLength to 0 and redraws; with a
        // positive maxLength no listener method fires.
        setText("");
    }
}
