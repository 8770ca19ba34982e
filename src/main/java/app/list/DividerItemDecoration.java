/*
 * Draws a drawable as a separator between RecyclerView items, stacked vertically or laid side by
 * side. getItemOffsets reserves the drawable's intrinsic height above, or width to the left of,
 * every item but the first. onDraw paints the drawable into that gap for each attached child. Both
 * skip all work when divider is null.
 */
package app.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Only LinearLayout.VERTICAL and LinearLayout.HORIZONTAL are handled; any other value gives no
     * offsets and no drawing.
     */
    public int orientation = LinearLayout.VERTICAL;
    public Drawable divider;

    public DividerItemDecoration(Context context, int drawableRes) {
        divider = context.getResources().getDrawable(drawableRes);
    }

    public DividerItemDecoration(Context context, int drawableRes, int orientation) {
        divider = context.getResources().getDrawable(drawableRes);
        this.orientation = orientation;
    }

    public DividerItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // Position 0 gets no gap, and a view with no adapter position (-1, as while it is being
        // removed) is skipped too.
        if (childAdapterPosition < 1) {
            return;
        }
        if (orientation == LinearLayout.VERTICAL) {
            outRect.top = divider.getIntrinsicHeight();
        } else if (orientation == LinearLayout.HORIZONTAL) {
            outRect.left = divider.getIntrinsicWidth();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int childCount = parent.getChildCount();
        if (orientation == LinearLayout.VERTICAL) {
            int dividerLeft = 0;
            int dividerRight = parent.getWidth();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Inset on the left by both the parent's and the child's left padding; the right
                // edge is the full RecyclerView width.
                dividerLeft = parent.getPaddingLeft() + child.getPaddingLeft();
                // The divider ends just above the child's top margin and extends up by the
                // intrinsic height: child top 200, margin 8, height 2 gives bounds 190 to 192.
                int dividerBottom = child.getTop() - params.topMargin;
                int dividerTop = dividerBottom - divider.getIntrinsicHeight();
                divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
                divider.draw(c);
            }
        } else if (orientation == LinearLayout.HORIZONTAL) {
            int dividerTop = 0;
            int dividerBottom = 0;

            for (int i = 0; i < childCount; i++) {
                // The vertical extent runs from the combined top paddings down to the child's
                // height shifted by the parent's top padding.
                dividerTop = parent.getPaddingTop() + parent.getChildAt(i).getPaddingTop();
                dividerBottom = parent.getChildAt(i).getHeight() + parent.getPaddingTop();
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Mirrors the vertical case: the strip ends at the child's left edge minus its
                // left margin, e.g. left 300, margin 0, width 4 gives 296 to 300.
                int dividerRight = child.getLeft() - params.leftMargin;
                int dividerLeft = dividerRight - divider.getIntrinsicWidth();
                divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
                divider.draw(c);
            }
        }
    }
}
