/*
 * Holds one trade record's details as Gson parses them from a JSON reply. The outer object keeps
 * the parsed record in result, and TradeDetailInfo carries the record's fields under the JSON keys
 * given in each @SerializedName. Every field is public and has @Expose, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation still reads and writes all of them.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/*
 * 交易记录明细 Dao对象
 */
public class TradeHistoryDetailDao extends BaseErr {
    /**
     * Null until Gson finds a "result" key, so check it before reading any detail field.
     */
    @SerializedName("result")
    @Expose
    public TradeDetailInfo result;

    /**
     * A static nested class, so Gson can create it without an enclosing TradeHistoryDetailDao, and
     * it extends BaseErr itself. Amounts, fees, counts and times all arrive as Strings, so any
     * arithmetic or date handling must parse them first. A field whose key is absent stays null.
     */
    public static class TradeDetailInfo extends BaseErr {
        // 金额
        @SerializedName("amount")
        @Expose
        public String amount;
        // 算力
        @SerializedName("computePower")
        @Expose
        public String computePower;
        // 是否挖矿
        @SerializedName("isMining")
        @Expose
        public boolean isMining;

        //币种名称
        @SerializedName("coinName")
        @Expose
        public String coinName;
        // 提示文本
        @SerializedName("desctxt")
        @Expose
        public String desctxt;
        // 手续费
        @SerializedName("fee")
        @Expose
        public String fee;
        // 数量
        @SerializedName("num")
        @Expose
        public String num;
        // 转账或提现的类型
        @SerializedName("transferType")
        @Expose
        public String transferType;
        // 订单编号
        @SerializedName("orderNo")
        @Expose
        public String orderNo;
        // 第三方订单号
        @SerializedName("thirdOrderNo")
        @Expose
        public String thirdOrderNo;
        // 转账状态
        @SerializedName("recdStatus")
        @Expose
        public String recdStatus;
        // 红包总金额
        @SerializedName("redenvlpTotalAmout")
        @Expose
        public String redenvlpTotalAmout;
        // 转入地址
        @SerializedName("toAddr")
        @Expose
        public String toAddr;
        // 是否站内
        @SerializedName("isInSite")
        @Expose
        public String isInSite;
        // 转账状态文本
        @SerializedName("recdStatusStr")
        @Expose
        public String recdStatusStr;
        // 创建时间
        @SerializedName("createTime")
        @Expose
        public String createTime;
        // 记录id
        @SerializedName("recdId")
        @Expose
        public String recdId;
        // 交易类型id
        @SerializedName("transferTypeId")
        @Expose
        public String transferTypeId;
        // 用户已领取金额
        @SerializedName("receivedAmount")
        @Expose
        public String receivedAmount;
        // 红包类型
        @SerializedName("redenvlpType")
        @Expose
        public String redenvlpType;
        // 昵称
        @SerializedName("nickName")
        @Expose
        public String nickName;
        // 用户手机号
        @SerializedName("phone")
        @Expose
        public String phone;
        // 链接地址
        @SerializedName("url")
        @Expose
        public String url;
        // 交易类型
        @SerializedName("transferTypeStr")
        @Expose
        public String transferTypeStr;
        // 区块链地址
        @SerializedName("addr")
        @Expose
        public String addr;

        /**
         * Like isMining, this is a primitive boolean, so a missing key leaves it false and absence
         * cannot be told apart from false.
         */
        @SerializedName("isUsualTransfer")
        @Expose
        public boolean isUsualTransfer;

        @SerializedName("fromAddr")
        @Expose
        public String fromAddr;

        /**
         * Kept as a String like amount, so nothing parses or checks it on the way in.
         */
        @SerializedName("currentAmount")
        @Expose
        public String currentAmount;

    }
}
