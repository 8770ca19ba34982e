/*
 * Gson reply for a status check: "result" holds url, desctxt and a status that stays a raw string
 * rather than a number or boolean.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckGoogleStatusDao extends BaseErr {
    @SerializedName("result")
    @Expose
    public Result result;

    public class Result {
        @Expose
        @SerializedName("url")
        public String url;
        @Expose
        @SerializedName("desctxt")
        public String desctxt;
        @Expose
        @SerializedName("status")
        public String status;
    }
}
