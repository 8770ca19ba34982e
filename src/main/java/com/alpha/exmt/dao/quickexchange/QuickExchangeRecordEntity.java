package com.alpha.exmt.dao.quickexchange;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One quick-exchange order record. Every amount, rate and fee arrives as a String and must be
 * parsed before any arithmetic. A field is null when its key is absent.
 */
public class QuickExchangeRecordEntity {
    /*createTime	String	订单时间
    fromCoinName	String	from币名称
    toCoinName	String	to币名称
    amount	String	from币数量
    toAmount	String	to币数量
    rate	String	from币实时汇率
    fee	String	from币手续费
    feeRate	String	from币手续费率
    status	String	状态*/
    @Expose
    @SerializedName("createTime")
    public String createTime;
    /**
     * This is the from-coin rate, as listed in the table above.
     */
    @Expose
    @SerializedName("rate")
    public String rate;
    @Expose
    @SerializedName("fromCoinName")
    public String fromCoinName;
    @Expose
    @SerializedName("toCoinName")
    public String toCoinName;
    @Expose
    @SerializedName("amount")
    public String amount;
    @Expose
    @SerializedName("toAmount")
    public String toAmount;
    @Expose
    @SerializedName("fee")
    public String fee;
    @Expose
    @SerializedName("feeRate")
    public String feeRate;
    @Expose
    @SerializedName("status")
    public String status;
}
