/*
 * Serializable Gson model of one finance product entry: names, coin, rate, minimum amount, links,
 * product type and a repInvest flag.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HotFinanceProEntity implements Serializable {
    /**
     * These three codes are the values isProject carries. Because isProject is a String, compare
     * with equals, as in PROJECT_TYPE_CUSTOM.equals(isProject).
     */
    public static final String PROJECT_TYPE_PLATFORM = "0";// 平台
    public static final String PROJECT_TYPE_PROJECT = "1";// 项目方
    public static final String PROJECT_TYPE_CUSTOM = "2";// 定制化

    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("proName")
    public String proName;
    @Expose
    @SerializedName("coinName")
    public String coinName;
    @Expose
    @SerializedName("coinId")
    public String coinId;
    /**
     * The rate and minAmount stay as text, so parse them before computing returns.
     */
    @Expose
    @SerializedName("rate")
    public String rate;// 年化收益率
    @Expose
    @SerializedName("rateMsg")
    public String rateMsg;
    @Expose
    @SerializedName("minAmount")
    public String minAmount;
    @Expose
    @SerializedName("detailUrl")
    public String detailUrl;// 产品介绍
    @Expose
    @SerializedName("iconUrl")
    public String iconUrl;
    @Expose
    @SerializedName("proType")
    public String proType;
    @Expose
    @SerializedName("isProject")
    public String isProject;// 0.平台;1.项目方;2.定制化
    /**
     * This field is primitive, so it reads as false when the key is absent.
     */
    @Expose
    @SerializedName("repInvest")
    public boolean repInvest;
}
