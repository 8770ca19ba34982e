/*
 * A full-screen popup for choosing a trading pair. It inflates a layout whose two fragments are
 * then found in the host activity's FragmentManager. showPopup finds the category that holds the
 * current code, fills both lists and shows the window. Choosing a category refills the pair list.
 * Choosing a pair stores it as the current code, dismisses the popup and passes value and title to
 * the caller's callback.
 */
package app.webshare;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alpha.exmt.activity.trade.TradeProductCategoryListFragment;
import com.alpha.exmt.activity.trade.TradeProductDetailListFragment;
import com.alpha.exmt.dao.trade.ProductDetailEntity;
import com.alpha.exmt.dao.trade.TabSymbolsEntity;
import com.apzx.epzx.R;

import app.common.generic.ResultCallback;

import java.util.List;

/**
 * 交易对选择弹窗：左侧为分类列表，右侧为该分类下的交易对列表，选中后回调交易对代码与名称
 */
public class SelectPopupWindow extends PopupWindow {
    private Context context;
    private View anchorView;
    private List<TabSymbolsEntity> tabs;
    private String code;
    private ResultCallback<String> callback;
    private TradeProductCategoryListFragment categoryFragment;
    private TradeProductDetailListFragment detailFragment;

    public SelectPopupWindow(Context context, View anchorView, List<TabSymbolsEntity> tabs, String code, ResultCallback<String> callback) {
        this.context = context;
        this.anchorView = anchorView;
        this.tabs = tabs;
        this.code = code;
        this.callback = callback;
        initView();
    }

    private void initView() {
        // Inflation comes first because the lookups below search the activity's FragmentManager,
        // so the fragments must be added there by the time they run.
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_select_product, null);
        // 分类与交易对列表由布局中的 fragment 提供
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        categoryFragment = (TradeProductCategoryListFragment) fragmentManager.findFragmentById(R.id.categoryFragment);
        detailFragment = (TradeProductDetailListFragment) fragmentManager.findFragmentById(R.id.detailFragment);
        detailFragment.setClickListener(new ResultCallback<String>() {
            @Override
            public void onSelected(String value, String title) {
                // Storing the pick means later category switches show the new code as current.
                code = value;
                dismiss();
                if (callback != null) {
                    callback.onSelected(value, title);
                }
            }
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take key events such as back. With a background set, a touch
        // outside dismisses it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * 显示弹窗，并选中 code 所在的分类
     */
    public void showPopup(String code) {
        this.code = code;
        // Null or empty tabs skip filling the lists, but the popup is still shown.
        if (tabs != null && tabs.size() > 0) {
            int selectedIndex = 0;
            for (int i = 0; i < tabs.size(); i++) {
                if (tabs.get(i).list == null) continue;
                for (ProductDetailEntity product : tabs.get(i).list) {
                    // If several categories hold the code, the last one wins. With no match, the
                    // first category (index 0) is selected.
                    if (product != null && product.symbol != null && product.symbol.equals(code)) {
                        selectedIndex = i;
                    }
                }
            }
            categoryFragment.setData(tabs, selectedIndex, new ResultCallback<Integer>() {
                @Override
                public void onResult(Integer position) {
                    // Reads the field rather than the method parameter, so a switch after a pick
                    // uses the latest code.
                    detailFragment.setData(tabs.get(position).list, SelectPopupWindow.this.code);
                }
            });
            // Fills the pair list for the preselected category straight away, without waiting for
            // a category click.
            detailFragment.setData(tabs.get(selectedIndex).list, code);
        }
        // BOTTOM places the popup in the anchor's window; at MATCH_PARENT size it covers that
        // window.
        showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }
}
