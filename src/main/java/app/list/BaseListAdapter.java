/*
 * Turns a subclass's content rows into a RecyclerView adapter with an optional footer row. When
 * hasFooter is set, the footer always sits one past the content, at getItemCount() - 1, so content
 * positions stay 0 to getContentCount() - 1. getItemViewType, onCreateViewHolder and
 * onBindViewHolder all route that last position to FOOTER_VIEW_TYPE and FooterHolder. setHasFooter
 * flips the flag and notifies the RecyclerView.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.apzx.epzx.R;

import app.util.LogUtil;

public abstract class BaseListAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    /**
     * Content view types from getContentItemViewType must not equal 100, or a content row would be
     * built as a footer.
     */
    public static final int FOOTER_VIEW_TYPE = 100;
    public boolean hasFooter;
    public static final String TAG = "BaseListAdapter";

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        if (hasFooter && position == getItemCount() - 1) {
            // In a staggered grid the footer is stretched across all columns; other layout
            // managers are left alone.
            if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)
                ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
        }
        holder.bind(position);
    }

    public boolean isFooterPosition(int position) {
        return hasFooter && position == getItemCount() - 1;
    }

    /**
     * Always false here; FooterSpanSizeLookup asks it so subclasses can widen chosen content rows
     * in a grid.
     */
    public boolean isFullSpan(int position) {
        return false;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER_VIEW_TYPE)
            return createFooterHolder(parent);
        else
            return createItemHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasFooter && position == getItemCount() - 1)
            return FOOTER_VIEW_TYPE;
        else
            return getContentItemViewType(position);
    }

    public int getContentItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return getContentCount() + (hasFooter ? 1 : 0);

    }

    public abstract int getContentCount();

    public abstract ItemViewHolder createItemHolder(ViewGroup parent, int viewType);

    public ItemViewHolder createFooterHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_pull_to_refresh_footer, parent, false);
        return new FooterHolder(view);

    }

    public class FooterHolder extends ItemViewHolder {

        public FooterHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position) {
        }

        @Override
        public void onItemClick(View view, int position) {
        }
    }

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
        // The flag is set first so the count already includes or excludes the footer: with 5
        // content rows, adding notifies position 5 (count 6 minus 1) and removing notifies
        // position 5 (count now 5).
        if (hasFooter)
            notifyItemInserted(getItemCount() - 1);
        else {
            LogUtil.logDebugWithPrefix(TAG, "notifyItemRemoved");
            notifyItemRemoved(getItemCount());
        }
    }
}
