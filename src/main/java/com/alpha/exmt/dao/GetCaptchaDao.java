/*
 * Gson response wrapper carrying a Captcha with the captcha string, a link and a description.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCaptchaDao extends BaseErr {

    /**
     * The Java name is captcha, but the JSON key is result.
     */
    @Expose
    @SerializedName("result")
    public Captcha captcha;

    public static class Captcha {
        @Expose
        @SerializedName("captcha")
        public String captcha;

        @Expose
        @SerializedName("desctxt")
        public String desctxt;
        @Expose
        @SerializedName("url")
        public String url;
    }
}
