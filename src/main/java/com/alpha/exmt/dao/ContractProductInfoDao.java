package com.alpha.exmt.dao;

import e.i.c.z.a_2;
import e.i.c.z.c_2;

/**
 * Product detail response. The entity is under result.result.
 */
public class ContractProductInfoDao extends BaseErr {

    @a_2
    @c_2("result")
    public Result result;

    public static class Result {
        /**
         * A single object, not a list.
         */
        @a_2
        @c_2("result")
        public ContractProductInfoEntity result;

        @a_2
        @c_2("url")
        public String url;

        @a_2
        @c_2("desctxt")
        public String desctxt;
    }
}
