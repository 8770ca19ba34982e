package app.data.trade;

import com.alpha.exmt.dao.trade.TradeOrderUpperEntity;

import e.i.c.z.a_2;
import e.i.c.z.c_2;

import java.util.List;

/**
 * Every amount is held as a string, so callers parse before doing arithmetic.
 */
public class AccountInfo extends BaseResponse {


    @a_2
    @c_2("CORELATIONID")
    public String correlationId;

    // 账号余额
    @a_2
    @c_2("BALANCE")
    public String balance;
    // 授信金额
    @a_2
    @c_2("CREDIT")
    public String credit;
    // 强平金额
    @a_2
    @c_2("FORCECLOSEAMOUNT")
    public String forceCloseAmount;
    // 逐夜利率
    @a_2
    @c_2("INTERESTRATE")
    public String interestRate;
    // 净值
    @a_2
    @c_2("EQUITY")
    public String equity;
    // 账户持仓盈亏总数
    @a_2
    @c_2("TOTALPROFIT")
    public String totalProfit;
    // 已用保证金
    @a_2
    @c_2("USEDAMOUNT")
    public String usedAmount;

    /**
     * Open positions on this account; null until assigned, so check before iterating.
     */
    @a_2
    @c_2("POSITION")
    public List<TradeOrderUpperEntity> positions;



}
