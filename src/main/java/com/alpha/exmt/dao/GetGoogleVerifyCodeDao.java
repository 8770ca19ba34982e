/*
 * Gson response wrapper whose Result carries a code, a secret, and guide and description links.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetGoogleVerifyCodeDao extends BaseErr {


    @Expose
    @SerializedName("result")
    public Result result;
    /**
     * Result is a non-static inner class, so creating one in code needs an enclosing instance, as
     * in dao.new Result().
     */
    public class Result {

        @Expose
        @SerializedName("code")
        public String code;
        @Expose
        @SerializedName("secret")
        public String secret;
        @Expose
        @SerializedName("url")
        public String url;
        @Expose
        @SerializedName("desctxt")
        public String desctxt;
        @Expose
        @SerializedName("guideUrl")
        public String guideUrl;
    }

}
