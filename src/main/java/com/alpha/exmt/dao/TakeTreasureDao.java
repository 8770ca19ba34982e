/*
 * Parsed reply for taking treasure. The constructor builds result, and its map key supplies the
 * computePower and treasureToSac values as strings.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TakeTreasureDao extends BaseErr {

    @Expose
    @SerializedName("result")
    public TakeTreasureResult result;

    public TakeTreasureDao() {
        result = new TakeTreasureResult();
    }

    public class TakeTreasureResult {
        @Expose
        @SerializedName("desctxt")
        public String desctxt;

        @Expose
        @SerializedName("url")
        public String url;

        /**
         * Read from the map key and null until parsed; as an inner class, it needs an enclosing
         * TakeTreasureDao to be built with new.
         */
        @Expose
        @SerializedName("map")
        public TakeTreasureReturnInfo takeTreasureReturnInfo;
    }

    public class TakeTreasureReturnInfo {
        @Expose
        @SerializedName("computePower")
        public String computePower;
        @Expose
        @SerializedName("treasureToSac")
        public String treasureToSac;
    }
}
