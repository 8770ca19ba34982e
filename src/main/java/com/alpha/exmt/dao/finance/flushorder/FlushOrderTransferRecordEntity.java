/*
 * Gson-mapped transfer record holding an amount, a coin name, a creation time, a type code and a
 * type label, all as strings. TYPE_IN and TYPE_OUT are the two string type codes, so compare them
 * with equals and not with ==.
 */
package com.alpha.exmt.dao.finance.flushorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FlushOrderTransferRecordEntity
{
    // 转入
    public static final String TYPE_IN = "1";
    // 转出
    public static final String TYPE_OUT = "2";

    @Expose
    @SerializedName("amount")
    public String amount;
    @Expose
    @SerializedName("coinName")
    public String coinName;
    @Expose
    @SerializedName("createTime")
    public String createTime;
    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("typeName")
    public String typeName;
}
