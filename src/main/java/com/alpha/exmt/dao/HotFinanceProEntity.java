package com.alpha.exmt.dao;

import e.i.c.z.a_2;
import e.i.c.z.c_2;

import java.io.Serializable;

/**
 * Serializable hot finance product.
 */
public class HotFinanceProEntity implements Serializable {
    /**
     * These constants are strings, so compare isProject with equals, not numerically.
     */
    public static final String PROJECT_TYPE_PLATFORM = "0";// 平台
    public static final String PROJECT_TYPE_PROJECT = "1";// 项目方
    public static final String PROJECT_TYPE_CUSTOM = "2";// 定制化

    @a_2
    @c_2("id")
    public String id;
    @a_2
    @c_2("proName")
    public String proName;
    @a_2
    @c_2("coinName")
    public String coinName;
    @a_2
    @c_2("coinId")
    public String coinId;
    @a_2
    @c_2("rate")
    public String rate;// 年化收益率
    @a_2
    @c_2("rateMsg")
    public String rateMsg;
    @a_2
    @c_2("minAmount")
    public String minAmount;
    @a_2
    @c_2("detailUrl")
    public String detailUrl;// 产品介绍
    @a_2
    @c_2("iconUrl")
    public String iconUrl;
    @a_2
    @c_2("proType")
    public String proType;
    /**
     * One of the PROJECT_TYPE_* strings.
     */
    @a_2
    @c_2("isProject")
    public String isProject;// 0.平台;1.项目方;2.定制化
    /**
     * Primitive, so false unless set.
     */
    @a_2
    @c_2("repInvest")
    public boolean repInvest;
}
