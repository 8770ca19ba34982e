/*
 * Gson model of the full balance reply. Result carries the phone, a BTC total, the total in seven
 * currencies, the per-coin CoinBalance list, two limit amounts, a trade app URL and a registration
 * flag. All amounts are strings, so arithmetic needs parsing first.
 */
package com.alpha.exmt.dao;

import com.alpha.exmt.dao.child.CoinBalance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CoinBalanceDao extends BaseErr {
    @SerializedName("result")
    @Expose
    public Result result;

    public static class Result {
        @SerializedName("phone")
        @Expose
        public String phone;
        @SerializedName("totalBtc")
        @Expose
        public String totalBtc;
        @SerializedName("totalCoinAmountMap")
        @Expose
        public CoinAmountMap totalCoinAmountMap;
        @SerializedName("url")
        @Expose
        public String url;
        /**
         * The JSON key is "list". The field starts as an empty list, so a missing key still gives
         * an empty list, while an explicit null in the JSON overwrites it with null.
         */
        @SerializedName("list")
        @Expose
        public List<CoinBalance> coinBalances = new ArrayList<>();
        @SerializedName("desctxt")
        @Expose
        public String desctxt;
        @SerializedName("limitInMaxAmount")
        @Expose
        public String limitInMaxAmount;
        @SerializedName("limitOutMinAmount")
        @Expose
        public String limitOutMinAmount;
        @SerializedName("tradeAppUrl")
        @Expose
        public String tradeAppUrl;
        /**
         * This flag is a boxed Boolean, so a missing key gives null rather than false, and
         * unboxing it without a check throws.
         */
        @SerializedName("registCoinEnable")
        @Expose
        public Boolean registCoinEnable;
    }

    /**
     * Each field is the same total expressed in one currency, keyed by lower-case codes such as
     * "rmb" and "usd".
     */
    public class CoinAmountMap implements Serializable {
        @SerializedName("btc")
        @Expose
        public String btc;
        @SerializedName("rmb")
        @Expose
        public String rmb;
        @SerializedName("jpy")
        @Expose
        public String jpy;
        @SerializedName("gbp")
        @Expose
        public String gbp;
        @SerializedName("eur")
        @Expose
        public String eur;
        @SerializedName("hkd")
        @Expose
        public String hkd;
        @SerializedName("usd")
        @Expose
        public String usd;
    }

}
