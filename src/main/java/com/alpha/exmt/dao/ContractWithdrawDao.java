package com.alpha.exmt.dao;

import e.i.c.z.a_2;
import e.i.c.z.c_2;

/**
 * Withdraw detail response.
 */
public class ContractWithdrawDao extends BaseErr {
    @a_2
    @c_2("result")
    public Result result = new Result();

    public static class Result {
        @a_2
        @c_2("result")
        public ContractWithdrawEntity result;

        @a_2
        @c_2("url")
        public String url;

        @a_2
        @c_2("desctxt")
        public String desctxt;
    }
}
