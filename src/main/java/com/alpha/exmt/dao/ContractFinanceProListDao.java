package com.alpha.exmt.dao;

import e.i.c.z.a_2;
import e.i.c.z.c_2;

import java.util.ArrayList;

/**
 * Contract finance product list. Products sit one level down, as result.result.
 */
public class ContractFinanceProListDao extends BaseErr {

    @a_2
    @c_2("result")
    public Result result;

    public static class Result {

        /**
         * Declared as ArrayList, not List, so only that type fits here.
         */
        @a_2
        @c_2("result")
        public ArrayList<HotFinanceProEntity> result;

        @a_2
        @c_2("total")
        public String total;

        @a_2
        @c_2("rewardRulesUrl")
        public String rewardRulesUrl;

        @a_2
        @c_2("prizeUrl")
        public String prizeUrl;

        @a_2
        @c_2("inviteUrl")
        public String inviteUrl;

        @a_2
        @c_2("rankingUrl")
        public String rankingUrl;

        /**
         * The only nested object besides the products. It is null when not set.
         */
        @a_2
        @c_2("agreement")
        public AgreementEntity agreement;

        @a_2
        @c_2("url")
        public String url;

        @a_2
        @c_2("desctxt")
        public String desctxt;
    }
}
