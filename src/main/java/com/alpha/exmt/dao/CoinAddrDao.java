/*
 * Gson reply carrying one string per coin for a fixed set of three coins. "result" holds url,
 * desctxt, a coins object and a coinImage object, each with BTC, ETH and SAC fields matched to
 * those exact upper-case keys. Gson drops any other coin key while parsing, and a missing coin
 * leaves its field null.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CoinAddrDao extends BaseErr{

    public static class CoinImage {
        @SerializedName("BTC")
        @Expose
        public String BTC;
        @SerializedName("ETH")
        @Expose
        public String ETH;
        @SerializedName("SAC")
        @Expose
        public String SAC;
    }

    public static class Coins {
        @SerializedName("BTC")
        @Expose
        public String BTC;
        @SerializedName("ETH")
        @Expose
        public String ETH;
        @SerializedName("SAC")
        @Expose
        public String SAC;
    }

    public static class Result {
        @SerializedName("desctxt")
        @Expose
        public String desctxt;
        @SerializedName("coins")
        @Expose
        public Coins coins;
        @SerializedName("coinImage")
        @Expose
        public CoinImage coinImage;
        @SerializedName("url")
        @Expose
        public String url;
    }

    @SerializedName("result")
    @Expose
    public Result result;
}
