/*
 * Shows a non-looping wheel of strings in a bottom sheet and reports the index the user confirms.
 * The layout supplies the wheel, title, cancel and submit views. Selection changes are tracked in
 * a one-element array so the anonymous listeners can update it, and only submit passes that index
 * to the callback.
 */
package app.ui.picker;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.apzx.epzx.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.weigan.loopview.LoopView;

import app.common.generic.ResultCallback;
import app.util.StringUtils;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.List;

/**
 *  滚轮选择器
 */
public class WheelPickerDialog {

    /**
     *  弹起选择器
     */
    public static void showWheelPicker(Activity activity, List<String> items, String title, final ResultCallback<Integer> callback) {
        // A null list or activity shows nothing; an empty list still opens the sheet.
        if (items == null || activity == null) {
            return;
        }
        // Starts at 0, so confirming without scrolling reports the first item.
        final int[] index = {0};
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.layout_wheel, null);
        dialog.setContentView(view);
        LoopView loopView = view.findViewById(R.id.loopView);
        TextView cancelTv = view.findViewById(R.id.cancelTv);
        TextView submitTv = view.findViewById(R.id.submitTv);
        TextView titleTv = view.findViewById(R.id.titleTv);
        // A blank title clears the title view.
        titleTv.setText(StringUtils.isNotBlank(title) ? title : "");
        loopView.setItems(items);
        loopView.setInitPosition(index[0]);
        loopView.setTextSize(21);
        loopView.setNotLoop();
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                index[0] = i;
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null callback the submit button does nothing and the sheet stays open.
                if (callback != null) {
                    dialog.dismiss();
                    callback.onResult(index[0]);
                }
            }
        });
        dialog.show();
    }
}
