/*
 * Gson response wrapper for a list of country or region names, each with its prefix.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CountryRegionListDao extends BaseErr {
    /**
     * This field is pre-built as an empty result, so callers reading result.list get null rather
     * than a NullPointerException on result.
     */
    @Expose
    @SerializedName("result")
    public CountryRegionResult result = new CountryRegionResult();

    public static class CountryRegionInfo {
        @Expose
        @SerializedName("name")
        public String name;
        @Expose
        @SerializedName("prefix")
        public String prefix;
    }

    public static class CountryRegionResult {

        /**
         * This list is read from the snake-case key prefix_list.
         */
        @Expose
        @SerializedName("prefix_list")
        public List<CountryRegionInfo> list;
        @Expose
        @SerializedName("url")
        public String url;
        @Expose
        @SerializedName("desctxt")
        public String desctxt;
    }
}
