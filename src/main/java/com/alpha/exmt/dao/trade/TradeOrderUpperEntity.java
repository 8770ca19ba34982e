/*
 * Serializable Gson record of an order whose JSON keys are all upper case, such as LOGINID and
 * ORDERID; every value, numeric or not, is held as a string.
 */
package com.alpha.exmt.dao.trade;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TradeOrderUpperEntity implements Serializable {


    @Expose
    @SerializedName("LOGINID")
    public String login;           //用户登录号
    @Expose
    @SerializedName("ORDERID")
    public String orderId;         //订单ID
    @Expose
    @SerializedName("SYMBOL")
    public String symbol;           //交易品种
    @Expose
    @SerializedName("CMD")
    public String cmd;        //订单类型
    @Expose
    @SerializedName("VOLUME")
    public String volume;        //订单的交易量
    @Expose
    @SerializedName("OPENPRICE")
    public String openPrice;       //开仓价格
    @Expose
    @SerializedName("CLOSEPRICE")
    public String closePrice;      //平仓价格
    @Expose
    @SerializedName("OPENTIME")
    public String openTime;        //开仓时间
    /**
     * Like the fields above, this and COMMISSION, PROFIT, STORAGE and TIMESTAMP are numeric text;
     * parse them before calculating.
     */
    @Expose
    @SerializedName("LASTPRICE")
    public String lastPrice;
    /**
     * Digit count as text; parse it to an int before formatting prices, e.g. "5" gives five
     * decimals.
     */
    @Expose
    @SerializedName("DIGITS")
    public String digits;          //小数点长度
    @Expose
    @SerializedName("SL")
    public String sl;               //止损价
    @Expose
    @SerializedName("TP")
    public String tp;              //止盈价
    @Expose
    @SerializedName("COMMISSION")
    public String commission;
    @Expose
    @SerializedName("PROFIT")
    public String profit;
    @Expose
    @SerializedName("STORAGE")
    public String storage;
    @Expose
    @SerializedName("TIMESTAMP")
    public String timeStamp;

}
