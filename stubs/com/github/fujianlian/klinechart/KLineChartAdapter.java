// Stands in for the K-line chart library's adapter: holds the bars the chart draws.
package com.github.fujianlian.klinechart;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import java.util.ArrayList;
import java.util.List;

public class KLineChartAdapter {
    private final List<KLineEntity> datas = new ArrayList<>();
    private final DataSetObservable observable = new DataSetObservable();

    /**
     * The given list becomes the whole data set; callers pass their complete bar list each time.
     */
    public void addFooterData(List<KLineEntity> data) {
        datas.clear();
        if (data != null) {
            datas.addAll(data);
        }
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    int getCount() {
        return datas.size();
    }

    KLineEntity getItem(int position) {
        return datas.get(position);
    }

    void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
