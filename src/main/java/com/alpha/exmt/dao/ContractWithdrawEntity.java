/*
 * Gson model of one contract withdrawal view: the asset's principal and earnings, rates, fees,
 * term and product identifiers. Every field is a string except the two booleans, isExpire and
 * calFee.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContractWithdrawEntity {

    @Expose
    @SerializedName("icon")
    public String icon;

    @Expose
    @SerializedName("assetType")
    public String assetType;

    @Expose
    @SerializedName("assetName")
    public String assetName;

    @Expose
    @SerializedName("principal")
    public String principal;

    @Expose
    @SerializedName("totalEarnings")
    public String totalEarnings;

    @Expose
    @SerializedName("createTime")
    public String createTime;

    @Expose
    @SerializedName("settleTime")
    public String settleTime;

    /**
     * isExpire and calFee are primitive booleans. When the JSON lacks one of these keys it stays
     * false, so a missing flag cannot be told apart from an explicit false.
     */
    @Expose
    @SerializedName("isExpire")
    public boolean isExpire;

    @Expose
    @SerializedName("proId")
    public String proId;

    @Expose
    @SerializedName("coinName")
    public String coinName;

    /**
     * The rate, penalRate, feeRate, formerProRate and exRate fields are strings, so parse them
     * before computing fees or earnings; no numeric form is kept.
     */
    @Expose
    @SerializedName("rate")
    public String rate;

    @Expose
    @SerializedName("penalRate")
    public String penalRate;

    @Expose
    @SerializedName("feeRate")
    public String feeRate;

    @Expose
    @SerializedName("proType")
    public String proType;

    @Expose
    @SerializedName("financialType")
    public String financialType;

    @Expose
    @SerializedName("intervalMsg")
    public String intervalMsg;

    @Expose
    @SerializedName("formerProRate")
    public String formerProRate;

    @Expose
    @SerializedName("firstFee")
    public String firstFee;

    /**
     * The day count is also text, not an int.
     */
    @Expose
    @SerializedName("intervalDays")
    public String intervalDays;

    @Expose
    @SerializedName("exRate")
    public String exRate;

    @Expose
    @SerializedName("earnings")
    public String earnings;

    @Expose
    @SerializedName("calFee")
    public boolean calFee;
}
