/*
 * Serializable Gson model of one contract product asset: amounts and times are strings, while
 * assetType and isExpire are booleans.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared. Adding, removing or retyping a field changes the computed one,
 * and copies serialized before the change will no longer read back.
 */
public class ContractProductAssetListEntity implements Serializable {
    public static final String TYPE_FINANCIAL = "financial";

    @Expose
    @SerializedName("icon")
    public String icon;

    /**
     * This field holds true or false, unlike the String field of the same name in
     * ContractAssetEntity.
     */
    @Expose
    @SerializedName("assetType")
    public boolean assetType;

    @Expose
    @SerializedName("assetName")
    public String assetName;

    @Expose
    @SerializedName("principal")
    public String principal;

    @Expose
    @SerializedName("earnings")
    public String earnings;

    @Expose
    @SerializedName("totalEarnings")
    public String totalEarnings;

    @Expose
    @SerializedName("createTime")
    public String createTime;

    @Expose
    @SerializedName("settleTime")
    public String settleTime;

    @Expose
    @SerializedName("isExpire")
    public boolean isExpire;

    @Expose
    @SerializedName("recdId")
    public String recdId;

    @Expose
    @SerializedName("proType")
    public String proType;

    @Expose
    @SerializedName("financialType")
    public String financialType;
}
