package com.alpha.exmt.dao;

import e.i.c.z.a_2;
import e.i.c.z.c_2;

import java.io.Serializable;

/**
 * One recharge record. Amount and time stay text.
 */
public class ContractProductRechargeEntity implements Serializable {

    @a_2
    @c_2("name")
    public String name;

    @a_2
    @c_2("amount")
    public String amount;

    @a_2
    @c_2("createTime")
    public String createTime;

    @a_2
    @c_2("type")
    public String type;
}
