package com.alpha.exmt.dao;

import e.i.c.z.a_2;
import e.i.c.z.c_2;

import java.util.List;

/**
 * Profit record list with a text count and a text earnings total.
 */
public class FinanceProfitRecordListDao extends BaseErr {


    @a_2
    @c_2("result")
    public Result result;

    public static class Result {
        @a_2
        @c_2("count")
        public String count;
        /**
         * Keyed "list". It is null until set.
         */
        @a_2
        @c_2("list")
        public List<FinanceProfitRecordEntity> list;
        @a_2
        @c_2("url")
        public String url;
        @a_2
        @c_2("desctxt")
        public String desctxt;
        @a_2
        @c_2("earningAll")
        public String earningAll;
    }
}
