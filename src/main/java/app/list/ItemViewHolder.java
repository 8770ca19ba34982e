/*
 * Base holder that routes its row's clicks and long clicks to subclass hooks with the current
 * adapter position, and hides the soft keyboard whenever the row is touched; subclasses fill the
 * row in bind.
 */
package app.list;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.InputMethodUtil;

public abstract class ItemViewHolder extends RecyclerView.ViewHolder {


    public ItemViewHolder(final View itemView) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed, so handlers may receive -1.
                onItemClick(view, getAdapterPosition());
            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onItemLongClick(view, getAdapterPosition());
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        //触摸该条目时，关闭软键盘
        itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodUtil.hideKeyboard(v);
                // Returning false lets the touch go on to click and long-click handling.
                return false;
            }
        });
    }

    public abstract void bind(int position);

    public abstract void onItemClick(View view, int position);

    public void onItemLongClick(View view, int position) {
    }
}
