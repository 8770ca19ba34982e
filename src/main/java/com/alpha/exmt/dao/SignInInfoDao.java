/*
 * Parsed sign-in reply whose result carries a title, content text and icon link along with desctxt
 * and url; result is null until parsed, since no constructor sets it.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignInInfoDao extends BaseErr {

    @Expose
    @SerializedName("result")
    public Result result;

    public static class Result {
        @Expose
        @SerializedName("desctxt")
        public String desctxt;

        @Expose
        @SerializedName("url")
        public String url;

        @Expose
        @SerializedName("iconUrl")
        public String iconUrl;

        @Expose
        @SerializedName("title")
        public String title;

        @Expose
        @SerializedName("content")
        public String content;

    }
}
