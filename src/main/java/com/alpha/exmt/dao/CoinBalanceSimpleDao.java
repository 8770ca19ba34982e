/*
 * Gson model of a lighter balance reply that also carries a red packet rule. Result holds phone,
 * url, desctxt, the coin entries from the JSON key "coinList" and appRedenvlpRule. The outer class
 * and its inner classes implement Serializable. BaseErr does not, so Java serialization writes no
 * code or msg, and a deserialized copy has 0 and null there.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CoinBalanceSimpleDao extends BaseErr implements Serializable {
    @SerializedName("result")
    @Expose
    public Result result;

    public class Result implements Serializable {
        @SerializedName("phone")
        @Expose
        public String phone;
        @SerializedName("url")
        @Expose
        public String url;
        @SerializedName("coinList")
        @Expose
        public ArrayList<CoinBalanceSimple> coinBalances = new ArrayList<>();

        @SerializedName("desctxt")
        @Expose
        public String desctxt;

        @SerializedName("appRedenvlpRule")
        @Expose
        public RedPacketRule appRedenvlpRule = new RedPacketRule();
    }

    /**
     * 红包规则
     */
    public class RedPacketRule implements Serializable {
        @SerializedName("sysUserId")
        @Expose
        public String sysUserId;
        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("createTime")
        @Expose
        public String createTime;
        @SerializedName("updateTime")
        @Expose
        public String updateTime;
        @SerializedName("id")
        @Expose
        public String id;
        /**
         * Minimum and maximum packet amounts arrive as strings and must be parsed before any
         * comparison.
         */
        @SerializedName("amountMin")
        @Expose
        public String amountMin;
        @SerializedName("amountMax")
        @Expose
        public String amountMax;
        /**
         * numLimit is the only numeric field in the rule and stays 0 when absent. The other limits
         * and the monthly RMB figures are strings that stay null.
         */
        @SerializedName("numLimit")
        @Expose
        public long numLimit;
        @SerializedName("minuteLimit")
        @Expose
        public String minuteLimit;
        @SerializedName("dailySendLimit")
        @Expose
        public String dailySendLimit;
        @SerializedName("dailyRecvLimit")
        @Expose
        public String dailyRecvLimit;
        @SerializedName("monthLimitRmb")
        @Expose
        public String monthLimitRmb;
        @SerializedName("monthUsedRmb")
        @Expose
        public String monthUsedRmb;
    }

    /**
     * One coin's balance. Both amount and rateToRmb are strings, so an RMB value needs both
     * parsed, for example an amount of "2" at a rate of "3.5" gives 7.
     */
    public class CoinBalanceSimple implements Serializable {
        @SerializedName("coin")
        @Expose
        public String coin;
        @SerializedName("amount")
        @Expose
        public String amount;
        @SerializedName("coinId")
        @Expose
        public String coinId;
        @SerializedName("rateToRmb")
        @Expose
        public String rateToRmb;
    }
}
