/*
 * Callback that reports a selected item's view and its data.
 */
package app.ui.callback;

import android.view.View;

/**
 * Describe : Item选中回掉
 */
public interface ItemSelectedCallback<T> {
    void onItemSelected(View view, T data);
}
