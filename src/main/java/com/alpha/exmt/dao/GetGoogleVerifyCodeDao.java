package com.alpha.exmt.dao;

import e.i.c.z.a_2;
import e.i.c.z.c_2;

/**
 * Verification code setup response.
 */
public class GetGoogleVerifyCodeDao extends BaseErr {


    @a_2
    @c_2("result")
    public Result result;
    /**
     * A non-static inner class, so it needs an enclosing GetGoogleVerifyCodeDao instance.
     */
    public class Result {

        @a_2
        @c_2("code")
        public String code;
        @a_2
        @c_2("secret")
        public String secret;
        @a_2
        @c_2("url")
        public String url;
        @a_2
        @c_2("desctxt")
        public String desctxt;
        @a_2
        @c_2("guideUrl")
        public String guideUrl;
    }

}
