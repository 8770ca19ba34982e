/*
 * Describes a user's holding of one coin: balance, display icon and colour, conversion rates,
 * withdrawal fees and limits, plus nested per-currency amounts and prices. Gson fills it from
 * JSON, and LitePal can persist it. The isDbData flag is not mapped from JSON, so it stays false
 * unless set locally, for example when a record comes from the database.
 */
package com.alpha.exmt.dao.child;

import com.alpha.exmt.dao.CoinBalanceDao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * Des:用户资产相关
 */
public class CoinBalance extends LitePalSupport implements Serializable {
    @Expose
    @SerializedName("icon")
    public String icon;
    @Expose
    @SerializedName("coin")
    public String coin;
    /**
     * Defaults to "0", like rmb, so a response that omits the key still yields a numeric string. A
     * non-null value passed to the three-argument constructor replaces this default.
     */
    @Expose
    @SerializedName("amount")
    public String amount = "0";

    @Expose
    @SerializedName("rateToRmb")
    public String rateToRmb;


    @Expose
    @SerializedName("color")
    public String color;


    @Expose
    @SerializedName("usd")
    public String usd;

    @Expose
    @SerializedName("rmb")
    public String rmb = "0";

    @Expose
    @SerializedName("btc")
    public String btc;
    @Expose
    @SerializedName("transferOutWalletFee")
    public String transferOutWalletFee;

    @Expose
    @SerializedName("transferOutWalletPercentFee")
    public String transferOutWalletPercentFee;


    @Expose
    @SerializedName("coinId")
    public String coinId;

    @Expose
    @SerializedName("rateToUsd")
    public String rateToUsd;

    /**
     * This uses the nested CoinBalanceDao.CoinAmountMap type, not the CoinAmountMap class in this
     * package.
     */
    @Expose
    @SerializedName("coinAmountMap")
    public CoinBalanceDao.CoinAmountMap coinAmountMap;

    @Expose
    @SerializedName("limitOutMinAmount")
    public String limitOutMinAmount;

    @Expose
    @SerializedName("rateMap")
    public RateMap rateMap;

    public boolean isDbData = false;

    public boolean isDbData() {
        return isDbData;
    }

    public void setIsDbData(boolean dbData) {
        isDbData = dbData;
    }

    /**
     * Sets only coin, amount and icon; every other field keeps its default, so usd, coinId and the
     * rate fields stay null.
     */
    public CoinBalance(String coin, String amount, String icon) {
        this.coin = coin;
        this.amount = amount;
        this.icon = icon;
    }

    /**
     * Sets only the coin, so amount and rmb stay at "0" and everything else stays null.
     */
    public CoinBalance(String coin) {
        this.coin = coin;
    }
}
