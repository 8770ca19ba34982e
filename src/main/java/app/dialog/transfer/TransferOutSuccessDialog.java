/*
 * Shows a two-button dialog after a transfer out and hands the user's choice to a caller's
 * Listener. create builds the dialog, attaches the listener and shows it. The constructor makes
 * this class the click handler of both buttons. onClick dismisses the dialog before calling the
 * listener method for the clicked id.
 */
package app.dialog.transfer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.apzx.epzx.R;

public class TransferOutSuccessDialog extends BaseDialog implements View.OnClickListener {
    public interface Listener {
        void onCurrentPageClick();
        void onRecordClick();
    }

    public Button currentPageButton;
    public Button recordButton;

    public Listener listener;

    public static TransferOutSuccessDialog create(Context context, Listener listener) {
        TransferOutSuccessDialog dialog = new TransferOutSuccessDialog(context);
        dialog.listener = listener;
        dialog.show();
        return dialog;
    }

    public TransferOutSuccessDialog(Context context) {
        super(context);

        bindButtons();
    }

    /**
     * Called from the constructor right after super(context), so dialog must already hold the
     * inflated layout here.
     */
    private void bindButtons() {
        currentPageButton = (Button) dialog.findViewById(R.id.btn_current_page);
        currentPageButton.setOnClickListener(this);

        recordButton = (Button) dialog.findViewById(R.id.btn_record);
        recordButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutRes() {
        return R.style.dialog;
    }

    @Override
    public View createContentView() {
        return LayoutInflater.from(context).inflate(R.layout.dialog_transfer_out_success, null);
    }

    @Override
    public void onClick(View v) {
        // If listener is still null, either button throws NullPointerException after the dialog
        // has already been dismissed.
        switch (v.getId()) {
            case R.id.btn_current_page:
                dismiss();
                listener.onCurrentPageClick();
                break;
            case R.id.btn_record:
                dismiss();
                listener.onRecordClick();
                break;
        }
    }
}
