/*
 * Gives a lighter view of a coin holding: name, icon, amount, id, RMB rate, withdrawal fees,
 * minimum withdrawal and per-currency amounts, plus a follow flag. It can be built directly or
 * copied from a CoinBalance, and it is both Gson-mapped and LitePal-persistable.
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
public class SimpleCoinInfo extends LitePalSupport implements Serializable {
    @Expose
    @SerializedName("icon")
    public String icon;
    @Expose
    @SerializedName("coin")
    public String coin;
    @Expose
    @SerializedName("amount")
    public String amount;

    @Expose
    @SerializedName("coinId")
    public String coinId;

    @Expose
    @SerializedName("rateToRmb")
    public String rateToRmb;

    @Expose
    @SerializedName("transferOutWalletFee")
    public String transferOutWalletFee;

    @Expose
    @SerializedName("transferOutWalletPercentFee")
    public String transferOutWalletPercentFee;

    @Expose
    @SerializedName("limitOutMinAmount")
    public String limitOutMinAmount;

    @Expose
    @SerializedName("coinAmountMap")
    public CoinBalanceDao.CoinAmountMap coinAmountMap;


    /**
     * This is a primitive boolean, so it is false whenever the JSON omits it, and no constructor
     * sets it.
     */
    @Expose
    @SerializedName("followStatus")
    public boolean followStatus;

    /**
     * Takes its arguments in the order coin, icon, amount, while CoinBalance's three-argument
     * constructor takes coin, amount, icon.
     */
    public SimpleCoinInfo(String coin, String icon, String amount) {
        this.coin = coin;
        this.icon = icon;
        this.amount = amount;
    }

    public SimpleCoinInfo(String coin) {
        this.coin = coin;
    }

    public SimpleCoinInfo() {
    }

    /**
     * Copies the shared fields from a CoinBalance. The usd, rmb, btc, color, rateToUsd and rateMap
     * values are not carried over, and followStatus stays false. coinAmountMap is assigned by
     * reference, so both objects point at the same map instance. A null argument yields an object
     * whose fields are all null.
     */
    public SimpleCoinInfo(CoinBalance coinBalance) {
        if (coinBalance == null) {
            return;
        }
        this.coin = coinBalance.coin;
        this.icon = coinBalance.icon;
        this.amount = coinBalance.amount;
        this.coinId = coinBalance.coinId;
        this.rateToRmb = coinBalance.rateToRmb;
        this.transferOutWalletFee = coinBalance.transferOutWalletFee;
        this.transferOutWalletPercentFee = coinBalance.transferOutWalletPercentFee;
        this.limitOutMinAmount = coinBalance.limitOutMinAmount;
        this.coinAmountMap = coinBalance.coinAmountMap;
    }
}
