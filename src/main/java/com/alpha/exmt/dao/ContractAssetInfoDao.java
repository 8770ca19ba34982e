package com.alpha.exmt.dao;

import e.i.c.z.a_2;
import e.i.c.z.c_2;

/**
 * Response wrapper for contract asset totals. The payload sits under result; result is null until
 * set.
 */
public class ContractAssetInfoDao extends BaseErr {

    @a_2
    @c_2("result")
    public Result result;

    /**
     * Every total here is text, so comparing or adding them needs parsing by the caller.
     */
    public static class Result {
        @a_2
        @c_2("userId")
        public String userId;
        @a_2
        @c_2("remain")
        public String remain;
        @a_2
        @c_2("giveRemain")
        public String giveRemain;
        @a_2
        @c_2("total")
        public String total;
        @a_2
        @c_2("giveTotal")
        public String giveTotal;
        @a_2
        @c_2("principal")
        public String principal;
        @a_2
        @c_2("currentEarn")
        public String currentEarn;
        @a_2
        @c_2("totalEarn")
        public String totalEarn;
        /**
         * url and desctxt recur in every Result of this package alongside the payload.
         */
        @a_2
        @c_2("url")
        public String url;
        @a_2
        @c_2("desctxt")
        public String desctxt;
    }
}
