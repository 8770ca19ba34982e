/*
 * Serializable Gson record with the full detail of one symbol: quote prices, trading limits,
 * margin and currency settings, and schedule texts, nearly all as strings. SymbolInfoDao wraps a
 * single instance of it under its data key. Fields without @Expose are not filled by a Gson that
 * skips unexposed fields and keep their initial values until other code sets them.
 */
package com.alpha.exmt.dao.trade;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductDetailWholeEntity implements Serializable {
    /**
     * Mirror the constants in ProductDetailEntity; compare them with symbolAdded by calling equals
     * on the constant, so a null symbolAdded is handled.
     */
    public static String TYPE_OF_ADDED = "111";
    public static String TYPE_OF_NOT_ADD = "100";

    @Expose
    @SerializedName("symbol")
    public String symbol;
    @Expose
    @SerializedName("symbol_name")
    public String symbolName;
    @Expose
    @SerializedName("symbol_logo")
    public String logoUrl;
    @Expose
    @SerializedName("close_price")
    public String closePrice;
    @Expose
    @SerializedName("high_price")
    public String highPrice;
    @Expose
    @SerializedName("low_price")
    public String lowPrice;
    @Expose
    @SerializedName("ask_price")
    public String askPrice;
    @Expose
    @SerializedName("bid_price")
    public String bidPrice;
    @Expose
    @SerializedName("open_price")
    public String openPrice;
    /**
     * Unannotated companions of askPrice and bidPrice, which hold the parsed ask_price and
     * bid_price; these two start null.
     */
    public String ASK;
    public String BID;
    /**
     * Defaults to a dash, so a response without last_price keeps a placeholder where
     * ProductDetailEntity would keep an empty string.
     */
    @Expose
    @SerializedName("last_price")
    public String LASTPRICE="-";
    @Expose
    @SerializedName("digits")
    public String digits;
    @Expose
    @SerializedName("stop_limit_cold")
    public String stopLimitCold;
    @Expose
    @SerializedName("stop_limit_distance")
    public String stopLimitDistance;
    @Expose
    @SerializedName("symbol_show")
    public String symbolShow;
    @Expose
    @SerializedName("symbol_added")
    public String symbolAdded;//判断是否已经被添加到自选  状态值100(未添加)111 （已经添加）
    @Expose
    @SerializedName("price_rate")
    public String priceRate;
    @Expose
    @SerializedName("timestamp")
    public String timeStamp;
    @Expose
    @SerializedName("contract_size")
    public String contractSize;
    @Expose
    @SerializedName("digit_value")
    public String digitValue;
    @Expose
    @SerializedName("av_point")
    public String avPoint;
    @Expose
    @SerializedName("quote_time_desc")
    public String quoteTimeDesc;
    /**
     * Typed Object, so Gson fills it with whatever shape the JSON holds: a String, a Double, a
     * List or a map.
     */
    @Expose
    @SerializedName("trade_time_desc")
    public Object tradeTimeDesc;
    @Expose
    @SerializedName("security_name")
    public String securityName;
    @Expose
    @SerializedName("security_id")
    public String securityId;
    @Expose
    @SerializedName("symbol_id")
    public String symbolId;
    @Expose
    @SerializedName("symbol_link")
    public String symbolLink;
    @Expose
    @SerializedName("trade_step")
    public String tradeStep;
    @Expose
    @SerializedName("max_trade")
    public String maxTrade;
    @Expose
    @SerializedName("min_trade")
    public String minTrade;
    @Expose
    @SerializedName("swap_h_l")
    public String swapHL;
    @Expose
    @SerializedName("point_type")
    public String pointType;
    @Expose
    @SerializedName("base_currency")
    public String baseCurrency;
    @Expose
    @SerializedName("value_currency")
    public String valueCurrency;
    @Expose
    @SerializedName("leverage")
    public String leverage;
    @Expose
    @SerializedName("start_margin")
    public String startMargin;
    @Expose
    @SerializedName("stop_out_level")
    public String stopOutLevel;
    @Expose
    @SerializedName("eod_time")
    public String eodTime;
    /**
     * Unannotated and initially null; a Gson that skips unexposed fields does not read it from the
     * response.
     */
    public String priceChangeRatio;



}
