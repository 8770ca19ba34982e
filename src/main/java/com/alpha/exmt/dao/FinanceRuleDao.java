package com.alpha.exmt.dao;

import e.i.c.z.a_2;
import e.i.c.z.c_2;

/**
 * Finance rule response.
 */
public class FinanceRuleDao extends BaseErr {
    @a_2
    @c_2("result")
    public Result result;

    public static class Result {
        /**
         * Keyed "financialRule" while the field is ruleUrl.
         */
        @a_2
        @c_2("financialRule")
        public String ruleUrl;

        @a_2
        @c_2("url")
        public String url;

        @a_2
        @c_2("desctxt")
        public String desctxt;
    }
}
