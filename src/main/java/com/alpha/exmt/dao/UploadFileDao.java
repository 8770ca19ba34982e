package com.alpha.exmt.dao;

import e.i.c.z.Exposed;
import e.i.c.z.SerialName;

public class UploadFileDao extends BaseErr {
    @SerialName("result")
    @Exposed
    public Result result;


    public class Result {
        @SerialName("url")
        @Exposed
        public String url;
        /**
         * May be null when the key is missing; check it before iterating.
         */
        @SerialName("urls")
        @Exposed
        public String[] urls;
    }
}
