package com.alpha.exmt.dao;

import e.i.c.z.a_2;
import e.i.c.z.c_2;

/**
 * Response item for contract assets. Amounts and times are kept as the text received; nothing here
 * parses or rounds them. TYPE_FINANCIAL is the one assetType value named in code.
 */
public class ContractAssetEntity {
    public static final String TYPE_FINANCIAL = "financial";

    @a_2
    @c_2("assetType")
    public String assetType;

    @a_2
    @c_2("assetName")
    public String assetName;

    @a_2
    @c_2("principal")
    public String principal;

    @a_2
    @c_2("totalEarnings")
    public String totalEarnings;

    @a_2
    @c_2("settleTime")
    public String settleTime;

    @a_2
    @c_2("frozenAmount")
    public String frozenAmount;

    /**
     * As a Java primitive this is false unless set, so an absent value reads as not expired.
     */
    @a_2
    @c_2("isExpire")
    public boolean isExpire;

    @a_2
    @c_2("createTime")
    public String createTime;

    @a_2
    @c_2("recdId")
    public String recdId;

    @a_2
    @c_2("icon")
    public String icon;

    @a_2
    @c_2("totalAmount")
    public String totalAmount;

    @a_2
    @c_2("earnings")
    public String earnings;

    @a_2
    @c_2("proType")
    public String proType;

    @a_2
    @c_2("financialType")
    public String financialType;

    @a_2
    @c_2("asType")
    public String asType;

    @a_2
    @c_2("prizeUrl")
    public String prizeUrl;

    @a_2
    @c_2("intervalMsg")
    public String intervalMsg;
}
