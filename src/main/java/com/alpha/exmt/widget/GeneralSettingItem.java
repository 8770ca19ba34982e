/*
 * Builds a settings row from an inflated layout with a left icon, a name, a hint, a right hint
 * text, an arrow and an optional extra right icon. The XML constructor reads the name, hint and
 * icon attributes, then bindViews fills the views from them. The code-only constructor inflates
 * the same layout in initViews but leaves the views with the layout's own content. The setters
 * change text, colour and icons, and they ignore blank strings so the existing text stays.
 */
package com.alpha.exmt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alpha.exmt.R;

import app.util.StringUtils;
import app.common.generic.ResultCallback;
import com.bumptech.glide.Glide;

public class GeneralSettingItem extends LinearLayout {

    private Context context;

    private String name;

    private String hint;

    /**
     * Resource id of the left icon; it falls back to R.drawable.ic_launcher when gsiIcon is
     * absent.
     */
    private int iconRes;

    private ViewGroup container;

    private ImageView rightIcon;

    private ImageView icon;

    private ImageView arrow;

    private TextView nameText;

    private TextView hintText;

    private TextView rightHintText;


    public GeneralSettingItem(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public GeneralSettingItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
        // readAttributes must run first because bindViews reads name, hint and iconRes.
        bindViews();
    }

    /**
     * 读取XML中属性
     */
    private void readAttributes(AttributeSet attrs) {
        //获取属性集合
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GeneralSettingItem);
        name = typedArray.getString(R.styleable.GeneralSettingItem_gsiName);
        hint=typedArray.getString(R.styleable.GeneralSettingItem_gsiHint);
        iconRes = typedArray.getResourceId(R.styleable.GeneralSettingItem_gsiIcon, R.drawable.ic_launcher);

        //循环利用
        typedArray.recycle();
    }

    /**
     * 控件初始化
     */
    private void bindViews() {
        //获取布局填充器
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.widget_setting_item, null);
        icon = (ImageView) rootView.findViewById(R.id.iv_setting_icon);
        arrow = (ImageView) rootView.findViewById(R.id.iv_setting_arrow);
        rightIcon=(ImageView) rootView.findViewById(R.id.divRightIconIv);
        // iconRes always has a value because of its default, so a left drawable is always set
        // here.
        icon.setImageDrawable(context.getResources().getDrawable(iconRes));

        nameText = (TextView) rootView.findViewById(R.id.tv_setting_name);
        nameText.setText(name);

        hintText = (TextView) rootView.findViewById(R.id.tv_setting_hint);
        hintText.setText(hint);
        rightHintText=(TextView) rootView.findViewById(R.id.tv_hint_right);
        addView(rootView);
    }

    /**
     * 控件初始化
     */
    private void initViews() {
        // With a null context it returns before inflating anything, and every view field stays
        // null.
        if (context == null) {
            return;
        }
        //获取布局填充器
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.widget_setting_item, null);
        icon = (ImageView) rootView.findViewById(R.id.iv_setting_icon);
        arrow = (ImageView) rootView.findViewById(R.id.iv_setting_arrow);
        rightIcon=(ImageView) rootView.findViewById(R.id.divRightIconIv);
        nameText = (TextView) rootView.findViewById(R.id.tv_setting_name);
        hintText = (TextView) rootView.findViewById(R.id.tv_setting_hint);
        rightHintText=(TextView) rootView.findViewById(R.id.tv_hint_right);
        addView(rootView);
    }

    public void hideArrow() {
        if (arrow != null) {
            arrow.setVisibility(View.GONE);
        }
    }

    public void hideIcon() {
        if (icon != null) {
            icon.setVisibility(View.GONE);
        }
    }

    /**
     * Null or blank input is ignored and the current hint stays; setSettingName and
     * setSettingRightHintContent follow the same rule.
     */
    public void setSettingHintContent(String hintString) {
        if (StringUtils.isNotBlank(hintString)) {
            hintText.setText(hintString);
        }
    }

    /**
     * colorId is a colour resource id resolved through ContextCompat; zero or negative ids are
     * ignored.
     */
    public void setSettingNameColorId(int colorId) {
        if (colorId > 0) {
            nameText.setTextColor(ContextCompat.getColor(getContext(), colorId));
        }
    }

    public void setSettingName(String name) {
        if (StringUtils.isNotBlank(name)) {
            nameText.setText(name);
        }
    }

    public void setSettingIcon(String imageUrl) {
        // Only URLs starting with "http" are loaded. Glide fetches the image and centre-crops it
        // into the left icon, and the icon is made visible even if hideIcon hid it earlier.
        if (icon != null && StringUtils.isNotBlank(imageUrl)&&imageUrl.startsWith("http")) {
            icon.setVisibility(VISIBLE);
            if (getContext() != null) {
                Glide.with(getContext()).load(imageUrl).centerCrop().into(icon);
            }
        }
    }
    /**
     * 设置右边 占的宽度的text
     */
    public void setSettingRightHintColor(String rightText, int rightTextColor) {
        // Unlike the text, the colour is applied even when rightText is blank, and rightTextColor
        // must be a colour resource id.
        setSettingRightHintContent(rightText);
        rightHintText.setTextColor(ContextCompat.getColor(getContext(), rightTextColor));
    }

    /**
     * 设置显示右边某个图标
     * @param rightIconId     图标的资源id
     * @param rightIconClickListener 图标的点击事件
     */
    public void setRightIcon(int visibility, int rightIconId, ResultCallback rightIconClickListener) {
        // Showing the right icon hides the arrow; any other visibility value leaves the arrow as
        // it is.
        if (visibility == View.VISIBLE) {
            hideArrow();
        }

        rightIcon.setVisibility(visibility);
        rightIcon.setImageResource(rightIconId);
        // A null listener leaves any earlier click listener on the icon in place.
        if (rightIconClickListener != null) {
            rightIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    rightIconClickListener.onResult();
                }
            });
        }
    }
    public void setSettingRightHintContent(String hint) {
        if (StringUtils.isNotBlank(hint)) {
            rightHintText.setText(hint);
        }
    }
}
