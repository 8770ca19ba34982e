/*
 * Parsed reply with today's fortune and compute-power indexes. The constructor builds result, but
 * result.list stays null until parsed, and both nested types are inner classes.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TodayStartAbilityDao extends BaseErr {

    @Expose
    @SerializedName("result")
    public TodayStartAbilityResult result;

    public TodayStartAbilityDao() {
        result = new TodayStartAbilityResult();
    }


    public class TodayStartAbilityResult {
        @Expose
        @SerializedName("desctxt")
        public String desctxt;
        @Expose
        @SerializedName("url")
        public String url;
        @Expose
        @SerializedName("todayIndexUrl")
        public String todayIndexUrl;
        @Expose
        @SerializedName("list")
        public TodayStartAbilityInfo list;
    }

    public class TodayStartAbilityInfo {
        @Expose
        @SerializedName("fortuneIndex")
        public int fortuneIndex;
        @Expose
        @SerializedName("computePowerIndex")
        public int computePowerIndex;

        /**
         * The arguments come in the opposite order to the fields: new TodayStartAbilityInfo(3, 7)
         * sets computePowerIndex to 3 and fortuneIndex to 7. Because the class is inner, it is
         * built as dao.new TodayStartAbilityInfo(3, 7).
         */
        public TodayStartAbilityInfo(int computePowerIndex, int fortuneIndex) {
            this.fortuneIndex = fortuneIndex;
            this.computePowerIndex = computePowerIndex;
        }
    }
}
