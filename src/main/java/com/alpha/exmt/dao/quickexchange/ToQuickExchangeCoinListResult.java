/*
 * Payload of the target-coin response: the candidate coins plus amount bounds and a balance, all
 * kept as strings.
 */
package com.alpha.exmt.dao.quickexchange;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ToQuickExchangeCoinListResult {

    @Expose
    @SerializedName("url")
    public String url;
    /**
     * Filled from the JSON key coinList.
     */
    @Expose
    @SerializedName("coinList")
    public List<ToQuickExchangeCoinEntity> list;
    @Expose
    @SerializedName("desctxt")
    public String desctxt;
    /**
     * Numeric text, like balance and maxAmount; parse it before comparing amounts.
     */
    @Expose
    @SerializedName("minAmount")
    public String minAmount;
    @Expose
    @SerializedName("balance")
    public String balance;
    @Expose
    @SerializedName("maxAmount")
    public String maxAmount;
}
