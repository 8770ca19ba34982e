package com.alpha.exmt.dao;

import e.i.c.z.a_2;
import e.i.c.z.c_2;

import java.util.List;

/**
 * Recharge record list.
 */
public class ContractProductRechargeListDao extends BaseErr {

    @a_2
    @c_2("result")
    public Result result;

    public static class Result {
        /**
         * Keyed "list", unlike the sibling list responses that use "result".
         */
        @a_2
        @c_2("list")
        public List<ContractProductRechargeEntity> list;
        @a_2
        @c_2("url")
        public String url;
        @a_2
        @c_2("desctxt")
        public String desctxt;
    }
}
