package com.alpha.exmt.dao;

import e.i.c.z.a_2;
import e.i.c.z.c_2;

import java.io.Serializable;

/**
 * Serializable asset entry for contract products.
 */
public class ContractProductAssetListEntity implements Serializable {
    public static final String TYPE_FINANCIAL = "financial";

    @a_2
    @c_2("icon")
    public String icon;

    /**
     * A boolean here, whereas ContractAssetEntity declares assetType as a String. Code moving
     * values between them must convert.
     */
    @a_2
    @c_2("assetType")
    public boolean assetType;

    @a_2
    @c_2("assetName")
    public String assetName;

    @a_2
    @c_2("principal")
    public String principal;

    @a_2
    @c_2("earnings")
    public String earnings;

    @a_2
    @c_2("totalEarnings")
    public String totalEarnings;

    @a_2
    @c_2("createTime")
    public String createTime;

    @a_2
    @c_2("settleTime")
    public String settleTime;

    /**
     * Primitive boolean, so false unless set.
     */
    @a_2
    @c_2("isExpire")
    public boolean isExpire;

    @a_2
    @c_2("recdId")
    public String recdId;

    @a_2
    @c_2("proType")
    public String proType;

    @a_2
    @c_2("financialType")
    public String financialType;
}
