/*
 * Builds a labelled input row from XML attributes: a title area, an EditText, and either step
 * arrows or a drop-down arrow. The constructor reads the attributes into fields, then initViews
 * inflates one of two layouts and sets visibility, hint and keyboard type from them. titleText,
 * hintText, showLine and inputType are read only while the layout is built, so changing them later
 * has no effect. Callers then attach an InputListener through setActionListener and supply the
 * number and step through updateValue; the up and down arrows pass these to InputViewHelper on
 * each click. Modes and input types are plain ints compared with enum ordinals.
 */
package com.alpha.exmt.widget.simpleinputview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.content.ContextCompat;

import com.alpha.exmt.R;

import app.common.generic.ResultCallback;
import app.filter.MoneyInputFilter;
import app.input.InputListener;
import app.input.InputViewHelper;
import app.util.LogUtil;
import app.util.StringUtils;

/** app 通用输入框
 */
public class SimpleInputView extends FrameLayout {
    public static final String TAG = "SimpleInputView";
    public View rootView;
    public View lineView;
    public TextView titleTv;
    public EditText contentEt;//输入框
    public LinearLayout titleLl;//标题框
    public LinearLayout upDownLl;//挂单
    public ImageView upIv;
    public ImageView downIv;
    public ImageView titleIv;//标题图片
    public ImageView dropDownIv;//下拉按钮
    /**
     * Amount the arrows add or subtract. It is null until updateValue sets it and stays unchanged
     * when updateValue cannot derive one.
     */
    public String step;//步进值,字符串类型
    /**
     * Number the arrows step from, as given to updateValue. This class does not update it from
     * typing.
     */
    public String value;//当前的值
    public View takeUpLineView;//占位线
    public String titleText;//标题
    public String hintText;//文本框提示
    public int dropDownIconRes;
    /**
     * Holds an InputType ordinal, 2 (TEXT) by default; sivInputType integers are matched against
     * these ordinals, so 5 means NUMBER_DECIMAL.
     */
    public int inputType=InputType.TEXT.ordinal();//输入类型
    /**
     * Any value other than -1, 0 and 1 leaves the arrows as the layout file has them.
     */
    public int mode=-1;//0为挂单模式，1为下拉模式,-1为普通模式
    /**
     * Stays 0 without attributes and becomes -1 when the attributes omit sivTitleIcon; initViews
     * shows the icon only for a positive id.
     */
    public int titleIconRes;//默认为0
    public boolean showLine=true;
    public int digitNum=-1;//小数点位数,-1表示不限制
    /**
     * LAYOUT_NORMAL selects layout_simple_input_view; any other value, not only LAYOUT_WIDE,
     * selects the wide layout.
     */
    public int layoutMode=0;
    public static final int LAYOUT_NORMAL=0;
    public static final int LAYOUT_WIDE=1;

    /**
     * Only the ordinal is used: setupInputType compares inputType against it, so reordering the
     * constants changes which keyboard a given integer picks.
     */
    public enum InputType{
        //数字，号码，文本,email,密码，浮点型
        NUMBER,PHONE,TEXT,TEXT_EMAIL,TEXT_PASS,NUMBER_DECIMAL
    }

    /**
     * UP_DOWN is 0 and DROP_DOWN is 1, matching the mode field; normal mode, -1, has no constant.
     */
    public enum ModeType{
        UP_DOWN,DROP_DOWN
    }

    /**
     * A view made in code: the layout with the defaults of a view that sets no attributes.
     */
    public SimpleInputView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The arrow click handlers call these static accessors, so value and step set after
     * setActionListener are still used.
     */
    public static EditText getEditTextOf(SimpleInputView view){
        return view.contentEt;
    }

    public static String getValueOf(SimpleInputView view){
        return view.value;
    }

    public static String getStepOf(SimpleInputView view){
        return view.step;
    }

    /**
     * 获取输入框的值
     * @return content
     */
    public String getContent(){
        // Returns an empty string rather than the text when StringUtils.isNotBlank rejects it.
        String string = contentEt.getText().toString();
        if(StringUtils.isNotBlank(string)){
            return contentEt.getText().toString();
        }else return "";
    }

    public EditText getContentEt(){
        return contentEt;
    }

    /**
     * 设置输入框内容
     * @param content
     */
    public void setContent(String content){
        // A null content leaves the field unchanged; otherwise the text is replaced and the cursor
        // placed at its end, so an empty string clears the field.
        if(content==null) return;
        contentEt.setText(content);
        contentEt.setSelection(content.length());
    }

    public void setEditable(boolean b) {
        contentEt.setEnabled(b);
        // Disabling also turns the text grey; setEditable(true) on a drop-down row re-enables the
        // EditText that initViews disabled.
        contentEt.setTextColor(ContextCompat.getColor(getContext(), b?R.color.mt_text_black:R.color.mt_text_gray));
    }

    public void setMode(int mode){
        this.mode=mode;
        // Only the icon changes; visibility from initViews and the wiring chosen in
        // setActionListener stay as they were, so call setMode before setActionListener. DROP_DOWN
        // shows the down arrow; every other value, including -1, shows the up arrow.
        dropDownIv.setImageResource(ModeType.DROP_DOWN.ordinal()==mode?R.mipmap.icon_drop_down_black:R.mipmap.icon_drop_up_black);
    }

    public void setTitle(String title){
        if(titleTv!=null){
            titleTv.setText(title+"");
        }
    }

    /**
     * 设置title点击事件
     * @param  listener
     */
    public void setTitleOnclickListener(ResultCallback listener){
        // Replaces any earlier click listener on the title row; the null check runs at click time,
        // so a null listener gives a row that takes clicks and does nothing.
        titleLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null)
                    listener.onTitleClick();
            }
        });

    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // This runs before initViews because layoutMode picks the layout file.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleInputView);
            titleText = typedArray.getString(R.styleable.SimpleInputView_sivTitle);
            hintText = typedArray.getString(R.styleable.SimpleInputView_sivHint);
            showLine = typedArray.getBoolean(R.styleable.SimpleInputView_sivShowLine, showLine);
            if(titleIconRes<0){
                titleIv.setVisibility(GONE);
            }else titleIconRes=typedArray.getResourceId(R.styleable.SimpleInputView_sivTitleIcon,-1);
            // A view built from XML always gets a drop-down icon id, defaulting to the black down
            // arrow; without attributes it stays 0.
            dropDownIconRes=typedArray.getResourceId(R.styleable.SimpleInputView_sivDropDownIcon,R.mipmap.icon_drop_down_black);
            inputType=typedArray.getInteger(R.styleable.SimpleInputView_sivInputType,inputType);
            mode=typedArray.getInteger(R.styleable.SimpleInputView_sivMode,mode);
            digitNum=typedArray.getInt(R.styleable.SimpleInputView_sivDigitNum,-1);
            layoutMode=typedArray.getInt(R.styleable.SimpleInputView_sivLayoutMode,LAYOUT_NORMAL);
            typedArray.recycle();
        }
    }

    public SimpleInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        //获取属性，并赋值
        readAttributes(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with a null parent and then calling addView means the layout root's own
        // layout_ attributes are not applied; the FrameLayout gives it default parameters.
        rootView = LayoutInflater.from(context).inflate(layoutMode==LAYOUT_NORMAL?R.layout.layout_simple_input_view:R.layout.layout_simple_input_view_mode_wide, null);
        titleTv = rootView.findViewById(R.id.titleTv);
        lineView = rootView.findViewById(R.id.lineView);
        contentEt = rootView.findViewById(R.id.contentEt);
        titleLl = rootView.findViewById(R.id.titleLl);
        upDownLl = rootView.findViewById(R.id.upDownLl);
        titleIv=rootView.findViewById(R.id.titleIv);
        upIv = rootView.findViewById(R.id.upIv);
        downIv = rootView.findViewById(R.id.downIv);
        dropDownIv = rootView.findViewById(R.id.dropDownIv);
        takeUpLineView = rootView.findViewById(R.id.takeUpLineView);
        addView(rootView);

        titleTv.setText(StringUtils.isNotBlank(titleText) ? titleText : "");
        if(titleIconRes>0){
            titleIv.setImageResource(titleIconRes);
        }else titleIv.setVisibility(GONE);
        // The divider follows the title: a blank sivTitle hides both lineView and titleLl.
        lineView.setVisibility(StringUtils.isNotBlank(titleText) ? VISIBLE : GONE);
        // showLine false overrides that: the divider and the EditText are hidden and
        // takeUpLineView is shown instead.
        if (!showLine) {
            lineView.setVisibility(GONE);
            contentEt.setVisibility(GONE);
            takeUpLineView.setVisibility(VISIBLE);
        }

        titleLl.setVisibility(StringUtils.isNotBlank(titleText) ? VISIBLE : GONE);

        if (StringUtils.isNotBlank(hintText)) {
            contentEt.setHint(hintText);
        } else contentEt.setHint(context.getString(R.string.please_input));
        //决定是否要隐藏挂单按钮
        if(mode<0){
            upDownLl.setVisibility(GONE);
            dropDownIv.setVisibility(GONE);
        }else if(mode==ModeType.UP_DOWN.ordinal()) {
            upDownLl.setVisibility(VISIBLE);
            dropDownIv.setVisibility(GONE);
        }
        //决定是否是下拉模式
        if(mode==ModeType.DROP_DOWN.ordinal()){
            upDownLl.setVisibility(GONE);
            dropDownIv.setVisibility(VISIBLE);
            // The EditText is disabled in drop-down mode; setActionListener then wires the click
            // to the whole row.
            contentEt.setEnabled(false);
        }
        // Applied in every mode, even when dropDownIv is hidden.
        dropDownIv.setImageResource(dropDownIconRes);

        //输入框的类型
        setupInputType();
    }

    private void setupInputType() {
        // An inputType outside 0 to 5 matches no branch and keeps the keyboard type from the
        // layout file.
        if(inputType==InputType.NUMBER.ordinal()){
            contentEt.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        }else if(inputType==InputType.PHONE.ordinal()){
            contentEt.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
            contentEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }else if(inputType==InputType.TEXT.ordinal()){
            contentEt.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
        }else if(inputType==InputType.TEXT_EMAIL.ordinal()){
            contentEt.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }else if(inputType==InputType.TEXT_PASS.ordinal()){
            contentEt.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }else if(inputType==InputType.NUMBER_DECIMAL.ordinal()){
            LogUtil.logDebugWithPrefix(TAG,"type类型为——>inputType_numberDecimal");
            contentEt.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
            if(digitNum>=0){
                // setFilters replaces the whole filter array, so any filters from the layout file
                // are dropped. With digitNum 2, for example, the filter gets setMaxDecimals(2);
                // with -1 no filter is installed.
                contentEt.setFilters(new InputFilter[]{new MoneyInputFilter().setMaxDecimals(digitNum)});
            }
        }
    }

    public void setActionListener(InputListener listener){
        // The mode is read once here, so a later setMode does not move the wiring between the row
        // and the arrows.
        if(mode == ModeType.DROP_DOWN.ordinal()){
            rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.logVerbose(TAG,"parentView click");
                    if(listener!=null){
                        //此处特殊点击
                        listener.onViewDetached(v);
                    }
                }
            });
        }else {
            upIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.logVerbose(TAG, "upIv click");
                    if (listener != null) {
                        // The listener is told before the step is applied, so it sees the text as
                        // it was; with no listener the arrow does nothing.
                        listener.onViewClicked(v);
                        //进行加法操作
                        InputViewHelper.updateNumByStep(getEditTextOf(SimpleInputView.this), getValueOf(SimpleInputView.this), getStepOf(SimpleInputView.this), true);
                    }
                }
            });

            downIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.logVerbose(TAG, "downIv click");
                    if (listener != null) {
                        //进行减法操作
                        listener.onViewAttached(v);
                        // Mirrors the up arrow: the listener runs first, then the step is applied
                        // with false.
                        InputViewHelper.updateNumByStep(getEditTextOf(SimpleInputView.this), getValueOf(SimpleInputView.this), getStepOf(SimpleInputView.this), false);
                    }
                }
            });
        }

        // A new watcher is added on every call, so calling setActionListener twice forwards each
        // change to both listeners; only onTextChanged is forwarded.
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(listener!=null){
                    listener.onTextChanged(s,start,before,count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * value is always stored; step only changes on a successful branch, so a failed parse or a
     * count below 0 keeps the previous step.
     */
    public void updateValue(String value, String step, boolean isStep) {
        this.value = value;
        LogUtil.logVerbose(TAG, "进来的值->" + value + " " + step + " " + isStep + "  "+this.step);
        //isStep为true时直接赋值，否则按位数计算step
        if(isStep){
            this.step=step;
            LogUtil.logVerbose(TAG, "赋值step " + this.step);
        }else {
            try {
                // With isStep false, step is a digit count: the result has digitNum-1 zeros after
                // the point, then a 1. "3" gives 2 and "0.01", "2" gives "0.1", "1" gives "1", "0"
                // gives "10", and "-1" matches no branch. This local shadows the digitNum field,
                // which keeps its value.
                int digitNum=Integer.parseInt(step)-1;
                LogUtil.logVerbose(TAG, "digitNum的值 " + digitNum);
                if(digitNum>0){
                    LogUtil.logVerbose(TAG, "digitNum的值->大于0");
                    StringBuilder stringBuilder=new StringBuilder();
                    stringBuilder.append("0.");
                    for (int i = 0; i < digitNum; i++) {
                        if(i!=digitNum-1){
                            stringBuilder.append("0");
                        }else {
                            stringBuilder.append("1");
                        }
                    }
                    this.step=stringBuilder.toString();
                }else if(digitNum==0){
                    this.step="1";
                }else if(digitNum==-1){
                    this.step="10";
                }
            }catch (Exception e){
                // A non-numeric or null step reaches this point through NumberFormatException and
                // leaves this.step unchanged.
                e.printStackTrace();
            }
        }
        LogUtil.logVerbose(TAG, "最终的值->" + value + " " + this.step);
    }


    public void setTitleIconVisible(boolean visible) {
        // Hides with INVISIBLE, which keeps the icon's space, whereas initViews uses GONE.
        titleIv.setVisibility(visible?VISIBLE:INVISIBLE);
    }
}
