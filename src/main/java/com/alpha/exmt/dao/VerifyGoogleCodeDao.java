/*
 * Holds a verification reply. Result, a static nested class, carries a token, a url and display
 * text, and each is null when its key is missing.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyGoogleCodeDao extends BaseErr {
    @SerializedName("result")
    @Expose
    public Result result;


    public static class Result {
        @SerializedName("token")
        @Expose
        public String token;

        @SerializedName("url")
        @Expose
        public String url;

        @SerializedName("desctxt")
        @Expose
        public String desctxt;
    }
}
