package com.alpha.exmt.dao;

import e.i.c.z.a_2;
import e.i.c.z.c_2;

/**
 * One profit record. Amount and ids are text.
 */
public class FinanceProfitRecordEntity {

    @a_2
    @c_2("recdTypeText")
    public String recdTypeText;
    @a_2
    @c_2("createTime")
    public String createTime;
    @a_2
    @c_2("recdType")
    public String recdType;
    @a_2
    @c_2("amount")
    public String amount;
    @a_2
    @c_2("coinId")
    public String coinId;
    @a_2
    @c_2("userId")
    public String userId;
    @a_2
    @c_2("productId")
    public String productId;
    @a_2
    @c_2("recdId")
    public String recdId;
}
