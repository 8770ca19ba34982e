/*
 * Gson model of one finance profit record: a type code with its text, the amount, and the ids that
 * link it to a user, coin and product.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FinanceProfitRecordEntity {

    @Expose
    @SerializedName("recdTypeText")
    public String recdTypeText;
    @Expose
    @SerializedName("createTime")
    public String createTime;
    @Expose
    @SerializedName("recdType")
    public String recdType;
    @Expose
    @SerializedName("amount")
    public String amount;
    /**
     * Every id, including coinId and productId, is text, so compare ids with equals.
     */
    @Expose
    @SerializedName("coinId")
    public String coinId;
    @Expose
    @SerializedName("userId")
    public String userId;
    @Expose
    @SerializedName("productId")
    public String productId;
    @Expose
    @SerializedName("recdId")
    public String recdId;
}
