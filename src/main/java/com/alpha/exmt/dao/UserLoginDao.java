package com.alpha.exmt.dao;

import e.i.c.z.Exposed;
import e.i.c.z.SerialName;

/*
 *用户登陆 Dao 对象
 */
public class UserLoginDao extends BaseErr {

    @SerialName("result")
    @Exposed
    public Result result;

    public class Result {
        /**
         * Holds a string, not a boolean; compare it by its value.
         */
        @SerialName("update")
        @Exposed
        public String update;

        /**
         * The field name differs from the JSON key "version". The field can be renamed freely as
         * long as the annotation stays.
         */
        @SerialName("version")
        @Exposed
        public String newestVersion;

        @SerialName("url")
        @Exposed
        public String url;

        // 显示文案
        @SerialName("desctxt")
        @Exposed
        public String desctxt;

        @SerialName("token")
        @Exposed
        public String token;
    }

}
