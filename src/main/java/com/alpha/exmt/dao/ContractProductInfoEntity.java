package com.alpha.exmt.dao;

import e.i.c.z.a_2;
import e.i.c.z.c_2;

import java.io.Serializable;

/**
 * Serializable product detail. Constant names differ from their values: TYPE_FLEXIBLE is "current"
 * and TYPE_REGULAR is "interval".
 */
public class ContractProductInfoEntity implements Serializable {
    public static final String TYPE_FLEXIBLE = "current";
    public static final String TYPE_REGULAR = "interval";

    @a_2
    @c_2("icon")
    public String icon;
    @a_2
    @c_2("name")
    public String name;
    @a_2
    @c_2("id")
    public String id;
    /**
     * Amounts, rate and limits are text, so bounds checks must parse minAmount and maxAmount
     * first.
     */
    @a_2
    @c_2("coinAmount")
    public String coinAmount;
    @a_2
    @c_2("coinName")
    public String coinName;
    @a_2
    @c_2("exRate")
    public String exRate;

    /**
     * interval:定期理财； current:活期理财
     */
    @a_2
    @c_2("financialType")
    public String financialType;

    @a_2
    @c_2("maxAmount")
    public String maxAmount;

    @a_2
    @c_2("minAmount")
    public String minAmount;
}
