/*
 * Wraps an inflated edit-text layout in a RelativeLayout, adding an optional right icon, an
 * optional left icon and a region-code area that callers can show and make clickable. The
 * two-argument constructor reads the icon, hint and input mode from XML attributes before it
 * inflates, because initViews uses those fields to set the icon's visibility, the hint and the
 * input type. In phone mode, a text watcher cuts input to maxPhoneLength only while that limit is
 * 11, so setMaxPhoneLengthLimitation changes how input is trimmed after construction. The other
 * public methods forward content, selection, enabled state and listeners to the inner EditText.
 */
package com.alpha.exmt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alpha.exmt.R;

import app.util.StringUtils;
import app.common.generic.ResultCallback;
import app.util.LogUtil;

public class GeneralMyCombinEdit extends RelativeLayout {

    private Context context;

    private Drawable iconDrawable;

    private String hint;

    private ImageView icon;
    private ImageView leftIcon;

    private EditText editText;

    private LinearLayout regionLayout;

    private TextView regionNumText;

    /**
     * These input-mode codes are compared against the gmceInputMode value in initViews, and each
     * of 0 through 5 picks one input-type branch.
     */
    private final int TYPE_NUMBER = 0;// 数字格式

    private final int TYPE_PHONE = 1;// 手机格式

    private final int TYPE_TEXT = 2;// 普通文本格式

    private final int TYPE_EMAIL = 3;// 邮件格式

    private final int TYPE_PASSWORD = 4;// 密密码格式

    private final int TYPE_DECIMAL = 5;// 小数格式

    /**
     * The phone-mode watcher reads this limit. Only the value 11 turns on truncation; any other
     * value just keeps the cursor at the end.
     */
    private int maxPhoneLength;

    private final String tag = "GeneralMyCombinEdit";

    private int inputMode = TYPE_TEXT;

    /**
     * Does nothing until initViews has created editText. Each call replaces the earlier focus
     * listener on the inner field, and the given listener receives the EditText as v.
     */
    public void setEditFocusLisnter(FocusChangeListener focusLisnter) {
        if (editText != null) {
            editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    focusLisnter.onFocusChange(v, hasFocus);
                }
            });
        }
    }

    public interface FocusChangeListener {
        void onFocusChange(View v, boolean hasFocus);
    }

    public GeneralMyCombinEdit(Context context) {
        super(context);
        // Only sets the phone limit. No attributes are read and no layout is inflated, so the view
        // fields stay null.
        maxPhoneLength = 11;
        this.context = context;
    }

    public GeneralMyCombinEdit(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        maxPhoneLength = 11;
        this.context = context;
        // Attributes must be read before initViews, which uses iconDrawable, hint and inputMode.
        readAttributes(attrs);
        initViews();
    }

    /**
     * 读取XML中属性
     */
    private void readAttributes(AttributeSet attrs) {
        //获取属性集合
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GeneralMyCombinEdit);
        //提取出属性
        iconDrawable = typedArray.getDrawable(R.styleable.GeneralMyCombinEdit_gmceIcon);
        hint = typedArray.getString(R.styleable.GeneralMyCombinEdit_gmceHint);
        // When the input mode is absent it falls back to TYPE_NUMBER, not
        // to the field's initial TYPE_TEXT. Values outside 0–5 leave the layout's own input type
        // in place.
        inputMode = typedArray.getInt(R.styleable.GeneralMyCombinEdit_gmceInputMode, TYPE_NUMBER);
        //循环利用
        typedArray.recycle();
    }

    /**
     * 控件初始化
     */
    private void initViews() {
        //获取布局填充器
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated without a parent and attached later by addView at the end of
        // initViews, so the inflater does not apply the root layout params from the XML.
        View rootView = inflater.inflate(R.layout.widget_general_my_edit, null);
        regionLayout = (LinearLayout) rootView.findViewById(R.id.ll_region); // 地区区号
        regionNumText = (TextView) rootView.findViewById(R.id.tv_region_num);
        editText = (EditText) rootView.findViewById(R.id.et_hint);
        icon = (ImageView) rootView.findViewById(R.id.tv_icon);
        leftIcon = (ImageView) rootView.findViewById(R.id.leftIv);
        // The right icon is shown only when gmceIcon was supplied; otherwise GONE removes it from
        // layout.
        if (iconDrawable != null) {
            //判断属性是否存在为其相关属性赋值
            icon.setVisibility(View.VISIBLE);
            icon.setImageDrawable(iconDrawable);
        } else {
            icon.setVisibility(View.GONE);
        }
        editText.setHint(hint);
        if (this.inputMode == TYPE_NUMBER) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (this.inputMode == TYPE_PHONE) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Example: with the default limit 11, pasting 13 digits replaces the text with
                    // the first 11 and puts the cursor after them. The setText call fires this
                    // watcher again with 11 characters, which matches neither branch, so it does
                    // not recurse.
                    if (StringUtils.isNotBlank(s.toString()) && maxPhoneLength == 11 && s.length() > maxPhoneLength) {
                        editText.setText(s.subSequence(0, maxPhoneLength));
                        editText.setSelection(maxPhoneLength);
                    } else if (StringUtils.isNotBlank(s.toString()) && maxPhoneLength != 11 && s != null && s.length() > 0) {
                        editText.setSelection(s.length());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    LogUtil.logErrorWithPrefix(tag, editText.getInputType() + "afterTextChanged——>" + s.toString());
                }
            });
        } else if (this.inputMode == TYPE_TEXT) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (this.inputMode == TYPE_EMAIL) {
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
        } else if (this.inputMode == TYPE_PASSWORD) {
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else if (this.inputMode == TYPE_DECIMAL) {
            LogUtil.logErrorWithPrefix(tag, "type类型为——>inputType_numberDecimal");
            // Adding the decimal flag to the number class lets the keyboard accept a decimal
            // point.
            editText.setInputType(EditorInfo.TYPE_NUMBER_FLAG_DECIMAL | EditorInfo.TYPE_CLASS_NUMBER);
        }
        //填充
        addView(rootView);
    }

    public void setMaxPhoneLengthLimitation(int maxPhoneLength) {
        this.maxPhoneLength = maxPhoneLength;
    }

    /**
     * 设置输入框内容
     */
    public void setContent(String content) {
        editText.setText(content);
    }

    public void addEditTextWatcher(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    /**
     * 获取输入框中内容
     */
    public String getEditContent() {
        // Leading and trailing whitespace are trimmed; getEditContentNotTrim returns the raw text.
        return editText.getText().toString().trim();
    }

    public String getEditContentNotTrim() {
        return editText.getText().toString();
    }

    public int getEditLength() {
        return editText.length();
    }


    public EditText getEditText() {
        return editText;
    }

    public void setEditable(boolean editable) {
        if (editText != null) {
            editText.setEnabled(editable);
        }
    }

    public ImageView getIcon() {
        return icon;
    }

    /**
     * Returns the same EditText as getEditText.
     */
    public EditText getTvEditHint() {
        return editText;
    }

    /**
     * 显示区号的区域
     */
    public void showRegionLayout() {
        if (regionLayout != null) {
            regionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each click on the region area calls callback.onResult().
     */
    public void setRegionLlClickListener(final ResultCallback callback) {
        regionLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onResult();
            }
        });
    }

    public void setRegionNumView(String regionNum) {
        if (regionNumText != null) {
            Log.e("GerneralMyCombinEdit", regionNum);
            regionNumText.setText(regionNum);
        }
    }

    public void setSelection(int selection) {
        if (editText != null) {
            editText.setSelection(selection);
        }
    }

    public void setLeftIcon(int iconRes, boolean show) {
        // The left icon is shown only when the resource id is positive and show is true; any other
        // combination hides it with GONE.
        if (iconRes > 0 && leftIcon != null && show) {
            leftIcon.setVisibility(VISIBLE);
            leftIcon.setImageResource(iconRes);
        } else {
            if (leftIcon != null) {
                leftIcon.setVisibility(View.GONE);
            }
        }
    }
}
