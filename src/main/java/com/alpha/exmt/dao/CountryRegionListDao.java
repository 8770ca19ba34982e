package com.alpha.exmt.dao;

import e.i.c.z.a_2;
import e.i.c.z.c_2;

import java.util.List;

/**
 * Country and region prefix list.
 */
public class CountryRegionListDao extends BaseErr {
    @a_2
    @c_2("result")
    public CountryRegionResult result = new CountryRegionResult();

    public static class CountryRegionInfo {
        @a_2
        @c_2("name")
        public String name;
        @a_2
        @c_2("prefix")
        public String prefix;
    }

    public static class CountryRegionResult {

        /**
         * Keyed "prefix_list", in snake_case, while the field is named list.
         */
        @a_2
        @c_2("prefix_list")
        public List<CountryRegionInfo> list;
        @a_2
        @c_2("url")
        public String url;
        @a_2
        @c_2("desctxt")
        public String desctxt;
    }
}
