/*
 * Builds a search box by inflating a layout that holds a left icon, an edit field and a right
 * icon, and sets it up from XML attributes. The attribute constructor first reads the attributes
 * into fields. initView then inflates the layout, applies the hint, wires the icons and sets up
 * input handling before adding the inflated view. Events reach one shared PopupCallback: the left
 * icon calls onOpen, the right icon clears the text and calls onDismiss, and text changes go to
 * onTextChange. The public setters act on the inflated views and do nothing while those are null.
 */
package com.alpha.exmt.widget.combineedittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alpha.exmt.R;

import app.ui.popup.callback.PopupCallback;
import app.util.LogUtil;
import app.util.StringUtils;

public class CombineSearchEditText extends FrameLayout {
    public static final String TAG = "CombineSearchEditText";
    public Drawable leftDrawable;
    public Drawable rightDrawable;
    public String startText;
    public String hintText;
    public EditText contentEdit;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public LinearLayout parentLayout;
    public PopupCallback listener;
    public Context context;
    // values of the inputType attribute
    public final int TYPE_NUMBER = 0;
    public final int TYPE_PHONE = 1;
    public final int TYPE_TEXT = 2;
    public final int TYPE_EMAIL = 3;
    public final int TYPE_PASSWORD = 4;
    public final int TYPE_DECIMAL = 5;
    public final int DEFAULT_HINT_SIZE = 12;
    /**
     * A value of -1 means no limit. The general text watcher only truncates when this is positive
     * and a callback has been set.
     */
    public int maxLength = -1;
    public int inputType = TYPE_TEXT;
    /**
     * Only the value 11 makes the phone watcher cut the text; any other value just keeps the
     * cursor at the end.
     */
    public int maxPhoneLength = 11;

    /**
     * Only the attribute constructor inflates the layout. After this one the view fields stay
     * null, so getContent returns an empty string and the guarded setters do nothing.
     */
    public CombineSearchEditText(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public CombineSearchEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attributes must be read before initView, which uses hintText, both drawables, inputType
        // and maxLength.
        loadAttributes(attrs);
        initView();
    }

    public String getContent() {
        if (contentEdit == null) return "";
        return contentEdit.getText().toString();
    }

    public void setCombineSearchEditTextListener(PopupCallback listener) {
        this.listener = listener;
    }

    /**
     * A null content is ignored rather than clearing the field. Setting text fires the watchers
     * added in setupInput, so the callback's onTextChange runs as well.
     */
    public void setContent(String content) {
        if (contentEdit != null && content != null) {
            contentEdit.setText(content);
        }
    }

    public void setHintContent(String content) {
        if (contentEdit != null && content != null) {
            contentEdit.setHint(content);
        }
    }

    /**
     * Negative ids are skipped, but zero still reaches setImageResource.
     */
    public void setLeftIcon(int icon) {
        if (leftIcon != null && icon >= 0)
            leftIcon.setImageResource(icon);
    }

    public void setMaxPhoneLengthLimitation(int maxPhoneLengthLimitation) {
        this.maxPhoneLength = maxPhoneLengthLimitation;
    }

    /**
     * Replaces any earlier editor action listener on the field. Only the search IME action is
     * consumed and reported as onReset; other actions return false so the default handling runs.
     */
    public void setSearchKeyDownListener(@NonNull final PopupCallback listener) {
        if (contentEdit != null) {
            contentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        listener.onReset();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Ids of zero or below are ignored, as is any call made before the layout is inflated.
     */
    public void setSearchViewBackgroundResource(int background) {
        if (background > 0 && parentLayout != null) {
            parentLayout.setBackgroundResource(background);
        }
    }

    private void loadAttributes(AttributeSet attrs) {
        // Missing attributes fall back to defaults: strings and drawables to null, input type to
        // text and max length to -1. The typed array is recycled once it has been read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CombineSearchEditText);
        startText = typedArray.getString(R.styleable.CombineSearchEditText_csetStartText);
        hintText = typedArray.getString(R.styleable.CombineSearchEditText_csetHint);
        leftDrawable = typedArray.getDrawable(R.styleable.CombineSearchEditText_csetLeftDrawable);
        rightDrawable = typedArray.getDrawable(R.styleable.CombineSearchEditText_csetRightDrawable);
        inputType = typedArray.getInt(R.styleable.CombineSearchEditText_csetInputType, TYPE_TEXT);
        maxLength = typedArray.getInt(R.styleable.CombineSearchEditText_csetMaxLength, -1);
        typedArray.recycle();
    }

    public void setLeftIconVisible(boolean visible) {
        if (leftIcon == null) {
            return;
        }

        leftIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    private void initIcons() {
        leftIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOpen();
                }
            }
        });

        // An icon without a drawable attribute is GONE, so it takes no space.
        if (leftDrawable != null) {
            leftIcon.setVisibility(View.VISIBLE);
            leftIcon.setImageDrawable(leftDrawable);
        } else {
            leftIcon.setVisibility(View.GONE);
        }

        rightIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also runs the text watcher, which reports the empty text
                // through onTextChange before onDismiss is called here.
                if (contentEdit != null) {
                    contentEdit.setText("");
                }

                if (rightIcon != null) {
                    rightIcon.setVisibility(View.INVISIBLE);
                }

                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });

        // This only sets the starting state. Once the text changes, the watcher switches the icon
        // between VISIBLE and INVISIBLE whether or not a drawable was given.
        if (rightDrawable != null) {
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setImageDrawable(rightDrawable);
        } else {
            rightIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the keyboard class from inputType. A value outside the six constants leaves the input
     * type from the layout unchanged, and every type then gets the shared watcher below.
     */
    private void setupInput() {
        if (inputType == TYPE_NUMBER) {
            contentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if(inputType == TYPE_PHONE){
            contentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            contentEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Example: pasting a 13-digit number with maxPhoneLength 11 keeps the first 11
                    // digits and puts the cursor after them. setText runs this watcher again with
                    // 11 characters, and that pass falls through both branches.
                    if (StringUtils.isNotBlank(s.toString()) && maxPhoneLength == 11 && s.length() > 11) {
                        contentEdit.setText(s.subSequence(0, 11));
                        contentEdit.setSelection(11);//设置光标在最后
                    } else if (StringUtils.isNotBlank(s.toString()) && maxPhoneLength != 11) {
                        if (s != null && s.length() > 0) {
                            contentEdit.setSelection(s.length());
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {}
            });
        } else if (inputType == TYPE_TEXT) {
            contentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (inputType == TYPE_EMAIL) {
            contentEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
        } else if (inputType == TYPE_PASSWORD) {
            contentEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }else if(inputType == TYPE_DECIMAL){
            LogUtil.logErrorWithPrefix(TAG,"type类型为——>inputType_numberDecimal");
            contentEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown for any non-empty text. When the text is empty it is
                // hidden but still takes space.
                if (s == null || s.length() <= 0) {
                    if (rightIcon != null) {
                        rightIcon.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (rightIcon != null) {
                        rightIcon.setVisibility(View.VISIBLE);
                    }
                }

                if (listener != null) {
                    // Example: with maxLength 5, typing a sixth character after "abcde" sets the
                    // field back to "abcde" with the cursor at 5. The setText call re-enters this
                    // watcher, so onTextChange also hears the shortened text from that inner pass.
                    // The outer call then reports the shortened text with the original start,
                    // before and count.
                    if (maxLength > 0 && contentEdit != null && s != null && s.length() > maxLength) {
                        s = s.subSequence(0, maxLength);
                        contentEdit.setText(s.toString());
                        contentEdit.setSelection(maxLength);
                    }
                    listener.onTextChange(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initView() {
        // Inflating without a parent drops the layout_ attributes of the root, and addView then
        // gives it FrameLayout's default parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_search, null);
        parentLayout = (LinearLayout) view.findViewById(R.id.parentLl);
        contentEdit = (EditText) view.findViewById(R.id.contentEt);
        leftIcon = (ImageView) view.findViewById(R.id.leftIv);
        rightIcon = (ImageView) view.findViewById(R.id.rightIv);
        // The lookups above must come first, because setupInput needs contentEdit and initIcons
        // needs both icons.
        setHintWithSize(contentEdit, hintText, DEFAULT_HINT_SIZE);
        initIcons();
        setupInput();
        addView(view);
    }

    /**
     * The size is taken in dp because the span's second argument is true. The span covers the
     * whole hint, so only the hint changes size and typed text does not. A null hint clears any
     * hint set in the layout. Example: the default of 12 shows the hint at 12dp.
     */
    public void setHintWithSize(final EditText editText, String hint,int size) {
        if (hint == null) {
            editText.setHint(null);
            return;
        }
        SpannableString hintSpan = new SpannableString(hint);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(size,true);
        hintSpan.setSpan(ass, 0, hintSpan.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(hintSpan));
    }
}
