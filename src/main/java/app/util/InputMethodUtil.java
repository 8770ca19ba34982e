/*
 * Shows, hides or toggles the soft keyboard for a view through the system InputMethodManager, and
 * returns quietly when the service is unavailable.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 屏幕输入工具
 */
public class InputMethodUtil {

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Hiding is keyed on the view's window token, so any view in the same window can be
        // passed. A flag of 0 adds no extra conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    public static void showKeyboard(View view) {
        InputMethodManager imm;
        // From API 23 the service is looked up by class; older versions look it up by name and
        // cast the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            imm = view.getContext().getSystemService(InputMethodManager.class);
        } else {
            imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        if (imm == null) {
            return;
        }
        // Focus is requested first because the input method shows for the focused view.
        view.requestFocus();
        imm.showSoftInput(view, 0);
    }

    public static void toggleKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null == imm) {
            return;
        }
        // Flips the current keyboard state, so two calls in a row return it to where it started.
        imm.toggleSoftInput(0, 0);
    }

}
