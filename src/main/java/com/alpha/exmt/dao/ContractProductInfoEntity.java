/*
 * Serializable Gson model of one contract product's purchase details: coin, exchange rate, amount
 * limits and financial type.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContractProductInfoEntity implements Serializable {
    /**
     * These are the values financialType is expected to hold. Compare with equals, as in
     * TYPE_FLEXIBLE.equals(financialType), which returns false instead of throwing when
     * financialType is null.
     */
    public static final String TYPE_FLEXIBLE = "current";
    public static final String TYPE_REGULAR = "interval";

    @Expose
    @SerializedName("icon")
    public String icon;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("coinAmount")
    public String coinAmount;
    @Expose
    @SerializedName("coinName")
    public String coinName;
    @Expose
    @SerializedName("exRate")
    public String exRate;

    /**
     * interval:定期理财； current:活期理财
     */
    @Expose
    @SerializedName("financialType")
    public String financialType;

    /**
     * The limits arrive as text and need parsing before any range check.
     */
    @Expose
    @SerializedName("maxAmount")
    public String maxAmount;

    @Expose
    @SerializedName("minAmount")
    public String minAmount;
}
