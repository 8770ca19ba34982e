package com.alpha.exmt.dao;

import e.i.c.z.a_2;
import e.i.c.z.c_2;

/**
 * Response carrying a created nickname.
 */
public class CreateNickNameDao extends BaseErr {

    @a_2
    @c_2("result")
    public Result result;

    public static class Result {
        @a_2
        @c_2("desctxt")
        public String desctxt;

        @a_2
        @c_2("url")
        public String url;

        /**
         * Null until set. The other fields carry only url and desctxt.
         */
        @a_2
        @c_2("nickName")
        public String nickName;

    }
}
