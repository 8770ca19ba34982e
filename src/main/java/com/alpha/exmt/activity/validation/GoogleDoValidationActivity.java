/*
 * Runs a two-step check: the user enters a Google verification code, which is sent to the server,
 * then an SMS popup collects a phone code that unlocks a bind, unbind, suspend or open change.
 * registerEventBus builds the layout and finds the views, initView picks the phone and operation
 * from the cache and intent, and initListener routes a completed code to verifyCode. verifyCode
 * either returns a result to the caller or opens the popup. The popup's submit goes through
 * sendCode, submitOperation and onRequestResult, and its cancel callback calls fetchCaptcha.
 * captchaTimer is shared across these steps and drives the popup button's resend label.
 */
package com.alpha.exmt.activity.validation;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alpha.exmt.Base.BaseActivity;
import com.alpha.exmt.Base.BaseApplication;
import com.alpha.exmt.R;
import com.alpha.exmt.TabMainActivity;
import com.alpha.exmt.dao.AppCache;
import com.alpha.exmt.dao.BaseDao;
import com.alpha.exmt.dao.GetCaptchaDao;
import com.alpha.exmt.dao.VerifyGoogleCodeDao;
import com.alpha.exmt.proto.ProtoBase;
import com.alpha.exmt.widget.PayPsdInputView;

import api.request.GoogleVerifyApi;
import api.request.UserApi;
import app.util.DisplayUtil;
import app.util.LogUtil;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.constants2.StatusCodes;
import app.common.generic.ResultCallback;
import app.webshare.SmsValidationPopupWindow;

public class GoogleDoValidationActivity extends BaseActivity {
    public static final String TAG19 = "GoogleDoValidationActivity";
    /**
     * Read from the intent in initView. sendCode stops while it is blank, and submitOperation maps
     * it to one of two server requests.
     */
    public String operation = "";
    public SmsValidationPopupWindow popupWindow;
    public PayPsdInputView codeInput;
    public TextView hintText;
    /**
     * Null until the first successful SMS request creates it, then reused for every later send.
     */
    public CaptchaCountDownTimer captchaTimer;
    /**
     * Sent with the Google code in verifyCode. initView fills it from the cached user, then the
     * fallback, and a non-blank intent extra wins over both.
     */
    public String phone = "";

    /**
     * Counts down the resend wait on the popup's submit button, which stays disabled and grey
     * while ticking and is re-enabled with its original label on finish. Elsewhere onFinish is
     * called right after cancel because cancelling a CountDownTimer does not invoke onFinish.
     */
    public class CaptchaCountDownTimer extends CountDownTimer {

        public CaptchaCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (popupWindow != null) {
                popupWindow.submitView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                popupWindow.submitView.setText(R.string.obtain_msg_code);
                popupWindow.submitView.setEnabled(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (popupWindow != null) {
                popupWindow.submitView.setEnabled(false);
                popupWindow.submitView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.FONT_GRAY));
                // Whole seconds are truncated, so 59400 ms left shows 59.
                popupWindow.submitView.setText(
                        getString(R.string.obtain_again) + "(" + millisUntilFinished / 1000 + getString(R.string
                                .time_second) + ")");
            }
        }
    }

    @Override
    public void initView() {
        super.initView();

        // The cached user's phone comes first. When it is blank, BaseApplication.localHttpDomain
        // is used instead.
        phone = AppCache.getInstance().cacheDataRoot.userInfoDao.phone;
        LogUtil.logErrorWithPrefix(TAG19, "phone1——>" + phone);
        if (StringUtils.isBlank(phone)) {
            phone = BaseApplication.localHttpDomain;
            LogUtil.logErrorWithPrefix(TAG19, "phone2——>" + phone);
        }

        // A non-blank intent phone overrides both earlier choices. operation stays null if the
        // extra is absent.
        if (getIntent() != null) {
            operation = getIntent().getStringExtra("google_validation_op");
            String iPhone = getIntent().getStringExtra("phone");
            if (StringUtils.isNotBlank(iPhone)) {
                phone = iPhone;
            }
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Only completion is handled: once every digit is entered, the code goes straight to
        // verification.
        codeInput.setComparePassword(new PayPsdInputView.PasswordListener() {

            @Override
            public void onMatched(String password) {

            }

            @Override
            public void onMismatched(String comparePassword, String password) {

            }

            @Override
            public void onComplete(String content) {
                verifyCode(content);
            }
        });
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing anything clears a server message left in hintText by a failed
                // verification.
                if (s != null && s.toString().length() > 0) {
                    hintText.setText("");
                }
            }
        });
    }

    @Override
    public void registerEventBus() {
        super.registerEventBus();
        // The layout and view lookups happen here, so codeInput and hintText are null until this
        // runs, and initListener depends on that.
        setContentView(R.layout.activity_google_do_validation);
        setBackButton(true);
        setTitleText(getString(R.string.google_validation_code));
        codeInput = findViewById(R.id.codePsi);
        hintText = findViewById(R.id.hintTv);
    }

    @Override
    public void onDestroy() {
        // Closes the popup, then stops the timer and runs its onFinish to restore the button.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (captchaTimer != null) {
            captchaTimer.cancel();
            captchaTimer.onFinish();
        }
        super.onDestroy();
    }

    private void sendCode(String code) {
        // This local shadows the field and uses only the cached user's phone, ignoring the intent
        // and the fallback, so a user without a cached phone is rejected here.
        String phone = AppCache.getInstance().cacheDataRoot.userInfoDao.phone;
        if (StringUtils.isBlank(operation) || StringUtils.isBlank(code) || StringUtils.isBlank(phone)) {
            ToastUtils.showShortOnUiThread(getActivity(), getString(R.string.try_later));
            return;
        }
        showSimpleLoading();
        // The SMS code is checked as a SAFEVERIFY captcha, and the operation is submitted only on
        // success.
        new UserApi().validateCaptcha(new UserApi.ValidateCaptchaRequest(code, UserApi.CaptchaType.SAFEVERIFY, phone),
                new ProtoBase.ResultCallback<BaseDao>() {
                    @Override
                    public void onSuccess(BaseDao obj) {
                        // The code was accepted, so the countdown stops and the button is
                        // restored.
                        if (captchaTimer != null) {
                            captchaTimer.cancel();
                            captchaTimer.onFinish();
                        }
                        dismissLoading();
                        submitOperation();
                    }

                    @Override
                    public void onFailure(String message, BaseDao exObj) {
                        showError(message, exObj);
                    }
                });
    }

    /**
     * Common failure path for SMS validation and both status updates: it clears the entered
     * digits, hides loading and toasts the message. When the server supplied details, it also
     * shows their url and description through DisplayUtil.
     */
    private void showError(String message, BaseDao exObj) {
        if (codeInput != null) {
            codeInput.clearPassword();
        }
        dismissLoading();
        ToastUtils.showLong(getApplicationContext(), message);
        if (exObj != null && exObj.result != null) {
            DisplayUtil.showMessage(getActivity(), exObj.code, exObj.result.url, exObj.result.desctxt);
        }
    }

    private void submitOperation() {
        // Only reached through sendCode, which has already rejected a blank operation. Any value
        // other than the four handled here sends no request.
        if (operation.equals("bind") || operation.equals("unbind")) {
            new GoogleVerifyApi().updateBindStatus(new GoogleVerifyApi.UpdateBindStatusRequest(operation),
                    new ProtoBase.ResultCallback<BaseDao>() {
                        @Override
                        public void onSuccess(BaseDao obj) {
                            onRequestResult(obj, operation);
                        }

                        @Override
                        public void onFailure(String message, BaseDao exObj) {
                            showError(message, exObj);
                        }
                    });
        } else if (operation.equals("suspend") || operation.equals("open")) {
            // "open" is sent as "bind" with the open-status request
            // A local copy is used, so the callback below sees "bind" while the field keeps "open".
            final String sentOp = operation.equals("open") ? "bind" : operation;
            new GoogleVerifyApi().updateOpenStatus(new GoogleVerifyApi.UpdateOpenStatusRequest(sentOp),
                    new ProtoBase.ResultCallback<BaseDao>() {
                        @Override
                        public void onSuccess(BaseDao obj) {
                            onRequestResult(obj, sentOp);
                        }

                        @Override
                        public void onFailure(String message, BaseDao exObj) {
                            showError(message, exObj);
                        }
                    });
        }
    }

    /**
     * Last step after a status change: it stores op in the static StatusCodes.BindStates.prefix,
     * so "open" is stored as "bind". It returns to TabMainActivity only when the server sent a
     * message, so with a blank msg the user stays on this screen.
     */
    private void onRequestResult(BaseDao data, String op) {
        dismissLoading();
        if (StringUtils.isNotBlank(op)) {
            StatusCodes.BindStates.prefix = op;
        }
        if (data != null) {
            if (StringUtils.isNotBlank(data.msg)) {
                ToastUtils.showShort(getApplicationContext(), data.msg);
                startActivity(new Intent(getActivity(), TabMainActivity.class));
            }
        }
    }

    /**
     * Requests a new SMS code, using the intent phone first and the cached user phone second.
     */
    private void fetchCaptcha() {
        LogUtil.logErrorWithPrefix(TAG19, "fetchCaptcha");
        String phone = getIntent().getStringExtra("phone");
        if (StringUtils.isBlank(phone)) {
            phone = AppCache.getInstance().cacheDataRoot.userInfoDao.phone;
        }
        if (StringUtils.isBlank(phone)) {
            ToastUtils.showLongOnUiThread(this, getString(R.string.try_later));
            return;
        }
        showSimpleLoading();
        new UserApi().sendPhoneCaptcha(new UserApi.SendCaptchaRequest(phone, UserApi.CaptchaType.SAFEVERIFY, ""),
                new ProtoBase.ResultCallback<GetCaptchaDao>() {
                    @Override
                    public void onSuccess(GetCaptchaDao obj) {
                        dismissLoading();
                        // With an empty captcha, the server message or a generic success text is
                        // toasted. A returned captcha is shown in a toast only when logging is
                        // enabled.
                        if (TextUtils.isEmpty(obj.captcha.captcha)) {
                            if (StringUtils.isNotBlank(obj.msg)) {
                                ToastUtils.showLongOnUiThread(getActivity(), obj.msg);
                            } else {
                                ToastUtils.showLongOnUiThread(getActivity(),
                                        getString(R.string.send_msg_code_success));
                            }
                            // This only resets the button; start below still runs, so the
                            // countdown begins in both branches.
                            if (captchaTimer != null) {
                                captchaTimer.onFinish();
                            }
                        } else {
                            if (LogUtil.enabled) {
                                ToastUtils.showLong(getActivity(),
                                        getString(R.string.send_msg_code_success) + " " + obj.captcha.captcha);
                            }
                        }
                        // Created once with 60000 ms and a 1000 ms interval, then started after
                        // every successful send.
                        if (captchaTimer == null) {
                            captchaTimer = new CaptchaCountDownTimer(60 * 1000, 1000);
                        }
                        captchaTimer.start();
                    }

                    @Override
                    public void onFailure(String message, GetCaptchaDao exObj) {
                        dismissLoading();
                        // Re-enables the button so the user can ask for a code again at once.
                        if (captchaTimer != null) {
                            captchaTimer.onFinish();
                        }
                        int code = exObj != null ? exObj.code : 0;
                        ToastUtils.showLongOnUiThread(getActivity(), message);
                        if (exObj != null && exObj.captcha != null) {

                            DisplayUtil.showMessage(getActivity(), exObj.code, exObj.captcha.url, exObj.captcha.desctxt);
                        }
                    }
                });
    }

    /**
     * Called by the SMS popup's cancel: stops the captcha countdown and clears the entered code.
     */
    public void cancelValidation() {
        // Resets the timer and button as onDestroy does, but leaves the popup as it is.
        if (captchaTimer != null) {
            captchaTimer.cancel();
            captchaTimer.onFinish();
        }
        if (codeInput != null) {
            codeInput.clearPassword();
        }
    }


    /**
     * The popup is built once and kept. Its success callback validates the SMS code, and its
     * cancel callback is what requests a new one.
     */
    private void togglePopup(boolean show) {
        if (popupWindow == null) {
            popupWindow = new SmsValidationPopupWindow(this, getWindow().getDecorView(),
                    new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            sendCode(result);
                        }

                        @Override
                        public void onCancel() {
                            super.onCancel();
                            fetchCaptcha();
                        }
                    });
        }
        if (show) {
            popupWindow.show();
        } else {
            popupWindow.dismissDelayed();
        }

    }

    /**
     * Runs when the input is full. It sends the code with phone, and op is "LOGIN" only when the
     * intent type is "login"; otherwise op is empty.
     */
    private void verifyCode(String code) {
        if (StringUtils.isBlank(code)) {
            return;
        }
        showSimpleLoading();
        if (phone == null) {
            phone = "";
        }
        String op = "";
        boolean isLogin = false;
        if (getIntent() != null) {
            isLogin = "login".equals(getIntent().getStringExtra("type"));
            if (isLogin) {
                op = "LOGIN";
            }
        }
        final boolean fLogin = isLogin;
        new GoogleVerifyApi().verifyGoogleCode(new GoogleVerifyApi.VerifyCodeRequest(code, phone, op),
                new ProtoBase.ResultCallback<VerifyGoogleCodeDao>() {
                    @Override
                    public void onSuccess(VerifyGoogleCodeDao obj) {
                        dismissLoading();
                        if (codeInput != null) {
                            codeInput.clearPassword();
                        }
                        // When this boolean extra is true, the activity only verifies for its
                        // caller. It returns RESULT_OK, with the token in a login flow, and closes
                        // without the SMS step.
                        if (getIntent() != null && getIntent().getBooleanExtra("google_validation_op", false)) {

                            if (fLogin) {
                                LogUtil.logErrorWithPrefix(TAG19, "进入回传登录token流程");
                                Intent intent = new Intent();
                                intent.putExtra("token", obj.result.token);
                                setResult(RESULT_OK, intent);
                            } else {
                                setResult(RESULT_OK);
                            }
                            finish();
                            return;
                        }
                        // Otherwise the SMS popup opens so the flow can continue toward
                        // submitOperation.
                        if (obj != null) {
                            togglePopup(true);
                        }
                    }

                    @Override
                    public void onFailure(String message, VerifyGoogleCodeDao exObj) {
                        if (codeInput != null) {
                            codeInput.clearPassword();
                        }
                        dismissLoading();
                        ToastUtils.showLong(getApplicationContext(), message);
                        if (exObj != null && exObj.result != null) {
                            DisplayUtil.showMessage(getActivity(), exObj.code, exObj.result.url, exObj.result.desctxt);
                        }
                        // The server message also stays under the input until the user types
                        // again.
                        if (exObj != null) {
                            if (StringUtils.isNotBlank(exObj.msg)) {
                                hintText.setText(exObj.msg);
                            }
                        }
                    }
                });
    }
}
