package com.alpha.exmt.dao;

import e.i.c.z.a_2;
import e.i.c.z.c_2;

/**
 * Contract product asset response holding one entity, not a collection.
 */
public class ContractProductAssetListDao extends BaseErr {
    @a_2
    @c_2("result")
    public Result result;

    public static class Result {
        /**
         * Despite its name, this holds a single entity keyed "result".
         */
        @a_2
        @c_2("result")
        public ContractProductAssetListEntity list;

        @a_2
        @c_2("url")
        public String url;

        @a_2
        @c_2("desctxt")
        public String desctxt;
    }
}
