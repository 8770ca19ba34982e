package com.alpha.exmt.dao;

import e.i.c.z.a_2;
import e.i.c.z.c_2;

import java.util.List;

/**
 * Hot product list plus summary totals.
 */
public class HotFinanceProListDao extends BaseErr {

    @a_2
    @c_2("result")
    public Result result;

    public static class Result {

        /**
         * Kept separate from list, each with its own element type.
         */
        @a_2
        @c_2("brushPros")// 刷流水产品
        public List<BrushProEntity> brushPros;

        @a_2
        @c_2("list")
        public List<HotFinanceProEntity> list;

        /**
         * This total and the next two are text, so parse before summing or comparing.
         */
        @a_2
        @c_2("financialAll")// 理财总资产
        public String financialAll;
        @a_2
        @c_2("allEarning")// 总收益
        public String allEarning;
        @a_2
        @c_2("lastEarning")// 昨日收益
        public String lastEarning;

        @a_2
        @c_2("url")
        public String url;
        @a_2
        @c_2("desctxt")
        public String desctxt;
    }
}
