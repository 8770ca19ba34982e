/*
 * Shows order-book depth rows in a list: each row holds a 1-based row number, a price, an amount
 * and a progress bar, all taken from one DepthEntity. refreshData swaps in new rows and asks the
 * list to redraw. getView fills rows, reusing recycled views through a ViewHolder kept in the
 * view's tag.
 */
package app.market.depth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alpha.exmt.dao.kline.depth.DepthEntity;
import com.apzx.epzx.R;

import app.ui.adapter.BaseListAdapter;
import app.util.LogUtil;

import java.util.List;

/**
 * 深度的适配器
 *
 */
public class DepthListViewAdapter extends BaseListAdapter<DepthEntity> {
    public final static String TAG = "DepthListViewAdapter";
    /**
     * Row layout resource; getView draws nothing unless this is positive.
     */
    public int layoutResId = 0;

    /**
     * Replaces the rows and redraws the list. A null list is ignored and the current rows stay. An
     * existing list other than the given one is cleared and refilled in place, so the adapter keeps
     * its own list object.
     */
    public void refreshData(List<DepthEntity> entities) {
        LogUtil.logVerbose(TAG, "refreshListData size->" + (entities == null ? 0 : entities.size()));
        if (entities != null) {
            // When the adapter already holds this same list object, clearing it first would also
            // empty the source before addAll, so that case falls through and the reference is
            // simply kept.
            if (items != null && items != entities) {
                items.clear();
                items.addAll(entities);
            } else {
                items = entities;
            }
            notifyDataSetChanged();
        }
    }

    public DepthListViewAdapter(List<DepthEntity> items, Context context, int layoutResId) {
        super(items, context);
        LogUtil.logDebugWithPrefix(TAG, "DepthListViewAdapter");
        this.items = items;
        this.context = context;
        this.layoutResId = layoutResId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        // Rows are built only when a layout is set, the position is in range and the entry is
        // non-null; any other case returns null instead of a view.
        if (layoutResId > 0 && items != null && position < items.size() && items.get(position) != null) {
            ViewHolder holder = new ViewHolder();
            // A fresh view is inflated once and its child views are cached in the tag, so a
            // recycled row skips the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(layoutResId, null);
                holder.progressBar = convertView.findViewById(R.id.progressBar);
                holder.orderNumView = (TextView) convertView.findViewById(R.id.orderNumTv);
                holder.amountView = (TextView) convertView.findViewById(R.id.amountTv);
                holder.priceView = (TextView) convertView.findViewById(R.id.priceTv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The number is position plus one, so the first row shows "1".
            holder.orderNumView.setText(position + 1 + "");
            DepthEntity entity = items.get(position);

            // Element 0 of the array is shown as price and element 1 as amount; a one-element
            // array sets only the price and leaves the amount view as it was.
            if (entity.getPriceAmountArray().length > 0) {
                holder.priceView.setText("" + entity.getPriceAmountArray()[0]);
                if (entity.getPriceAmountArray().length > 1)
                    holder.amountView.setText("" + entity.getPriceAmountArray()[1]);
            }
            holder.progressBar.setProgress(entity.getProgress());
        } else {
            return null;
        }
        return convertView;
    }

    /**
     * view holder
     */
    public class ViewHolder {
        // Progressbar view
        public ProgressBar progressBar;
        //序列
        public TextView orderNumView;
        // amount view
        public TextView amountView;
        // price view
        public TextView priceView;

    }

}
