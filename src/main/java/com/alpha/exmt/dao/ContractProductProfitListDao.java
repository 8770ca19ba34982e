/*
 * Gson response wrapper for a page of ContractProductProfitEntity records with their total count.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContractProductProfitListDao extends BaseErr {

    @Expose
    @SerializedName("result")
    public Result result;

    public static class Result {
        @Expose
        @SerializedName("total")
        public String total;
        /**
         * This list is filled from the inner key result, so the JSON nests result inside result.
         */
        @Expose
        @SerializedName("result")
        public List<ContractProductProfitEntity> list;
        @Expose
        @SerializedName("url")
        public String url;
        @Expose
        @SerializedName("desctxt")
        public String desctxt;
    }
}
