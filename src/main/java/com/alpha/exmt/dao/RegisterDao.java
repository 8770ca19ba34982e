/*
 * Parsed registration reply whose result object carries the issued token string together with url
 * and desctxt.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterDao extends BaseErr {

    /**
     * Named token in Java but read from the result key; it is null until parsed.
     */
    @Expose
    @SerializedName("result")
    public Token token;

    public static class Token {
        @Expose
        @SerializedName("url")
        public String url;
        @Expose
        @SerializedName("desctxt")
        public String desctxt;
        @Expose
        @SerializedName("token")
        public String token;

    }
}
