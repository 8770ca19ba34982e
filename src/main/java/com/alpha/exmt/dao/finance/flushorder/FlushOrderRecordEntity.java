/*
 * Gson-mapped list item holding an amount, a coin name, an order number and a type, all kept as
 * strings under JSON keys of the same names.
 */
package com.alpha.exmt.dao.finance.flushorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FlushOrderRecordEntity
{
    @Expose
    @SerializedName("amount")
    public String amount;
    @Expose
    @SerializedName("brushCoinName")
    public String brushCoinName;
    @Expose
    @SerializedName("orderNo")
    public String orderNo;
    @Expose
    @SerializedName("type")
    public String type;
}
