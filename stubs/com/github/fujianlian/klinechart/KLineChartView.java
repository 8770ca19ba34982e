// Stands in for the K-line chart library's KLineChartView, the chart placed in layouts.
package com.github.fujianlian.klinechart;

import android.content.Context;
import android.util.AttributeSet;

public class KLineChartView extends BaseKLineChartView {

    public KLineChartView(Context context) {
        super(context);
    }

    public KLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
