/*
 * Acts as a spacer whose height matches the status bar when immersive mode is on. Each
 * construction recomputes the static immersiveActive from immersiveEnabled and the screen flag, so
 * the last bar built sets the shared value. onMeasure forces the height to customHeight whatever
 * the parent asks for.
 */
package com.alpha.exmt.widget.immersive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alpha.exmt.R;

import app.util.ScreenUtil;

public class ImmersiveTitleBar extends View {
	public static boolean immersiveEnabled = true;
	public static boolean immersiveActive = true;
	public int statusBarHeight;
	public int customHeight;

	public void initTitleBar(Context context)
	{
		// Only a status bar flag of 1 counts as active; any other value gives a bar of zero
		// height.
		immersiveActive = immersiveEnabled && ScreenUtil.getStatusBarFlag() == 1 ;
		statusBarHeight = ScreenUtil.getStatusBarHeight(context);
		if(immersiveActive)
			setCustomHeight(statusBarHeight);
		else
			setCustomHeight(0);

		this.setBackgroundColor(getResources().getColor(R.color.CL_APP_MAIN));
	}

	public ImmersiveTitleBar(Context context)
	{
		super(context);
		initTitleBar(context);
	}

	public ImmersiveTitleBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initTitleBar(context);
	}

	public ImmersiveTitleBar(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initTitleBar(context);
	}

	public void setBarColor(int color)
	{
		this.setBackgroundColor(color);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		final int height = MeasureSpec.makeMeasureSpec(customHeight, MeasureSpec.EXACTLY);

		super.onMeasure(widthMeasureSpec, height);
		// The EXACTLY spec makes both the super call and the final dimension use customHeight,
		// while the width still follows the parent's spec.
		setMeasuredDimension(getMeasuredWidth(), customHeight);
	}

	public void setCustomHeight(int customHeight)
	{
		this.customHeight = customHeight;
		requestLayout();
	}
}
