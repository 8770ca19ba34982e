/*
 * Parsed reply with today's treasure amount and compute power, both kept as strings; the
 * constructor builds result so it is non-null before parsing, though its fields stay null until
 * the payload fills them.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TodayTreasureAbilityDao extends BaseErr {

    @Expose
    @SerializedName("result")
    public TodayTreasureAbilityResult result;

    public TodayTreasureAbilityDao() {
        result = new TodayTreasureAbilityResult();
    }


    public class TodayTreasureAbilityResult {
        @Expose
        @SerializedName("desctxt")
        public String desctxt;

        @Expose
        @SerializedName("url")
        public String url;

        @Expose
        @SerializedName("amount")
        public String amount;

        @Expose
        @SerializedName("computePower")
        public String computePower;
    }
}
