/*
 * Builds a composite input row by inflating a layout with a title, subtitle, unit, an EditText and
 * left and right icons, all configured from XML attributes. The attribute constructor reads
 * attributes, then initView finds the views, binds labels and icons, applies input-type rules,
 * length capping and filters, and may turn the left icon into a clear button, in an order where
 * later steps overwrite earlier ones. A PopupCallback listener receives left-icon clicks as
 * onOpen, right-icon clicks as onDismiss and each text change as onTextChange. The one-argument
 * constructor inflates nothing, so the view fields stay null and the setters that check them
 * return early.
 */
package com.alpha.exmt.widget.combineedittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alpha.exmt.R;

import app.ui.popup.callback.PopupCallback;
import app.util.LogUtil;
import app.util.StringUtils;

import java.util.regex.Pattern;

public class CombineEditText extends FrameLayout {

    public static final String TAG = "CombineEditText";
    /**
     * These match the integer read from cetInputType, which defaults to 2, TYPE_TEXT; any other
     * value leaves the EditText's own input type.
     */
    public final int TYPE_NUMBER = 0;
    public final int TYPE_PHONE = 1;
    public final int TYPE_TEXT = 2;
    public final int TYPE_EMAIL = 3;
    public final int TYPE_PASSWORD = 4;
    public final int TYPE_DECIMAL = 5;   //输入的类型为浮点型

    public PopupCallback listener;

    /**
     * Hint size in dp, because setHintWithSize builds its span with dip enabled.
     */
    public final int hintTextSize = 12;

    public String titleText;
    public String subTitleText;
    public String unitText;
    public String hintText;
    public String contentHint;
    public Drawable leftDrawable;
    public Drawable rightDrawable;
    /**
     * A value of 0 or less, such as the default -1, turns off truncation in the shared text
     * watcher.
     */
    public int maxLength = -1;  //限制最大输入长度
    public int inputType = 2;  //默认是文本输入框
    public boolean showClearIcon = false;
    /**
     * Only the exact value 11 makes the phone watcher truncate.
     */
    public int maxPhoneLength = 11;   //默认是手机号

    public ImageView leftIconView;
    public ImageView rightIconView;
    public TextView titleView;
    public TextView subTitleView;
    public TextView unitView;
    public EditText contentEdit;
    public Context context;

    public String getContent() {
        // Gives an empty string when no EditText was inflated.
        return contentEdit == null ? "" : contentEdit.getText().toString();
    }

    public EditText getEditText() {
        return contentEdit;
    }

    public void setCombineEditTextListener(PopupCallback listener) {
        this.listener = listener;
    }

    public void setContent(String content) {
        // A null content is ignored and the current text stays; otherwise the caret moves to the
        // end, and because setText runs the text watchers the listener's onTextChange fires too.
        if (contentEdit == null || content == null) {
            return;
        } else {
            contentEdit.setText(content);
            if (content.length() > 0) {
                contentEdit.setSelection(content.length());
            }
        }
    }

    public void setEditable(boolean canEdit) {
        if (contentEdit == null) {
            return;
        } else {
            contentEdit.setEnabled(canEdit);
        }
    }

    public void setLeftIcon(int res) {
        // Negative resource ids are ignored.
        if (leftIconView == null || res < 0) {
            return;
        } else {
            leftIconView.setImageResource(res);
        }
    }

    public void setMaxPhoneLengthLimitation(int maxLength) {
        // The phone watcher reads this on each change, so a later call takes effect: 13, for
        // example, stops the cut at 11 and leaves only the caret move to the end.
        this.maxPhoneLength = maxLength;
    }

    public void setRightIv(int res) {
        if (rightIconView == null || res < 0) {
            return;
        } else {
            rightIconView.setImageResource(res);
        }
    }

    public void setUnitText(String unitText) {
        if (unitView == null) {
            return;
        }
        // Text that StringUtils.isNotBlank rejects hides the unit view instead of setting it.
        if (StringUtils.isNotBlank(unitText)) {
            unitView.setVisibility(VISIBLE);
            unitView.setText(unitText);
        } else {
            unitView.setVisibility(GONE);
        }
    }

    public void setSubTitle(String subTitle) {
        // null is ignored and keeps the old subtitle; text that isNotBlank rejects hides the view
        // but still replaces its text.
        if (subTitleView == null || subTitle == null) {
            return;
        } else if (StringUtils.isNotBlank(subTitle)) {
            subTitleView.setVisibility(VISIBLE);
            subTitleView.setText(subTitle);
        } else {
            subTitleView.setVisibility(GONE);
            subTitleView.setText(subTitle);
        }
    }

    public void setRightIconVisible(boolean visible) {
        if (rightIconView == null) {
            return;
        } else {
            rightIconView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setLeftIconVisible(boolean visible) {
        if (leftIconView == null) {
            return;
        } else {
            leftIconView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setTitle(String title) {
        if (titleView == null || title == null) {
            return;
        } else {
            titleView.setText(title);
        }
    }

    public CombineEditText(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public CombineEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // initAttributes must run first, because initView reads the fields it fills.
        initAttributes(attrs);
        initView();
    }

    // 初始化标题、单位和左右图标
    private void bindViews() {
        // Each label is shown only when StringUtils.isNotBlank accepts its attribute text, and
        // each icon only when its drawable attribute was given.
        if (StringUtils.isNotBlank(titleText)) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(titleText);
        } else {
            titleView.setVisibility(GONE);
        }
        if (StringUtils.isNotBlank(subTitleText)) {
            subTitleView.setVisibility(VISIBLE);
            subTitleView.setText(subTitleText);
        } else {
            subTitleView.setVisibility(GONE);
        }
        if (StringUtils.isNotBlank(unitText)) {
            unitView.setVisibility(VISIBLE);
            unitView.setText(unitText);
        } else {
            unitView.setVisibility(GONE);
        }
        // Click listeners are attached even to hidden icons; setupClearIcon may later replace the
        // left one.
        leftIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onOpen();
                }
            }
        });
        if (leftDrawable != null) {
            leftIconView.setVisibility(VISIBLE);
            leftIconView.setImageDrawable(leftDrawable);
        } else {
            leftIconView.setVisibility(GONE);
        }
        rightIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        if (rightDrawable != null) {
            rightIconView.setVisibility(VISIBLE);
            rightIconView.setImageDrawable(rightDrawable);
        } else {
            rightIconView.setVisibility(GONE);
        }
    }

    /**
     * 设置输入框类型
     */
    private void setupInputType() {
        if (inputType == TYPE_NUMBER) {
            contentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (inputType == TYPE_PHONE) {
            // Phone input takes digits and, while maxPhoneLength is 11, cuts anything longer back
            // to 11: pasting 12 digits keeps the first 11 with the caret after them. The nested
            // setText re-enters this watcher, but the text is then 11 long, so it stops there.
            contentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            contentEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (StringUtils.isNotBlank(charSequence.toString()) && maxPhoneLengthOf(CombineEditText.this) == 11 && charSequence.length() > 11) {
                        editTextOf(CombineEditText.this).setText(charSequence.subSequence(0, 11));
                        editTextOf(CombineEditText.this).setSelection(11);
                    } else if (StringUtils.isNotBlank(charSequence.toString()) && maxPhoneLengthOf(CombineEditText.this) != 11 && charSequence != null && charSequence.length() > 0) {
                        editTextOf(CombineEditText.this).setSelection(charSequence.length());
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        } else if (inputType == TYPE_TEXT) {
            contentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (inputType == TYPE_EMAIL) {
            contentEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
        } else if (inputType == TYPE_PASSWORD) {
            contentEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // setFilters replaces the array set in initView, so a password field keeps only the
            // whitespace filter and loses the emoji filter.
            contentEdit.setFilters(new InputFilter[]{whitespaceFilter});  //添加输入过滤器，禁止输入空格或者回车键
        } else if (inputType == TYPE_DECIMAL) {
            LogUtil.logErrorWithPrefix(TAG, "type类型为——>inputType_numberDecimal");
            contentEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        // Registered for every input type and after any phone watcher, so it runs second on each
        // change.
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A positive maxLength cuts the text back, e.g. maxLength 5 turns "abcdef" into
                // "abcde" with the caret at 5. The nested setText re-enters this watcher, so the
                // listener first gets the cut text from that call, then again from this one with
                // the original offsets.
                if (maxLengthOf(CombineEditText.this) > 0 && editTextOf(CombineEditText.this) != null && charSequence != null && charSequence.length() > maxLengthOf(CombineEditText.this)) {
                    charSequence = charSequence.subSequence(0, maxLengthOf(CombineEditText.this));
                    editTextOf(CombineEditText.this).setText(charSequence.toString());
                    editTextOf(CombineEditText.this).setSelection(maxLengthOf(CombineEditText.this));
                }
                if (listener != null) {
                    listener.onTextChange(charSequence, i, i1, i2);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void setupClearIcon() {
        // Acts only with cetShowClearIcon, and then takes over the left icon, replacing the image,
        // visibility and onOpen click that bindViews set.
        if (!showClearIcon) {
            return;
        }
        if (leftIconView != null) {
            // INVISIBLE rather than GONE keeps the icon's space while the field is empty.
            leftIconView.setVisibility(INVISIBLE);
            leftIconView.setImageResource(R.mipmap.icon_cross);
            leftIconView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (editTextOf(CombineEditText.this) != null) {
                        editTextOf(CombineEditText.this).setText("");
                    }
                }
            });
            contentEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Empty text hides the cross and makes it unclickable, and any text shows it
                    // again, including text set through setContent.
                    if (editable == null || editable.length() == 0) {
                        leftIconViewOf(CombineEditText.this).setVisibility(INVISIBLE);
                        leftIconViewOf(CombineEditText.this).setClickable(false);
                    } else {
                        leftIconViewOf(CombineEditText.this).setClickable(true);
                        leftIconViewOf(CombineEditText.this).setVisibility(VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * 过滤表情符号
     */
    public InputFilter emojiFilter = new InputFilter() {
        public Pattern emojiPattern = Pattern.compile(
                "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The pattern is searched in the whole source, not just start to end, and a match
            // drops the entire insertion, so a paste with one emoji inserts nothing; null keeps
            // the input as it is.
            if (emojiPattern.matcher(source).find()) {
                return "";
            }
            return null;
        }
    };

    public InputFilter whitespaceFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only an insertion that is exactly one space or one newline is refused; a longer
            // paste such as "a b" keeps its space.
            if (source.equals(" ") || source.toString().contentEquals("\n")) {
                return "";
            }
            return null;
        }
    };


    private void initAttributes(AttributeSet attrs) {
        // Missing attributes leave null strings and drawables, inputType 2, no clear icon and
        // maxLength -1.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CombineEditText);
        titleText = ta.getString(R.styleable.CombineEditText_cetTitle);
        subTitleText = ta.getString(R.styleable.CombineEditText_cetSubTitle);
        hintText = ta.getString(R.styleable.CombineEditText_cetHint);
        contentHint = ta.getString(R.styleable.CombineEditText_cetContentHint);
        unitText = ta.getString(R.styleable.CombineEditText_cetUnit);

        leftDrawable = ta.getDrawable(R.styleable.CombineEditText_cetLeftDrawable);
        rightDrawable = ta.getDrawable(R.styleable.CombineEditText_cetRightDrawable);
        inputType = ta.getInt(R.styleable.CombineEditText_cetInputType, 2);
        showClearIcon = ta.getBoolean(R.styleable.CombineEditText_cetShowClearIcon, false);
        maxLength = ta.getInt(R.styleable.CombineEditText_cetMaxLength, -1);
        LogUtil.logErrorWithPrefix(TAG, "initAttributeSets maxCount——>" + maxLength);
        ta.recycle();
    }

    private void initView() {
        // Inflating with a null parent drops the layout root's layout_ attributes; addView later
        // applies this FrameLayout's default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_combine_edittext, null);
        titleView = view.findViewById(R.id.titleTv);
        subTitleView = view.findViewById(R.id.subTitleTv);
        unitView = view.findViewById(R.id.unitTv);
        contentEdit = view.findViewById(R.id.contentEt);
        // Set before setupInputType, which replaces it for password input.
        contentEdit.setFilters(new InputFilter[]{emojiFilter});
        leftIconView = view.findViewById(R.id.leftIv);
        rightIconView = view.findViewById(R.id.rightIv);
        // When the hint attribute is not set, no hint is applied.
        if (contentHint != null) {
            setHintWithSize(contentEdit, contentHint, hintTextSize);
        }
        // Order matters: setupClearIcon overrides the left icon that bindViews set up, and the
        // watchers from setupInputType are registered before the clear icon's watcher.
        bindViews();
        setupInputType();
        setupClearIcon();
        addView(view);
    }

    /**
     * 设置占位符的字体大小信息dp
     */
    public void setHintWithSize(EditText editText, String hintText, int textSize) {
        SpannableString ss = new SpannableString(hintText);
        // With dip true the size is read as dp, so 12 gives a 12dp hint whatever the EditText's
        // text size.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textSize, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(ss));
    }

    /**
     * These static accessors read the fields at call time, so the anonymous watchers see later
     * changes such as setMaxPhoneLengthLimitation.
     */
    public static EditText editTextOf(CombineEditText instance) {
        return instance.contentEdit;
    }

    public static ImageView leftIconViewOf(CombineEditText instance) {
        return instance.leftIconView;
    }

    public static int maxPhoneLengthOf(CombineEditText instance) {
        return instance.maxPhoneLength;
    }

    public static int maxLengthOf(CombineEditText instance) {
        return instance.maxLength;
    }

    public static PopupCallback listenerOf(CombineEditText instance) {
        return instance.listener;
    }
}
