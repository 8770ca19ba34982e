package com.alpha.exmt.dao;

import e.i.c.z.a_2;
import e.i.c.z.c_2;

/**
 * Balance response with a single text balance.
 */
public class HengXingBalanceDao extends BaseErr {
    @a_2
    @c_2("result")
    public Result result;

    public static class Result {
        @a_2
        @c_2("balance")
        public String balance;

        @a_2
        @c_2("url")
        public String url;

        @a_2
        @c_2("desctxt")
        public String desctxt;
    }
}
