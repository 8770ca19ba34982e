/*
 * Serializable Gson record of one trade order: ticket, symbol, direction, volume, prices, stop
 * levels and profit figures as strings, plus a few unannotated fields with local defaults.
 */
package com.alpha.exmt.dao.trade;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TradeOrderEntity implements Serializable {
    /**
     * Values of cmd for the two directions; test with OP_BUY.equals(cmd) so a null cmd matches
     * neither.
     */
    public static String OP_BUY = "0";
    public static String OP_SELL = "1";



    @Expose
    @SerializedName("ticket")
    public String ticket;
    @Expose
    @SerializedName("tick_price")
    public String ticketPrice;

    @Expose
    @SerializedName("expiration")
    public String expiration;
    @Expose
    @SerializedName("symbol_show")
    public String symbolShow;
    @Expose
    @SerializedName("open_time")
    public String openTime;
    @Expose
    @SerializedName("close_time")
    public String closeTime;
    @Expose
    @SerializedName("cmd")
    public String cmd;
    @Expose
    @SerializedName("volume")
    public String volume;
    @Expose
    @SerializedName("symbol")
    public String symbol;
    @Expose
    @SerializedName("cmd_name")
    public String cmdName;
    @Expose
    @SerializedName("open_price")
    public String openPrice;
    @Expose
    @SerializedName("close_price")
    public String closePrice;
    @Expose
    @SerializedName("sl")
    public String sl;
    @Expose
    @SerializedName("tp")
    public String tp;
    @Expose
    @SerializedName("profit")//浮动盈亏
    public String profit;
    @Expose
    @SerializedName("swaps")
    public String swaps;
    @Expose
    @SerializedName("contract_size")
    public String contractSize;

    /**
     * No Gson annotations; starts null and is not read from the response by a Gson that skips
     * unexposed fields.
     */
    public String latestPrice;

    /**
     * JSON key is margin_cal_type.
     */
    @Expose
    @SerializedName("margin_cal_type")
    public String countMode;
    /**
     * Plain unannotated doubles, starting at 1 and 0 until other code assigns them.
     */
    public double publicCountUnit = 1;
    public double floatProfit = 0;//浮动盈亏


    @Expose
    @SerializedName("login")
    public String login;
    @Expose
    @SerializedName("tick_size")
    public String tickSize;


    @Expose
    @SerializedName("commission")
    public String commission;

    /**
     * Filled from value_currency despite the field name baseCurrency.
     */
    @Expose
    @SerializedName("value_currency")
    public String baseCurrency;




}
