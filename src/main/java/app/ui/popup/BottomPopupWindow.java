/*
 * Full-screen popup shown at the bottom of a parent view and kept as one shared instance.
 * getInstance creates it again whenever the context or parent changes. showPopup sets a
 * translucent background, animation, focus and outside touch on that shared instance, then shows
 * it.
 */
package app.ui.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.apzx.epzx.R;

public class BottomPopupWindow extends PopupWindow {
    /**
     * volatile makes a newly built instance fully visible to other threads that read it outside
     * the synchronized block.
     */
    public static volatile BottomPopupWindow instance;
    public Context context;
    public View contentView;
    public ViewGroup parent;

    public BottomPopupWindow(Context context, ViewGroup parent, View contentView) {
        // Both dimensions match the parent, so the translucent background covers the whole area
        // behind the content.
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.contentView = contentView;
        this.context = context;
        this.parent = parent;
    }

    //雙重檢查鎖定的單例，在第一次呼叫或 context、parent 改變時建立
    public static BottomPopupWindow getInstance(Context context, ViewGroup parent, View contentView) {
        // The instance is rebuilt when the context or parent changes; later calls with the same
        // context and parent return that instance and ignore the content view.
        if(instance == null || instance.context != context || instance.parent != parent) {
            synchronized (BottomPopupWindow.class) {
                if(instance == null || instance.context != context || instance.parent != parent) {
                    instance = new BottomPopupWindow(context, parent, contentView);
                }
            }
        }
        return instance;
    }

    private void configureAndShow(){
        instance.setBackgroundDrawable(context.getResources().getDrawable(R.color.graytrans));
        instance.setAnimationStyle(R.style.PopupAnimation);
        // Being focusable lets the popup take back presses. With a background set, outside touches
        // dismiss it.
        instance.setFocusable(true);
        instance.setOutsideTouchable(true);
        instance.update();
        // Anchored to the parent's window at bottom center with no offset.
        instance.showAtLocation(parent, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    public void showPopup(){
        configureAndShow();
    }

    public void closePopup(){
        // Dismisses whichever popup is currently stored in the shared field.
        instance.dismiss();
    }
}
