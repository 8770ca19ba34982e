// Stands in for ConvenientBanner's (com.bigkoo.convenientbanner 2.1.4) page list: a RecyclerView
// that the project's banner/ copy pages with a snap helper.
package com.bigkoo.convenientbanner.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class CBLoopViewPager extends RecyclerView {

    public CBLoopViewPager(Context context) {
        super(context);
    }

    public CBLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
