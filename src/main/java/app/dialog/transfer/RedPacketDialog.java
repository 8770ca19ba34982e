/*
 * Red-packet dialog that shows a message sized to its length, with a close icon and a send button
 * that fires a callback. Outside touches do not close it. Its window is set to a fixed 260 by 340
 * dp with a rounded background each time it gains focus.
 */
package app.dialog.transfer;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.apzx.epzx.R;
import com.rey.material.widget.Button;

import app.util.DisplayUtil;
import app.util.StringUtils;
import app.common.generic.ResultCallback;

public class RedPacketDialog extends Dialog {
    public static final String TAG = "RedPacketDialog";
    public final Context context;

    public String content;
    public ResultCallback<Integer> sendCallback;
    public ImageView closeIv;
    public Button sendButton;

    public RedPacketDialog(Context context, String content,
                           ResultCallback<Integer> callback) {
        super(context);
        this.context = context;
        this.content = content;
        this.sendCallback= callback;
        // Outside touches are ignored; the back key can still cancel because cancelable keeps its
        // default.
        setCanceledOnTouchOutside(false);
        setupViews();
    }

    private void setupViews() {
        if(context==null){
            dismiss();
            return;
        }
        View rootView = View.inflate(context, R.layout.widget_dialog_red_packet, null);
        closeIv = rootView.findViewById(R.id.crossIv);
        setContentView(rootView);
        TextView contentTv = rootView.findViewById(R.id.contentTv);
        // Text size falls as length grows: up to 9 characters 42, 10 to 11 gives 36, 12 to 14
        // gives 28, longer gives 22. A 10-character string gets 36. Blank content leaves the
        // layout's text and size unchanged.
        if (StringUtils.isNotBlank(content)) {
            if (content.length() <= 9) {
                contentTv.setTextSize(42f);
            } else if (content.length() <= 11) {
                contentTv.setTextSize(36f);
            } else if (content.length() <= 14) {
                contentTv.setTextSize(28f);
            } else {
                contentTv.setTextSize(22f);
            }
            contentTv.setText(content);
        }
        sendButton = rootView.findViewById(R.id.sendToFriendsBtn);
        bindListeners();

    }

    private void adjustWindow() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // dp2px turns the fixed dp sizes into pixels for this device.
        lp.width = DisplayUtil.dp2px(getContext(), 260f);
        lp.height = DisplayUtil.dp2px(getContext(), 340f);
        dialogWindow.setAttributes(lp);
        this.getWindow().setBackgroundDrawableResource(
                R.drawable.widget_dialog_round_corner);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus) {
            return;
        }
        adjustWindow();
    }

    private void bindListeners() {
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending does not dismiss the dialog; it closes only through the cross icon or a
                // cancel.
                sendCallback.onComplete();
            }
        });

    }

}
