/*
 * Dialog for moving an amount of one coin between the wallet account and the hengjiu account, with
 * the direction set by TransferType. The constructor fills the direction labels, the available
 * balance and both coin-name labels. Confirm validates the typed amount against the balance before
 * dismissing and passing the raw string to the listener. create assigns the listener and shows the
 * dialog.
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

import com.alpha.exmt.widget.GeneralMyCombinEdit;
import com.apzx.epzx.R;

import app.util.StringUtils;
import app.util.ToastUtils;

public class TransferDialog extends BaseDialog implements View.OnClickListener {

    public TextView fromTv, toTv;
    public Activity activity;
    public TransferType type;
    public String available, coinName;
    public TextView availableTv;
    public TransferListener listener;
    public GeneralMyCombinEdit amountEdit;
    public Button confirmBtn;
    public ImageView closeIv;

    public TransferDialog(Activity context, TransferType type, String balance, String coinName) {
        super(context);
        // The same Activity serves as the base context and is also kept here for toasts and string
        // lookups.
        this.activity = context;
        this.type = type;
        this.available = balance;
        this.coinName = coinName;
        initViews();
    }

    private void initViews() {
        fromTv = dialog.findViewById(R.id.tv_from);
        toTv = dialog.findViewById(R.id.tv_to);
        // INTO shows hengjiu_account to wallet_account; OUT shows the reverse. type must not be
        // null, because a switch on a null enum throws NullPointerException.
        switch (type) {
            case OUT:
                setupOutLabels();
                break;
            case INTO:
                setupIntoLabels();
                break;
            default:
                break;
        }
        availableTv = dialog.findViewById(R.id.tv_coin_available);
        confirmBtn = dialog.findViewById(R.id.btn_confirm);
        closeIv = dialog.findViewById(R.id.btn_cancel);
        amountEdit = dialog.findViewById(R.id.gmce_transfer_amount);
        availableTv.setText(available);
        TextView coinNameBigTv = dialog.findViewById(R.id.coinNameBigTv);
        coinNameBigTv.setText(coinName);
        TextView coinNameLittleTv = dialog.findViewById(R.id.coinNameLittleTv);
        coinNameLittleTv.setText(coinName);

        closeIv.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    private void setupIntoLabels() {
        fromTv.setText(R.string.hengjiu_account);
        toTv.setText(R.string.wallet_account);
    }

    private void setupOutLabels() {
        fromTv.setText(R.string.wallet_account);
        toTv.setText(R.string.hengjiu_account);
    }

    @Override
    public int getLayoutRes() {
        return R.style.dialog;
    }

    @Override
    public View createContentView() {
        return LayoutInflater.from(context).inflate(R.layout.dialog_transfer_into, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;

            case R.id.btn_confirm:
                // With no activity there is no way to show a toast, so the click is ignored.
                if (activity == null) return;
                String amount = this.amountEdit.getEditContent();

                // Rejects blank input and input with a leading dot: ".5" is refused and "0.5"
                // passes on.
                if(amount.startsWith(".")||StringUtils.isBlank(amount)) {
                    ToastUtils.showLongOnUiThread(activity, context.getString(R.string.input_legal_num));
                    return;
                }

                Double amountDouble = 0d;
                Double avail = 0d;

                // A parse failure leaves the value that was not parsed at 0. An amount of "1e"
                // keeps both at 0 and is refused below. An unreadable balance with amount "5"
                // leaves avail at 0 and reports insufficient funds.
                try{
                    amountDouble = Double.parseDouble(amount);
                    avail = Double.parseDouble(available);
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }

                // Zero and negative values are refused; "0.00" parses to 0 and fails here.
                if (amountDouble <= 0) {
                    ToastUtils.showLongOnUiThread(activity, context.getString(R.string.input_legal_num));
                    return;
                }

                // Comparison uses doubles, and an equal amount passes: "10" against a balance of
                // "10" goes through.
                if (avail < amountDouble) {
                    ToastUtils.showShort(activity.getApplicationContext(), activity.getString(R.string.not_sufficient_funds));
                    return;
                }

                // The dialog closes first, and the listener then receives the typed string
                // unchanged, such as "5.50", not the parsed number. listener comes from create and
                // is not null-checked.
                dismiss();
                listener.onSuccess(amount);

                break;
            default:
                break;
        }
    }

    public static TransferDialog create(Activity context, String coinName, TransferType type, String balance, TransferListener listener) {
        TransferDialog confirmationDialog = new TransferDialog(context, type, balance, coinName);
        confirmationDialog.listener = listener;
        confirmationDialog.show();
        return confirmationDialog;
    }

    public enum TransferType {
        INTO,
        OUT
    }

    public interface TransferListener {
        void onSuccess(String amount);
    }

    public TextWatcher unusedWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };
}
