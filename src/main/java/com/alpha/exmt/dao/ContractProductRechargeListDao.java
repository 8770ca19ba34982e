/*
 * Gson response wrapper for a list of ContractProductRechargeEntity records.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContractProductRechargeListDao extends BaseErr {

    @Expose
    @SerializedName("result")
    public Result result;

    public static class Result {
        /**
         * Unlike the asset and profit list wrappers, this list is read from the key list rather
         * than result.
         */
        @Expose
        @SerializedName("list")
        public List<ContractProductRechargeEntity> list;
        @Expose
        @SerializedName("url")
        public String url;
        @Expose
        @SerializedName("desctxt")
        public String desctxt;
    }
}
