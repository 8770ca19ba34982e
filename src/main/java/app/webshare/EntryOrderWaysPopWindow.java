/*
 * Wraps a drop-down PopupWindow that offers two order choices and reports the pick as an integer.
 * The constructor inflates the layout and binds the two text views. showBelow() records which
 * option is current, recolours both views and opens the popup under the anchor. Tapping
 * limitPriceTv sends 0 and tapping holdDamageTv sends 1 through listener.onSuccess, and then
 * hide() dismisses the popup.
 */
package app.webshare;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.apzx.epzx.R;

import app.common.generic.ResultCallback;

public class EntryOrderWaysPopWindow {
    private static final String TAG = "EntryOrderWaysPopWindow";
    private PopupWindow popupWindow;
    private View contentView;
    private View anchorView;
    private Context context;
    private CardView cardView;
    private TextView limitPriceTv;
    private TextView holdDamageTv;
    private ResultCallback<Integer> listener;

    /**
     * true highlights limitPriceTv and false highlights holdDamageTv; refreshColors() reads it, so
     * it must be assigned before that call.
     */
    private boolean firstSelected = true;

    /**
     * listener is called on each tap without a null check, so it must be non-null.
     */
    public EntryOrderWaysPopWindow(Context context, View anchorView, boolean firstSelected, ResultCallback listener) {
        this.context = context;
        this.anchorView = anchorView;
        this.firstSelected = firstSelected;
        this.listener = listener;
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_entry_order_ways, null, false);
        // The final true makes the popup focusable, and wrap sizes let the card define its own
        // bounds.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);

        bindViews(contentView);
    }

    /**
     * The two views always get opposite colour pairs. The selected one gets blue text on light
     * blue, and the other gets gray text on white.
     */
    private void refreshColors() {
        limitPriceTv.setTextColor(ContextCompat.getColor(context, firstSelected ? R.color.mt_text_blue : R.color.mt_text_gray));
        limitPriceTv.setBackgroundColor(ContextCompat.getColor(context, firstSelected ? R.color.mt_bg_light_blue : R.color.white));
        holdDamageTv.setTextColor(ContextCompat.getColor(context, firstSelected ? R.color.mt_text_gray : R.color.mt_text_blue));
        holdDamageTv.setBackgroundColor(ContextCompat.getColor(context, firstSelected ? R.color.white : R.color.mt_bg_light_blue));

    }


    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    private void bindViews(View view) {

        cardView = view.findViewById(R.id.cardView);
        // setElevation exists only from API 21, so older devices keep the card's default shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10);
        }
        limitPriceTv = view.findViewById(R.id.limitPriceTv);
        holdDamageTv = view.findViewById(R.id.holdDamageTv);

        refreshColors();

        limitPriceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before hide(), so the listener sees the popup still showing.
                listener.onSuccess(0);
                hide();
            }
        });

        holdDamageTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSuccess(1);
                hide();
            }
        });

    }


    /**
     * 显示在依附的控件的正下方
     */
    public void showBelow(boolean firstSelected) {
        // This overrides the constructor's value, so each opening reflects the caller's current
        // choice rather than the one from construction.
        this.firstSelected = firstSelected;
        refreshColors();

        popupWindow.showAsDropDown(anchorView, 0, 0);
    }

    /**
     * 隐藏弹窗
     */
    public void hide() {
        // Guarded by isShowing(), so a second hide() call does nothing.
        if (popupWindow.isShowing()) {
            contentView = null;
            popupWindow.dismiss();
        }
    }
}
