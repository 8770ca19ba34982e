/*
 * Gson response wrapper whose Result carries a rule link.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FinanceRuleDao extends BaseErr {
    @Expose
    @SerializedName("result")
    public Result result;

    public static class Result {
        /**
         * The JSON key financialRule fills ruleUrl, so keep this annotation if the field is
         * renamed.
         */
        @Expose
        @SerializedName("financialRule")
        public String ruleUrl;

        @Expose
        @SerializedName("url")
        public String url;

        @Expose
        @SerializedName("desctxt")
        public String desctxt;
    }
}
