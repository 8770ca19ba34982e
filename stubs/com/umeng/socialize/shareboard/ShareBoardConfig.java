// Stand-in for the Umeng share SDK (not served): look of the share board.
package com.umeng.socialize.shareboard;

import android.widget.PopupWindow;

public class ShareBoardConfig {

    private String titleText;
    private boolean indicatorVisibility;
    private String cancelButtonText;
    private PopupWindow.OnDismissListener onDismissListener;

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setIndicatorVisibility(boolean visible) {
        this.indicatorVisibility = visible;
    }

    public void setCancelButtonText(String cancelButtonText) {
        this.cancelButtonText = cancelButtonText;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    public PopupWindow.OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }
}
