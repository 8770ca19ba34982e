/*
 * Serializable Gson model of one contract product recharge entry: name, amount, time and type, all
 * held as strings.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContractProductRechargeEntity implements Serializable {

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("amount")
    public String amount;

    @Expose
    @SerializedName("createTime")
    public String createTime;

    /**
     * The type is free text, and this class declares no constants for its values.
     */
    @Expose
    @SerializedName("type")
    public String type;
}
