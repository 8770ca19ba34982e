/*
 * Gson-bound record of one target-side coin in a quick exchange, with its id, name, icon, rate and
 * fee all kept as strings.
 */
package com.alpha.exmt.dao.quickexchange;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ToQuickExchangeCoinEntity {

    @Expose
    @SerializedName("coinId")
    public String coinId;
    @Expose
    @SerializedName("coinName")
    public String coinName;
    @Expose
    @SerializedName("icon")
    public String icon;
    @Expose
    @SerializedName("rate")
    public String rate;
    @Expose
    @SerializedName("fee")
    public String fee;
}
