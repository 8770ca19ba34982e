/*
 * Parsed reply for a coin's trade history. Its result holds a page of transfer records plus the
 * coin's name, address, an amount, price information and an introduction text. The constructor
 * builds allInfo, whose initializer builds an empty page, so allInfo.pageData.list is an empty
 * list before parsing. TradeHistoryInfo is a static nested type, so rows can be created without an
 * outer TradeHistoryDao.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TradeHistoryDao extends BaseErr {
    /**
     * Named allInfo in Java but read from the result key.
     */
    @Expose
    @SerializedName("result")
    public TradeHistoryAllInfo allInfo;

    public TradeHistoryDao() {
        allInfo = new TradeHistoryAllInfo();
    }

    public static class TradeHistoryAllInfo {
        @Expose
        @SerializedName("list")
        public PageDataDao<TradeHistoryInfo> pageData = new PageDataDao<>(new ArrayList<>());
        @Expose
        @SerializedName("desctxt")
        public String desctxt;
        @Expose
        @SerializedName("amount")
        public String amount;
        /**
         * Read from coinPriceInfo; nothing initializes it, so it is null when the key is absent.
         */
        @Expose
        @SerializedName("coinPriceInfo")
        public CoinBalanceDao.CoinAmountMap coinAmountMap;
        @Expose
        @SerializedName("url")
        public String url;
        @Expose
        @SerializedName("coinName")
        public String coinName;
        @Expose
        @SerializedName("addr")
        public String addr;
        @Expose
        @SerializedName("introduce")
        public String introduce;
    }

    /**
     * Every field is a string, including amount, fee and the isInSite and isUrgent flags, so any
     * numeric or boolean use needs parsing. Status and transfer type each come in two fields,
     * recdStatus and recdStatusStr, and transferType and transferTypeStr, and both are kept as
     * received.
     */
    public static class TradeHistoryInfo extends BaseErr implements PageContent, Serializable {
        @Expose
        @SerializedName("createTime")
        public String createTime;
        @Expose
        @SerializedName("touserName")
        public String touserName;
        @Expose
        @SerializedName("orderNo")
        public String orderNo;
        @Expose
        @SerializedName("updateTime")
        public String updateTime;
        @Expose
        @SerializedName("amount")
        public String amount;
        @Expose
        @SerializedName("coinId")
        public String coinId;
        /**
         * One of three address fields, alongside fromCoinAddr and toCoinAddr, each read from its
         * own key with nothing here linking them.
         */
        @Expose
        @SerializedName("targetCoinAddr")
        public String targetCoinAddr;
        @Expose
        @SerializedName("coinName")
        public String coinName;
        @Expose
        @SerializedName("confirmTime")
        public String confirmTime;
        @Expose
        @SerializedName("transferType")
        public String transferType;
        @Expose
        @SerializedName("recdId")
        public String recdId;
        @Expose
        @SerializedName("userRemark")
        public String userRemark;
        @Expose
        @SerializedName("fee")
        public String fee;
        @Expose
        @SerializedName("version")
        public String version;
        @Expose
        @SerializedName("recdStatusStr")
        public String recdStatusStr;
        @Expose
        @SerializedName("thirdOrderNo")
        public String thirdOrderNo;
        @Expose
        @SerializedName("targetUserId")
        public String targetUserId;
        @Expose
        @SerializedName("fromAppid")
        public String fromAppid;
        @Expose
        @SerializedName("payTime")
        public String payTime;
        @Expose
        @SerializedName("fromCoinAddr")
        public String fromCoinAddr;
        @Expose
        @SerializedName("targetAppid")
        public String targetAppid;
        @Expose
        @SerializedName("sysRemark")
        public String sysRemark;
        @Expose
        @SerializedName("recdStatus")
        public String recdStatus;
        @Expose
        @SerializedName("userId")
        public String userId;
        @Expose
        @SerializedName("transferTypeStr")
        public String transferTypeStr;
        @Expose
        @SerializedName("toCoinAddr")
        public String toCoinAddr;
        /**
         * Kept as text, so a check must compare the string value rather than test a boolean.
         */
        @Expose
        @SerializedName("isInSite")
        public String isInSite;
        @Expose
        @SerializedName("isUrgent")
        public String isUrgent;

    }
}
