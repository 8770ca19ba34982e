/*
 * Transfer password dialog that reports the password to a listener together with the dialog
 * itself, so the caller can show an error or close it. The watcher reports as soon as exactly six
 * characters are present, and the confirm button reports what has been typed when the watcher has
 * not. showError clears the input, which resets passwordSent so entry can start over. The
 * overridden dismiss hides the keyboard and releases the activity and listener.
 */
package app.dialog.transfer;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alpha.exmt.widget.PayPsdInputView;
import com.apzx.epzx.R;

import app.util.InputMethodUtil;
import app.util.StringUtils;

public class TransferPasswordDialog extends BaseDialog implements View.OnClickListener{
    public PayPsdInputView passwordInput;
    public PasswordConfirmListener listener;

    public Button confirmButton;
    public Activity activity;
    public ImageView closeIv;
    public TextView errorText;
    /**
     * True while the input holds exactly six characters, which means the watcher has already
     * reported this password.
     */
    private boolean passwordSent;

    public TransferPasswordDialog(Activity context) {
        super(context);
        this.activity = context;
        initViews();
    }

    private void initViews() {
        confirmButton=dialog.findViewById(R.id.btn_confirm);
        closeIv=dialog.findViewById(R.id.btn_dialog_pwd_title);
        passwordInput = dialog.findViewById(R.id.psi_password);
        passwordInput.adjustSoftInputState();
        errorText=dialog.findViewById(R.id.errTv);
        // The watcher is attached before create assigns listener; it fires only on edits, which
        // come after show.
        passwordInput.addTextChangedListener(passwordWatcher);
        showKeyboard();
        closeIv.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Not cancelable, so only the close icon, confirm or the caller's dismiss closes it.
        setCancelable(false);
    }

    private void showKeyboard(){
        // Posted so the keyboard is requested once the input is attached to the window.
        passwordInput.post(new Runnable() {
            @Override
            public void run() {
                InputMethodUtil.showKeyboard(passwordInput);
            }
        });
    }

    public TextWatcher passwordWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Recomputed on every edit. At exactly six characters the listener is told without
            // dismissing; a seventh character or a deletion sets the flag back to false.
            passwordSent = s != null && s.length() == 6;
            if(passwordSent) {
                listener.onConfirm(passwordInput.getPasswordString(), TransferPasswordDialog.this);
            }
        }
    };

    @Override
    public View createContentView() {
        return LayoutInflater.from(context).inflate(R.layout.dialog_transfer_out, null);
    }

    @Override
    public int getLayoutRes() {
        return R.style.dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Skipped when the watcher has already reported. Otherwise the listener gets
                // whatever getPasswordString returns, even if fewer than six characters were
                // typed.
                if (passwordSent) break;
                // dismiss() clears the listener, so keep a reference first
                PasswordConfirmListener confirmListener = listener;
                dismiss();
                confirmListener.onConfirm(passwordInput.getPasswordString(), TransferPasswordDialog.this);
                break;
            case R.id.btn_dialog_pwd_title:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface PasswordConfirmListener {
        void onConfirm(String pwd, TransferPasswordDialog dialog);
    }

    public static TransferPasswordDialog create(Activity context, PasswordConfirmListener listener) {
        TransferPasswordDialog confirmationDialog = new TransferPasswordDialog(context);
        confirmationDialog.listener = listener;
        confirmationDialog.show();
        return confirmationDialog;
    }

    /**
     * Blank content hides the label. Up to 16 characters uses size 24 and 17 to 20 uses 20, so an
     * 18-character string gets 20; longer text keeps the layout's size.
     */
    private void setContentText(String content){
        TextView contentTextView = dialog.findViewById(R.id.contentTv);
        if (contentTextView == null) return;
        if (StringUtils.isBlank(content)) {
            contentTextView.setVisibility(View.GONE);
        } else {
            contentTextView.setVisibility(View.VISIBLE);
            contentTextView.setText(content);
            if (content.length() <= 16) {
                contentTextView.setTextSize(24f);
            } else if (content.length() <= 20) {
                contentTextView.setTextSize(20f);
            }
        }
    }

    /**
     * Same set-up as the single-argument constructor, plus the label text applied after the views
     * are found.
     */
    public TransferPasswordDialog(Activity context,String userGoldQuotaResponse) {
        super(context);
        this.activity = context;
        initViews();
        setContentText(userGoldQuotaResponse);
    }

    public static TransferPasswordDialog createWithContent(Activity context, String content, PasswordConfirmListener listener) {
        TransferPasswordDialog confirmationDialog = new TransferPasswordDialog(context, content);
        confirmationDialog.listener = listener;
        confirmationDialog.show();
        return confirmationDialog;
    }

    /**
     * A null message changes nothing, but an empty one still clears the password. Clearing fires
     * the watcher with length 0, so passwordSent becomes false and the confirm button works again.
     */
    public void showError(String info) {
        if(info==null) return;
        if(errorText!=null) errorText.setText(info);

        if(passwordInput!=null) {
            passwordInput.clearPassword();
            passwordInput.requestFocus();
            passwordInput.setSelection(0);
            showKeyboard();
        }
    }

    @Override
    public void dismiss() {
        // Clearing the activity and listener means the dialog no longer holds them after closing,
        // so any code that needs the listener afterwards must copy it first, as onClick does.
        InputMethodUtil.hideKeyboard(passwordInput);
        this.activity = null;
        this.listener = null;
        super.dismiss();
    }
}
