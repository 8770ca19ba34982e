/*
 * Shows a transfer amount with a cancel and a confirm button, and reports confirmation through a
 * SuccessCallback. create constructs the dialog, attaches the callback and shows it. The
 * constructor stores amount before calling bindViews, because binding copies it straight into the
 * amount text view.
 */
package app.dialog.transfer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.apzx.epzx.R;

/**
 * Description:转账
 */

public class TransferSuccessDialog extends BaseDialog {
    public String amount;

    public SuccessCallback callback;

    public static TransferSuccessDialog create(Context context, String amount, SuccessCallback callback) {
        TransferSuccessDialog dialog = new TransferSuccessDialog(context, amount);
        dialog.callback = callback;
        dialog.show();
        return dialog;
    }

    public TransferSuccessDialog(Context context, String amount) {
        super(context);
        this.amount = amount;
        bindViews();
    }

    public Button cancelButton;
    public Button confirmButton;

    private void bindViews() {
        TextView tv_amount = (TextView) dialog.findViewById(R.id.tv_transfer_amount);
        tv_amount.setText(amount);

        // Cancel only dismisses; the callback is not called on this path.
        cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Confirm is looked up by the btn_record id. On click the callback runs before the dialog
        // is dismissed, so a null callback throws and leaves the dialog open.
        confirmButton = (Button) dialog.findViewById(R.id.btn_record);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onSuccess("");
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.style.dialog;
    }

    @Override
    public View createContentView() {
        return LayoutInflater.from(context).inflate(R.layout.dialog_transfer_success, null);
    }

    public interface SuccessCallback {
        void onSuccess(String team);
    }
}
