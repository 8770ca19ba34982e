/*
 * Gson response wrapper for a page of FinanceProfitRecordEntity items, plus a record count and
 * earningAll.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FinanceProfitRecordListDao extends BaseErr {


    @Expose
    @SerializedName("result")
    public Result result;

    public static class Result {
        /**
         * count and earningAll are strings and must be parsed before use. The list is read from
         * the key list.
         */
        @Expose
        @SerializedName("count")
        public String count;
        @Expose
        @SerializedName("list")
        public List<FinanceProfitRecordEntity> list;
        @Expose
        @SerializedName("url")
        public String url;
        @Expose
        @SerializedName("desctxt")
        public String desctxt;
        @Expose
        @SerializedName("earningAll")
        public String earningAll;
    }
}
