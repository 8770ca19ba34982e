/*
 * Parsed reply listing two agreements, app and financial, each a ProtocolEntity with a name, link
 * and agreed flag.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProtocolDao extends BaseErr {

    @Expose
    @SerializedName("result")
    public Result result = new Result();

    public static class Result {
        @Expose
        @SerializedName("desctxt")
        public String desctxt;
        @Expose
        @SerializedName("url")
        public String url;
        @Expose
        @SerializedName("app")
        public ProtocolEntity app;
        @Expose
        @SerializedName("financial")
        public ProtocolEntity financial;
    }
}
