/*
 * Shows a fixed, non-cancelable notice whose text is HTML, with a cancel control and a confirm
 * button. create builds the dialog, stores the listener and shows it. Confirm dismisses the dialog
 * first and then calls the listener.
 */
package app.dialog.transfer;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.apzx.epzx.R;

public class DonateCoinDialog extends BaseDialog implements View.OnClickListener {

    public ImageView closeView;
    public Button confirmBtn;
    public DonateListener listener;

    public DonateCoinDialog(Context context, String withdraw) {
        super(context);
        initViews(withdraw);
    }

    @Override
    public int getLayoutRes() {
        return R.style.dialog;
    }

    @Override
    public View createContentView() {
        return LayoutInflater.from(context).inflate(R.layout.dialog_donate_coin, null);
    }

    @Override
    public void onClick(View view) {
        // Both controls share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;

            case R.id.btn_Get:
                // The dialog is dismissed before onConfirm runs. listener is assigned only in
                // create, so a dialog built through the constructor must have it set before
                // confirm is clicked.
                dismiss();
                listener.onConfirm();
                break;

            default:
                break;
        }
    }

    private void initViews(String withdraw) {
        closeView = dialog.findViewById(R.id.btn_cancel);
        closeView.setOnClickListener(this);
        confirmBtn = dialog.findViewById(R.id.btn_Get);
        TextView contentTv = dialog.findViewById(R.id.contentTv);
        // contentTv may be missing from the layout. When it exists, Html.fromHtml renders withdraw
        // as markup instead of literal text.
        if(contentTv != null)
            contentTv.setText(Html.fromHtml(withdraw));
        // With cancel disabled, back presses and outside touches do not close the dialog; only the
        // two controls do.
        setCancelable(false);
        confirmBtn.setOnClickListener(this);
    }

    public static DonateCoinDialog create(Context context,String withdraw, DonateListener listener){
        DonateCoinDialog donateCoinDialog = new DonateCoinDialog(context,withdraw);
        donateCoinDialog.listener = listener;
        donateCoinDialog.show();
        return donateCoinDialog;
    }

    public interface DonateListener {
        void onConfirm();
    }
}
