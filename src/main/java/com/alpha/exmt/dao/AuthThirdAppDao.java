/*
 * Gson model of a third-party authorization reply: "result" maps to callBack, holding isAgree, a
 * callback URL, url and desctxt. CallBack is a static nested class, so Gson can build it without
 * an outer instance.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthThirdAppDao extends BaseErr {

    public static class CallBack {
        @SerializedName("isAgree")
        @Expose
        public boolean isAgree;
        @SerializedName("callBackUrl")
        @Expose
        public String callBackUrl;
        @SerializedName("url")
        @Expose
        public String url;
        @SerializedName("desctxt")
        @Expose
        public String desctxt;
    }

    @SerializedName("result")
    @Expose
    public CallBack callBack;


}
