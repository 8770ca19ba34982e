/*
 * Turns raw price and amount levels into exactly-sized display rows with cumulative-share progress
 * values. It looks at no more than the first ten levels. A list shorter than ten is padded with
 * blank DepthEntity rows. Each kept row's progress is its running amount as a percentage of the
 * total, and for the sell side that figure is mirrored.
 */
package com.alpha.exmt.dao.kline.depth;

import java.util.ArrayList;
import java.util.List;

public class DepthDataHelper
{
    public static List<DepthEntity> formatDepthData(List<double[]> list, boolean isSell)
    {
        // A null list gives null rather than an empty list, so callers must check for it.
        if(list==null) return null;

        int itemsMax = 10;
        int itemsCurrent = list.size();
        // Counts the blank rows needed to reach ten. Five levels give 5, and twelve levels give 0.
        int itemNum = (itemsMax - itemsCurrent)>0?(itemsMax - itemsCurrent):0; // 补充的个数
        // This works out to min(size, 10), so at most the first ten levels are read. An empty list
        // gives 0 rows read and 10 blanks.
        int totalItems=itemsMax - itemNum; // 总个数

        List<DepthEntity> entities = new ArrayList<>();
        double tQuantity = 0;
        // First pass: totals the amounts, skipping null entries and arrays without an amount.
        for(int i = 0; i < totalItems; i++)
        {
            if(list.get(i) != null && list.get(i).length > 1)
                tQuantity += list.get(i)[1]; // 取数量，进行累计
        }

        double rQuantity = 0;
        for(int i = 0; i < totalItems; i++)
        {
            // A null level adds no row, and the padding does not make up for it, so the result can
            // be shorter than ten.
            if(list.get(i) != null)
            {
                DepthEntity entity = new DepthEntity();
                entity.setPriceAmountArray(list.get(i));
                // 作比例处理
                if(list.get(i).length > 1)
                    rQuantity += list.get(i)[1]; // 取数量，进行累计
                // If every amount is zero, progress stays at its default of 0.
                if(tQuantity != 0)
                {
                    // The result is truncated toward zero. For amounts 1, 1 and 2 the total is 4,
                    // so the rows get 25, 50 and 100.
                    int percent = (int)((rQuantity / tQuantity)*100);
                    if(isSell == true)
                        percent = 100 - percent;
                    entity.setProgress(percent);
                }
                entities.add(entity);
            }
        }

        for(int i = 0; i < itemNum; i++)
        {
            entities.add(new DepthEntity());
        }

        return entities;
    }
}
