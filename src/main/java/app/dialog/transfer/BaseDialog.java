/*
 * Shared base for the transfer dialogs: the constructor builds an android.app.Dialog, takes a
 * theme from getLayoutRes and a view from createContentView, and stretches that view to the
 * display width. Subclasses look up their widgets through the public dialog field once super
 * returns. show, dismiss, setCancelable and setOnDismissListener forward to that dialog.
 */
package app.dialog.transfer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class BaseDialog {

    public Dialog dialog;
    public Display display;
    public Context context;

    public BaseDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

        // getLayoutRes is used as a theme id, and 0 means the default theme. Both abstract methods
        // run inside this constructor, before any subclass field initializer or constructor body,
        // so they may rely only on base fields such as context.
        if (getLayoutRes() == 0) { // 未指定主题
            dialog = new Dialog(context);
        } else {
            dialog = new Dialog(context, getLayoutRes());
        }
        // 设置大小
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(display.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = createContentView();
        contentView.setLayoutParams(layoutParams);
        dialog.setContentView(contentView, layoutParams);
        // The keyboard stays hidden when the window first takes focus, so each subclass opens it
        // itself if it needs it.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    /**
     * 设置是否能够取消
     *
     * @param isCancel
     */
    public BaseDialog setCancelable(boolean isCancel) {
        dialog.setCancelable(isCancel);
        return this;
    }

    public abstract int getLayoutRes();

    public abstract View createContentView();

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public BaseDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }
}
