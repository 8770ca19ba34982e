/*
 * Holds one contract asset record parsed from JSON by Gson, with each field bound to the key named
 * in its SerializedName annotation. It is the element type of the list in
 * ContractAssetListDao.Result.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContractAssetEntity {
    /**
     * This is a marker value for assetType. Compare it with equals, because assetType is a String
     * and two equal strings need not be the same object.
     */
    public static final String TYPE_FINANCIAL = "financial";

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
    @SerializedName("settleTime")
    public String settleTime;

    @Expose
    @SerializedName("frozenAmount")
    public String frozenAmount;

    /**
     * This field is primitive, so a record whose JSON lacks isExpire reads as false, not null.
     */
    @Expose
    @SerializedName("isExpire")
    public boolean isExpire;

    @Expose
    @SerializedName("createTime")
    public String createTime;

    @Expose
    @SerializedName("recdId")
    public String recdId;

    @Expose
    @SerializedName("icon")
    public String icon;

    @Expose
    @SerializedName("totalAmount")
    public String totalAmount;

    @Expose
    @SerializedName("earnings")
    public String earnings;

    @Expose
    @SerializedName("proType")
    public String proType;

    @Expose
    @SerializedName("financialType")
    public String financialType;

    @Expose
    @SerializedName("asType")
    public String asType;

    @Expose
    @SerializedName("prizeUrl")
    public String prizeUrl;

    @Expose
    @SerializedName("intervalMsg")
    public String intervalMsg;
}
