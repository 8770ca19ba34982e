/*
 * PopupWindow subclass that, when shown as a drop-down, briefly marks the host activity's window
 * FLAG_NOT_FOCUSABLE. It then shows the popup, applies hide-navigation system UI flags and clears
 * the flag again. context must be an Activity, because showAsDropDown casts it to reach its
 * Window.
 */
package app.webshare;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class FullScreenPopupWindow extends PopupWindow {

    private Context context;

    public FullScreenPopupWindow(Context context, View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        this.context = context;
    }

    private void setFullscreenFlag(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    private void clearFullscreenFlag(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Sets SYSTEM_UI_FLAG_HIDE_NAVIGATION now and installs a listener. On every system UI
     * visibility change, that listener reapplies a fixed value: 1799, or 5894 on KitKat and later.
     * The listener replaces any earlier one set on the decor view.
     */
    public void keepImmersive(final Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                int value = 1799;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    value = 5894;
                }
                window.getDecorView().setSystemUiVisibility(value);
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // The flag is set before super.showAsDropDown and cleared only after keepImmersive, so the
        // activity window stays non-focusable while the popup attaches and the UI flags are
        // applied.
        Window window = ((Activity) context).getWindow();
        setFullscreenFlag(window);
        super.showAsDropDown(anchor, xoff, yoff);
        keepImmersive(window);
        clearFullscreenFlag(window);
    }
}
