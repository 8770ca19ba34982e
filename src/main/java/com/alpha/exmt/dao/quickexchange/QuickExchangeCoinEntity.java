/*
 * Gson-bound record of one coin in the quick-exchange source list: id, display name and icon
 * address, each held as a string.
 */
package com.alpha.exmt.dao.quickexchange;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuickExchangeCoinEntity {

    //币id
    @Expose
    @SerializedName("coinId")
    public String coinId;
    //币名称
    @Expose
    @SerializedName("coinName")
    public String coinName;
    //币图标
    @Expose
    @SerializedName("iconUrl")
    public String iconUrl;
}
