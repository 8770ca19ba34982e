/*
 * Shows a title and a content text as one row by inflating a layout with two TextViews into this
 * LinearLayout. Both texts and the content colour come from XML attributes read before inflation,
 * and setContent replaces the shown content afterwards.
 */
package com.alpha.exmt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alpha.exmt.R;

public class TransferDetailItem extends LinearLayout {

    public TextView contentView;

    public Context context;
    /**
     * Attribute values copied into the views once by initView; setContent does not update this
     * field.
     */
    public String content;
    public String title;
    public int contentColor;
    public TextView nameView;

    /**
     * This constructor passes no attributes to the attribute constructor. Title and content start
     * null.
     */
    public TransferDetailItem(Context context) {
        this(context, null);
        this.context = context;
    }

    /**
     * A missing title or content is null; the colour falls back to FONT_BLACK.
     */
    private void initAttributes(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.TransferDetailItem);
        title = ta.getString(R.styleable.TransferDetailItem_tdiTitle);
        content = ta.getString(R.styleable.TransferDetailItem_tdiContent);
        contentColor = ta.getColor(R.styleable.TransferDetailItem_tdiContentColor, getResources().getColor(R.color.FONT_BLACK));
        ta.recycle();
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public TransferDetailItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attributes must be read first, because initView copies title, content and contentColor
        // into the inflated views.
        initAttributes(attrs);
        initView();
    }

    private void initView() {
        // Inflating with a null parent drops the layout root's layout_ attributes, so addView
        // gives it this LinearLayout's default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_transfer_detail_item, null);
        nameView = view.findViewById(R.id.tv_detail_name);
        nameView.setText(title);
        contentView = view.findViewById(R.id.tv_detail_content);
        contentView.setText(content);
        contentView.setTextColor(contentColor);
        addView(view);
    }

}
