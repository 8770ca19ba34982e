/*
 * Gson model of an account snapshot. Balance, credit, equity, profit and margin amounts all arrive
 * as strings under upper-case JSON keys, next to the error fields from BaseResponse and a list of
 * position entities.
 */
package app.data.trade;

import com.alpha.exmt.dao.trade.TradeOrderUpperEntity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountInfo extends BaseResponse {


    @Expose
    @SerializedName("CORELATIONID")
    public String correlationId;

    // 账号余额
    @Expose
    @SerializedName("BALANCE")
    public String balance;
    // 授信金额
    @Expose
    @SerializedName("CREDIT")
    public String credit;
    // 强平金额
    @Expose
    @SerializedName("FORCECLOSEAMOUNT")
    public String forceCloseAmount;
    // 逐夜利率
    @Expose
    @SerializedName("INTERESTRATE")
    public String interestRate;
    // 净值
    @Expose
    @SerializedName("EQUITY")
    public String equity;
    // 账户持仓盈亏总数
    @Expose
    @SerializedName("TOTALPROFIT")
    public String totalProfit;
    // 已用保证金
    @Expose
    @SerializedName("USEDAMOUNT")
    public String usedAmount;

    /**
     * Each element is read into a TradeOrderUpperEntity. The field stays null when the POSITION
     * key is missing.
     */
    @Expose
    @SerializedName("POSITION")
    public List<TradeOrderUpperEntity> positions;



}
