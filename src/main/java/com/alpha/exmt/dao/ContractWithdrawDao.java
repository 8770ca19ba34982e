/*
 * Gson response wrapper for one ContractWithdrawEntity, plus link and description text.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContractWithdrawDao extends BaseErr {
    /**
     * This field starts as an empty Result, so reading result.url on a freshly built instance
     * gives null instead of a NullPointerException.
     */
    @Expose
    @SerializedName("result")
    public Result result = new Result();

    public static class Result {
        @Expose
        @SerializedName("result")
        public ContractWithdrawEntity result;

        @Expose
        @SerializedName("url")
        public String url;

        @Expose
        @SerializedName("desctxt")
        public String desctxt;
    }
}
