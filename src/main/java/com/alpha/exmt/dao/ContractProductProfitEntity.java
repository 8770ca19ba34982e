/*
 * Serializable Gson model of one profit entry: time, amount and product name.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContractProductProfitEntity implements Serializable {

    /**
     * The JSON key is create_time in snake case, unlike the Java field name.
     */
    @Expose
    @SerializedName("create_time")
    public String createTime;

    @Expose
    @SerializedName("amount")
    public String amount;

    @Expose
    @SerializedName("proName")
    public String proName;
}
