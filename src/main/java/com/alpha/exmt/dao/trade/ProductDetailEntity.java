/*
 * Serializable Gson record for one tradable symbol in a tab or selection list, carrying its quote
 * prices and display data as strings plus a few unannotated fields.
 */
package com.alpha.exmt.dao.trade;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductDetailEntity implements Serializable {
    /**
     * The two values symbol_added takes; test with TYPE_OF_ADDED.equals(symbol_added) so a null
     * symbol_added just counts as not equal.
     */
    public static String TYPE_OF_ADDED = "111";
    public static String TYPE_OF_NOT_ADD = "100";

    @Expose
    @SerializedName("symbol")
    public String symbol;
    @Expose
    @SerializedName("symbol_name")
    public String symbol_name;
    @Expose
    @SerializedName("symbol_logo")
    public String logoUrl;
    @Expose
    @SerializedName("close_price")
    public String close_price;
    @Expose
    @SerializedName("ask_price")
    public String ASK;
    @Expose
    @SerializedName("bid_price")
    public String BID;
    /**
     * Starts as an empty string, so a response without last_price leaves it empty rather than
     * null.
     */
    @Expose
    @SerializedName("last_price")
    public String LASTPRICE="";
    @Expose
    @SerializedName("digits")
    public String digits;
    @Expose
    @SerializedName("stop_limit_cold")
    public String stop_limit_cold;
    @Expose
    @SerializedName("stop_limit_distance")
    public String stopLimitDistance;
    @Expose
    @SerializedName("symbol_show")
    public String symbol_show;
    @Expose
    @SerializedName("symbol_added")
    public String symbol_added;//判断是否已经被添加到自选  状态值100(未添加)111 （已经添加）
    @Expose
    @SerializedName("price_rate")
    public String price_rate;
    @Expose
    @SerializedName("optional_timestamp")
    public String optionalTimestamp;
    public int buyPriceComparision;
    public int sellPriceComparision;
    public String priceChangeRatio;
    public String spread;


}
