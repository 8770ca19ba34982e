/*
 * Gson response wrapper for a single balance value, plus link and description.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HengXingBalanceDao extends BaseErr {
    @Expose
    @SerializedName("result")
    public Result result;

    public static class Result {
        /**
         * The balance is a string, so parse it before any arithmetic or comparison.
         */
        @Expose
        @SerializedName("balance")
        public String balance;

        @Expose
        @SerializedName("url")
        public String url;

        @Expose
        @SerializedName("desctxt")
        public String desctxt;
    }
}
