/*
 * Bottom sheet that asks for an SMS code. It shows the cached user phone number masked and enables
 * the confirm button only while the code field has text. Confirming passes the entered code to
 * callback.onSuccess, while submitView reports callback.onCancel(). The cancel text closes the
 * sheet after 300 ms and, when the context is a GoogleDoValidationActivity, calls its
 * cancelValidation(). The popup is focusable with IME support so the keyboard can open for the
 * code field.
 */
package app.webshare;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alpha.exmt.activity.validation.GoogleDoValidationActivity;
import com.alpha.exmt.dao.AppCache;
import com.apzx.epzx.R;

import app.util.StringUtils;
import app.util.ToastUtils;
import app.common.generic.ResultCallback;

/**
 * Google验证弹框（短信验证码）
 */
public class SmsValidationPopupWindow extends PopupWindow {
    private Context context;
    private ResultCallback<String> callback;
    private View contentView;
    private View anchorView;
    /**
     * Public so callers can reach the view; its click reports callback.onCancel().
     */
    public TextView submitView;

    /**
     * With a null context or anchor, the constructor returns before storing callback and
     * anchorView. That leaves an empty popup, which show() skips because anchorView is null.
     */
    public SmsValidationPopupWindow(Context context, View anchorView, ResultCallback<String> callback) {
        this.context = context;
        if (null == context || null == anchorView) {
            return;
        }
        this.callback = callback;
        this.anchorView = anchorView;
        setupPopup();
        initView();
    }

    private void setupPopup() {
        // 1.设置popup和输入法
        setOutsideTouchable(false);
        setFocusable(true);
        // INPUT_METHOD_NEEDED keeps the soft keyboard usable for the code field, and ADJUST_RESIZE
        // lets the window shrink above the keyboard.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_google_validation_send_msg, null);
        TextView phoneView = contentView.findViewById(R.id.phoneNumTv);
        submitView = contentView.findViewById(R.id.submitTv);
        // A blank phone shows a retry toast, but the sheet is still built and phoneNumTv keeps its
        // layout text.
        String phone = AppCache.getInstance().cacheDataRoot.userInfoDao.phone;
        if (StringUtils.isBlank(phone)) {
            ToastUtils.showLong(context, context.getString(R.string.try_later));
        } else {
            // Only the masked form is displayed; the raw number is not kept in this class.
            phoneView.setText(StringUtils.maskCenter(phone));
        }
        bindActions();

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(contentView);
    }

    private void bindActions() {
        if (contentView == null) {
            return;
        }
        // Declared final so the text watcher and click listener below can use it.
        final Button confirmBtn = contentView.findViewById(R.id.confirmBtn);
        contentView.findViewById(R.id.cancelTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismissal is only scheduled, so cancelValidation() runs while the sheet is
                // still on screen.
                dismissDelayed();
                if (null != context && context instanceof GoogleDoValidationActivity) {
                    ((GoogleDoValidationActivity)context).cancelValidation();
                }
            }
        });
        final EditText codeEt = contentView.findViewById(R.id.validationCodeEt);
        codeEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses raw length, so a code of only spaces enables the button; the click handler
                // then rejects it after trimming.
                if (null == s || s.toString().length() == 0) {
                    confirmBtn.setEnabled(false);
                    confirmBtn.setBackgroundResource(R.drawable.shape_btn_uncheck_gray);
                } else {
                    confirmBtn.setEnabled(true);
                    confirmBtn.setBackgroundResource(R.drawable.shape_btn_check);
                }
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: "  " trims to empty and shows the toast, while " 1234 " passes and is
                // forwarded untrimmed.
                if (codeEt.getText().toString().trim().isEmpty()) {
                    ToastUtils.showShort(context, context.getString(R.string.msg_code_not_null));
                    return;
                }
                // Confirming does not dismiss the sheet; closing is left to the callback's owner
                // or the cancel path.
                if (callback != null) {
                    callback.onSuccess(codeEt.getText().toString());
                }
            }
        });

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

    /**
     * 延迟300ms关闭弹窗
     */
    public void dismissDelayed() {
        // Posts dismiss() through anchorView to run after 300 ms; anchorView is null when
        // construction was skipped.
        anchorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 300);
    }

    /**
     * Does nothing when already showing or when no anchor was stored; otherwise it pins the sheet
     * to the bottom of the anchor's window.
     */
    public void show() {
        if (!isShowing()) {
            if (null != anchorView) {
                showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
            }
        }
    }
}
