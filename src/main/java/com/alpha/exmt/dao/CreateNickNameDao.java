/*
 * Gson response wrapper that returns the created nickname in Result.nickName, with link and
 * description text.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateNickNameDao extends BaseErr {

    /**
     * This stays null until a response is parsed or assigned, so check it before reading nickName.
     */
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
        @SerializedName("nickName")
        public String nickName;

    }
}
