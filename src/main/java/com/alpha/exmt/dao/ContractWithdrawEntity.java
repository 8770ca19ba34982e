package com.alpha.exmt.dao;

import e.i.c.z.a_2;
import e.i.c.z.c_2;

/**
 * Withdraw detail. Rates, fees and day counts are all text and must be parsed before arithmetic.
 */
public class ContractWithdrawEntity {

    @a_2
    @c_2("icon")
    public String icon;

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
    @c_2("createTime")
    public String createTime;

    @a_2
    @c_2("settleTime")
    public String settleTime;

    /**
     * Primitive boolean that reads false unless set. The same holds for calFee.
     */
    @a_2
    @c_2("isExpire")
    public boolean isExpire;

    @a_2
    @c_2("proId")
    public String proId;

    @a_2
    @c_2("coinName")
    public String coinName;

    @a_2
    @c_2("rate")
    public String rate;

    @a_2
    @c_2("penalRate")
    public String penalRate;

    @a_2
    @c_2("feeRate")
    public String feeRate;

    @a_2
    @c_2("proType")
    public String proType;

    @a_2
    @c_2("financialType")
    public String financialType;

    @a_2
    @c_2("intervalMsg")
    public String intervalMsg;

    @a_2
    @c_2("formerProRate")
    public String formerProRate;

    @a_2
    @c_2("firstFee")
    public String firstFee;

    /**
     * A day count held as text, for example "30". Parse it before arithmetic.
     */
    @a_2
    @c_2("intervalDays")
    public String intervalDays;

    @a_2
    @c_2("exRate")
    public String exRate;

    @a_2
    @c_2("earnings")
    public String earnings;

    /**
     * Primitive, so false unless set.
     */
    @a_2
    @c_2("calFee")
    public boolean calFee;
}
