/*
 * Collects a fund password while showing the coin name and amount that create puts into two
 * labels. A watcher on the password input reports the password and dismisses the dialog once six
 * or more characters are in. The close icon dismisses without reporting anything.
 */
package app.dialog.transfer;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alpha.exmt.widget.PayPsdInputView;
import com.apzx.epzx.R;

public class FundPwdDialog extends BaseDialog {

    public PayPsdInputView passwordInput;
    public ImageView closeView;
    public TextView amountTv, coinNameTv;
    public PasswordListener listener;

    public FundPwdDialog(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        closeView = dialog.findViewById(R.id.btn_dialog_pwd_title);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        amountTv = dialog.findViewById(R.id.tv_dialog_coin_amount);//提幣數量
        coinNameTv = dialog.findViewById(R.id.tv_dialog_coin_name);//提幣幣種

        passwordInput = dialog.findViewById(R.id.psi_password);
        passwordInput.addTextChangedListener(passwordWatcher);
        // post runs after the input is attached. toggleSoftInput flips the keyboard, so it opens a
        // hidden keyboard but would close one already showing.
        passwordInput.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm;
                // API 23 and later can fetch the service by class; older levels use the string key
                // and a cast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    imm = context.getSystemService(InputMethodManager.class);
                } else {
                    imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }

    /**
     * This initializer runs after super returns and before the constructor body, so the watcher
     * already exists when initViews registers it.
     */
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

            // Every edit is checked. At six or more characters the listener, when one is set, gets
            // the password and the dialog closes; below that nothing happens.
            if (passwordInput.length() >= 6) {
                if (listener != null) {
                    listener.onSuccess(passwordInput.getPasswordString());
                }

                dismiss();
            }
        }
    };

    @Override
    public View createContentView() {
        return LayoutInflater.from(context).inflate(R.layout.dialog_fund_pwd, null);
    }

    @Override
    public int getLayoutRes() {
        // Returns 0, so BaseDialog creates the dialog with the default theme.
        return 0;
    }

    public static FundPwdDialog create(Context context, String coinName, String withdrawAmount, PasswordListener listener) {
        FundPwdDialog fundPwdDialog = new FundPwdDialog(context);
        // Labels are filled after the constructor has located them and before show, so they are
        // never shown empty.
        fundPwdDialog.coinNameTv.setText(coinName);
        fundPwdDialog.amountTv.setText(withdrawAmount);
        fundPwdDialog.listener = listener;
        fundPwdDialog.show();
        return fundPwdDialog;
    }

    public interface PasswordListener {
        void onSuccess(String password);
    }
}
