package com.alpha.exmt.dao;

import e.i.c.z.Exposed;
import e.i.c.z.SerialName;

public class VerifyGoogleCodeDao extends BaseErr {
    @SerialName("result")
    @Exposed
    public Result result;


    /**
     * Static nested class, so it can be built without an enclosing dao.
     */
    public static class Result {
        @SerialName("token")
        @Exposed
        public String token;

        @SerialName("url")
        @Exposed
        public String url;

        @SerialName("desctxt")
        @Exposed
        public String desctxt;
    }
}
