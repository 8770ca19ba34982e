/*
 * One depth row: the raw price and amount array and a 0–100 bar percentage. Blank padding rows
 * keep a null array and 0 progress.
 */
package com.alpha.exmt.dao.kline.depth;

import java.io.Serializable;

public class DepthEntity implements Serializable
{
    public double[] priceAmountArray;
    public int progress;

    public double[] getPriceAmountArray() {
        return priceAmountArray;
    }
    public int getProgress() {
        return progress;
    }

    public void setPriceAmountArray(double[] priceAmountArray) {
        this.priceAmountArray = priceAmountArray;
    }
    public void setProgress(int progress) {
        this.progress = progress;
    }
}
