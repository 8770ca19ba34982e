/*
 * Gson reply for a nickname check. The static Result carries url, desctxt and exist, which stays
 * false when the key is missing.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckNickNameDao extends BaseErr {

    public static class Result {
        @SerializedName("url")
        @Expose
        public String url;
        @SerializedName("desctxt")
        @Expose
        public String desctxt;
        @SerializedName("exist")
        @Expose
        public boolean exist;
    }

    @SerializedName("result")
    @Expose
    public Result result;
}
