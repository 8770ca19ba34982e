/*
 * Gives grid footer rows, and rows the adapter marks full-span, footerSpanSize columns while every
 * other item takes one. Passing the grid's span count makes those rows fill a whole line.
 */
package app.list;

import androidx.recyclerview.widget.GridLayoutManager;

public class FooterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public BaseListAdapter adapter;
    public int footerSpanSize;

    public FooterSpanSizeLookup(BaseListAdapter adapter, int footerSpanSize) {
        this.adapter = adapter;
        this.footerSpanSize = footerSpanSize;
    }

    @Override
    public int getSpanSize(int position) {

        if (adapter.isFooterPosition(position) || adapter.isFullSpan(position))
            return footerSpanSize;
        else
            return 1;
    }
}
