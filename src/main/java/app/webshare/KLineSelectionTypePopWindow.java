/*
 * Drop-down list of four fixed k-line periods, each pairing a string resource name with a time
 * scope string ("1", "15", "10080", "43200"). populateItems() inflates one row per entry and hides
 * the separator on the last row. A tap on a row passes that entry to callback.onResult() and then
 * hides the popup. Any dismissal of the popup, including the one a row tap causes, calls
 * callback.onDismiss() when callback is set.
 */
package app.webshare;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alpha.exmt.dao.kline.KLineTypeEntity;
import com.apzx.epzx.R;

import app.util.LogUtil;
import app.util.StringUtils;
import app.common.generic.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class KLineSelectionTypePopWindow {
    private static final String TAG = "KLineSelectionTypePopWindow";
    private PopupWindow popupWindow;
    private View contentView;
    private View anchorView;
    private Context context;
    private LinearLayout container;
    /**
     * Filled in the constructor before initView(), because populateItems() builds one row per
     * element, in this order.
     */
    private List<KLineTypeEntity> types = new ArrayList<>();
    private CardView cardView;
    private ResultCallback<KLineTypeEntity> callback;

    /**
     * Row taps call callback.onResult without a null check, while the dismiss listener does check
     * for null.
     */
    public KLineSelectionTypePopWindow(final Context context, View anchorView, ResultCallback<KLineTypeEntity> callback) {
        this.context = context;
        this.anchorView = anchorView;

        types.add(new KLineTypeEntity(context.getString(R.string.one_m), "1"));
        types.add(new KLineTypeEntity(context.getString(R.string.fifteen_m), "15"));
        types.add(new KLineTypeEntity(context.getString(R.string.week_k), "10080"));
        types.add(new KLineTypeEntity(context.getString(R.string.month_k), "43200"));
        this.callback = callback;
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_kline_selection_type, null, false);
        // The final false leaves the popup non-focusable, so it does not take key focus from the
        // window beneath it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);

        populateItems(contentView);
    }


    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    private void populateItems(View view) {

        cardView = view.findViewById(R.id.cardView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10);
        }
        container = view.findViewById(R.id.containerLl);
        // types 不为空时才进行数据填充
        if (null != types) {
            // Each row is a fresh inflation of item_trade_history_type. With four types, the row
            // at index 3 (size - 1) has its lineView separator removed, so no line trails the
            // list.
            for (int i = 0; i < types.size(); i++) {
                final KLineTypeEntity entity = types.get(i);

                View itemView = LayoutInflater.from(context).inflate(R.layout.item_trade_history_type, null);
                LinearLayout contentLl = itemView.findViewById(R.id.contentLl);
                TextView contentTv = itemView.findViewById(R.id.contentTv);

                if (i == types.size() - 1) {
                    itemView.findViewById(R.id.lineView).setVisibility(View.GONE);
                }

                // 1.填充周期名称
                if (null != entity && StringUtils.isNotBlank(entity.getName()) && (StringUtils.isNotBlank(entity.getTimeScope()))) {
                    contentTv.setText(entity.getName());
                }

                // 2.添加item的点击回调
                contentLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 回调选中的周期类型
                        callback.onResult(entity);
                        hide();
                    }
                });

                // Rows are appended in list order, so the container shows the periods top to
                // bottom as added in the constructor.
                container.addView(itemView);
            }
        }

        // 3.设置popdismiss的回调监听（当点击popItem或者点击外部时可以进行相关联的操作）
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (null != callback) {
                    LogUtil.logDebugWithPrefix(TAG, "弹窗关闭");
                    callback.onDismiss();
                }
            }
        });

    }

    /**
     * 显示在依附的控件的正下方
     */
    public void showBelow() {

        // Zero offsets place the popup's top-left corner at the anchor's bottom-left corner.
        popupWindow.showAsDropDown(anchorView, 0, 0);
    }

    /**
     * 隐藏弹窗
     */
    public void hide() {
        // Guarded so hide() is a no-op when the popup is not showing.
        if (popupWindow.isShowing()) {

            popupWindow.dismiss();
        }
    }
}
