/*
 * Gson-mapped record for one coin: names, ids, a logo, a level card, a state and values such as
 * available, margin and profit, each bound to the JSON key of the same name. Every value is kept
 * as a string, so numbers must be parsed before any arithmetic. The class is Serializable, so a
 * whole instance can be passed wherever Java serialization is used.
 */
package com.alpha.exmt.dao.finance.flushorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FlushOrderInfoEntity implements Serializable
{
    @Expose
    @SerializedName("available")
    public String available;
    @Expose
    @SerializedName("brushed")
    public String brushed;
    @Expose
    @SerializedName("brushing")
    public String brushing;
    @Expose
    @SerializedName("coinDetail")
    public String coinDetail;
    @Expose
    @SerializedName("coinId")
    public String coinId;
    @Expose
    @SerializedName("coinLogo")
    public String coinLogo;
    @Expose
    @SerializedName("coinName")
    public String coinName;
    @Expose
    @SerializedName("levelCard")
    public String levelCard;
    @Expose
    @SerializedName("margin")
    public String margin;
    @Expose
    @SerializedName("payCoinId")
    public String payCoinId;
    @Expose
    @SerializedName("payCoinName")
    public String payCoinName;
    @Expose
    @SerializedName("profit")
    public String profit;
    @Expose
    @SerializedName("state")
    public String state;
}
