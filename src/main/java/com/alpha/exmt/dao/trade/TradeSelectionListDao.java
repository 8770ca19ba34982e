/*
 * Gson response whose data object holds a second data array of ProductDetailEntity rows, reached
 * as result.list.
 */
package com.alpha.exmt.dao.trade;

import com.alpha.exmt.dao.BaseErr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TradeSelectionListDao extends BaseErr {
    @Expose
    @SerializedName("data")
    public TradeSelectionResult result;



    /**
     * Inner class; its list is read from the nested data key.
     */
    public class TradeSelectionResult {
        @Expose
        @SerializedName("data")
        public List<ProductDetailEntity> list;

    }
}
