/*
 * Response wrapper for a contract account summary: Gson fills the nested Result from the reply's
 * result object, alongside the fields inherited from BaseErr.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContractAssetInfoDao extends BaseErr {

    @Expose
    @SerializedName("result")
    public Result result;

    /**
     * Result is a static nested class, so it is built without an outer instance. Every balance and
     * earning figure arrives as a string and must be parsed before any arithmetic.
     */
    public static class Result {
        @Expose
        @SerializedName("userId")
        public String userId;
        @Expose
        @SerializedName("remain")
        public String remain;
        @Expose
        @SerializedName("giveRemain")
        public String giveRemain;
        @Expose
        @SerializedName("total")
        public String total;
        @Expose
        @SerializedName("giveTotal")
        public String giveTotal;
        @Expose
        @SerializedName("principal")
        public String principal;
        @Expose
        @SerializedName("currentEarn")
        public String currentEarn;
        @Expose
        @SerializedName("totalEarn")
        public String totalEarn;
        @Expose
        @SerializedName("url")
        public String url;
        @Expose
        @SerializedName("desctxt")
        public String desctxt;
    }
}
