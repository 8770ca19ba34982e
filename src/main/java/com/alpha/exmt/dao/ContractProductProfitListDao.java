package com.alpha.exmt.dao;

import e.i.c.z.a_2;
import e.i.c.z.c_2;

import java.util.List;

/**
 * Profit record list. total is text, not a count type.
 */
public class ContractProductProfitListDao extends BaseErr {

    @a_2
    @c_2("result")
    public Result result;

    public static class Result {
        @a_2
        @c_2("total")
        public String total;
        /**
         * Keyed "result", so the list path is result.result.
         */
        @a_2
        @c_2("result")
        public List<ContractProductProfitEntity> list;
        @a_2
        @c_2("url")
        public String url;
        @a_2
        @c_2("desctxt")
        public String desctxt;
    }
}
