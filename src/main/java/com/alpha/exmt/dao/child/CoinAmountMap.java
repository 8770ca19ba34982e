/*
 * Holds one amount expressed in seven currencies, each kept as text and read from a lowercase JSON
 * key. CoinBalance and SimpleCoinInfo reference a different type, CoinBalanceDao.CoinAmountMap,
 * not this one.
 */
package com.alpha.exmt.dao.child;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CoinAmountMap implements Serializable {
    @Expose
    @SerializedName("usd")
    public String usd;

    @Expose
    @SerializedName("rmb")
    public String rmb;

    @Expose
    @SerializedName("btc")
    public String btc;

    @Expose
    @SerializedName("gbp")
    public String gbp;

    @Expose
    @SerializedName("hkd")
    public String hkd;

    @Expose
    @SerializedName("jpy")
    public String jpy;

    @Expose
    @SerializedName("eur")
    public String eur;
}
