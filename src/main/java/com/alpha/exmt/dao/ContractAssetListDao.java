package com.alpha.exmt.dao;

import e.i.c.z.a_2;
import e.i.c.z.c_2;

import java.util.List;

/**
 * Paged contract asset response. The item list is under result.result.
 */
public class ContractAssetListDao extends BaseErr {

    @a_2
    @c_2("result")
    public Result result;

    public static class Result {
        /**
         * Keyed "result" rather than "list", so the path is result.list for key result.result.
         */
        @a_2
        @c_2("result")
        public List<ContractAssetEntity> list;
        @a_2
        @c_2("reTotal")
        public String reTotal;
        @a_2
        @c_2("url")
        public String url;
        @a_2
        @c_2("desctxt")
        public String desctxt;
    }
}
