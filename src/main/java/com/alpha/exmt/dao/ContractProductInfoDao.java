/*
 * Gson response wrapper carrying one ContractProductInfoEntity under the nested result key, next
 * to the link and description text.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContractProductInfoDao extends BaseErr {

    @Expose
    @SerializedName("result")
    public Result result;

    public static class Result {
        /**
         * This is a single object, so the inner result key must hold a JSON object.
         */
        @Expose
        @SerializedName("result")
        public ContractProductInfoEntity result;

        @Expose
        @SerializedName("url")
        public String url;

        @Expose
        @SerializedName("desctxt")
        public String desctxt;
    }
}
