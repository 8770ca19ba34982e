/*
 * Generic reply whose "result" is parsed as RegisterDao.Token, not as the nested Result type
 * declared here. That static Result holds url, desctxt and token.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseDao extends BaseErr {

    @SerializedName("result")
    @Expose
    public RegisterDao.Token result;


    public static class Result {
        @SerializedName("url")
        @Expose
        public String url;
        @SerializedName("desctxt")
        @Expose
        public String desctxt;
        @SerializedName("token")
        @Expose
        public String token;

    }

}
