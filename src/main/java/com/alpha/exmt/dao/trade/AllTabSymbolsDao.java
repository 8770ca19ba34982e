/*
 * Gson response whose data array becomes a list of TabSymbolsEntity tabs, each grouping its own
 * ProductDetailEntity rows.
 */
package com.alpha.exmt.dao.trade;

import com.alpha.exmt.dao.BaseErr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllTabSymbolsDao  extends BaseErr {
    @Expose
    @SerializedName("data")
    public List<TabSymbolsEntity> list;
}
