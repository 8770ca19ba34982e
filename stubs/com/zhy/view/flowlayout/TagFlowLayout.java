// Stands in for hongyang's TagFlowLayout: a FlowLayout filled from a TagAdapter; clicking a tag
// hands it to the adapter's onSelected.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(final TagAdapter adapter) {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tagView = adapter.getView(this, i, adapter.getItem(i));
            if (tagView == null) {
                continue;
            }
            addView(tagView);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every click calls onSelected here; the library's TagFlowLayout toggles a
                    // checked state and calls unSelected when a chosen tag is clicked again.
                    adapter.onSelected(position, tagView);
                }
            });
        }
    }
}
