// Stands in for the K-line chart library's DataHelper. The stand-in chart draws only the bars
// themselves, so there are no indicator values (MA, BOLL, MACD ...) to compute.
package com.github.fujianlian.klinechart;

import java.util.List;

public class DataHelper {

    public static void calculate(List<KLineEntity> dataList) {
    }
}
