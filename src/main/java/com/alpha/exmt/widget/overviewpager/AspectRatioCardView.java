/*
 * A card whose measured height follows its measured width through the public aspectRatio factor,
 * which callers can change before the next measure pass.
 */
package com.alpha.exmt.widget.overviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

public class AspectRatioCardView extends CardView {

    /**
     * Height-to-width factor; a value of zero or less keeps whatever size the CardView measure
     * produced.
     */
    public float aspectRatio = 400f / 850f;

    public AspectRatioCardView(Context context){
        this(context, null);
    }
    public AspectRatioCardView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }
    public AspectRatioCardView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio > 0) {
            // Truncating cast: a width of 850 gives 400 and a width of 300 gives 141.
            int height = (int) (getMeasuredWidth() * aspectRatio);
            setMeasuredDimension(getMeasuredWidth(), height);
            ViewGroup.LayoutParams params = getLayoutParams();
            // Writes the derived height into the layout params as well, so the parent sees the
            // same height when it lays this view out.
            params.height = height;
            this.setLayoutParams(params);
        }
    }

}
