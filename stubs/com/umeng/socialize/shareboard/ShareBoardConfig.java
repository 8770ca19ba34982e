// Stands in for the Umeng share SDK's share board settings.
package com.umeng.socialize.shareboard;

import android.widget.PopupWindow;

public class ShareBoardConfig {

    public void setTitleText(String title) {
    }

    public void setIndicatorVisibility(boolean visible) {
    }

    public void setCancelButtonText(String text) {
    }

    /**
     * The listener is dropped in this stub and never fires; Umeng calls it when the share board
     * closes.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
    }
}
