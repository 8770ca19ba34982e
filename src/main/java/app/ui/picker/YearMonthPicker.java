/*
 * Offers every month from January 2019 through the current month in a bottom-sheet wheel and
 * returns the confirmed label. The list is built first and the initial position is chosen from
 * cleardDate. The submit listener then reads the wheel's selected position back into the same
 * list.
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class YearMonthPicker {

    /**
     *  弹起月年选择器
     */
    public static void showYearMonthPicker(Activity activity, String cleardDate, final ResultCallback<String> callback) {
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.layout_wheel, null);
        dialog.setContentView(view);
        final LoopView finLoopView = view.findViewById(R.id.loopView);
        TextView cancelTv = view.findViewById(R.id.cancelTv);

        final List<String> items = new ArrayList<>();
        int endYear = 2019;
        int endMonth = 1;
        // cleardDate is matched as the year followed by a two-digit month, so "201903" selects
        // index 2. A non-blank value that matches nothing leaves index 0.
        int lastIndex = 0;
        Calendar cal = Calendar.getInstance();
        int curYear = cal.get(Calendar.YEAR);
        int curMonth = cal.get(Calendar.MONTH) + 1;
        // Labels read like 2019年01月; in March 2020 the list holds 15 entries.
        for (int i = endYear; i <= curYear; i++) {
            for (int j = endMonth; j <= 12; j++) {
                String mStr = j < 10 ? "0" + j : "" + j;
                items.add(i + "年" + mStr + "月");
                if ((i + mStr).equals(cleardDate)) {
                    lastIndex = items.size() - 1;
                }
                // Stops at the current month; since that is also the last year, the outer loop
                // ends too.
                if (i == curYear && j == curMonth) {
                    break;
                }
            }
        }
        // With no previous value the wheel opens on the current month.
        if (StringUtils.isBlank(cleardDate) && items.size() > 0) {
            lastIndex = items.size() - 1;
        }
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView submitTv = view.findViewById(R.id.submitTv);
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int sindex = finLoopView.getSelectedItem();
                // The callback gets the full label, not the compact form used for matching.
                String ttt = items.get(sindex);
                callback.onResult(ttt);
                dialog.dismiss();
            }
        });
        finLoopView.setItems(items);
        finLoopView.setInitPosition(lastIndex);
        finLoopView.setTextSize(21);
        finLoopView.setNotLoop();
        dialog.show();
    }
}
