/*
 * Gson response for a paged list of TradeOrderEntity orders, with account totals beside the page
 * data.
 */
package com.alpha.exmt.dao.trade;

import com.alpha.exmt.dao.BaseErr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TradeChiCangListDao extends BaseErr {
    @Expose
    @SerializedName("data")
    public TradeChiCangResult result;



    /**
     * Non-static inner class, so each instance belongs to an enclosing TradeChiCangListDao.
     */
    public class TradeChiCangResult {
        /**
         * Paging values arrive as strings, so page arithmetic needs parsing first.
         */
        @Expose
        @SerializedName("total_count")
        public String totalCount;
        @Expose
        @SerializedName("total_page")
        public String totalPage;
        @Expose
        @SerializedName("page")
        public String page;
        @Expose
        @SerializedName("page_size")
        public String pageSize;
        @Expose
        @SerializedName("data")
        public List<TradeOrderEntity> list;
        @Expose
        @SerializedName("sum_volume")
        public String sumVolume;


        /**
         * forceCloseAmount is read from margin_so and usedAmount from margin; like balance, they
         * are numeric text.
         */
        @Expose
        @SerializedName("margin_so")
        public String forceCloseAmount;
        @Expose
        @SerializedName("balance")
        public String balance;
        @Expose
        @SerializedName("margin")
        public String usedAmount;




    }
}
