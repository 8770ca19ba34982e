// Stands in for hongyang's FlowLayout TagAdapter: gives one view per tag and hears which tag is chosen.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> datas;

    public TagAdapter(List<T> datas) {
        this.datas = datas != null ? datas : new ArrayList<T>();
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Called when the tag at this position is chosen; view is the one getView gave for it.
     */
    public void onSelected(int position, View view) {
    }

    int getCount() {
        return datas.size();
    }

    T getItem(int position) {
        return datas.get(position);
    }
}
