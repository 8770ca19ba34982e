package com.alpha.exmt.dao;

import e.i.c.z.Exposed;
import e.i.c.z.SerialName;

/*
 * 交易记录明细 Dao对象
 */
public class TradeHistoryDetailDao extends BaseErr {
    /**
     * Has no default value, so it stays null when the response has no "result" key. Check it
     * before reading any field.
     */
    @SerialName("result")
    @Exposed
    public TradeDetailInfo result;

    /**
     * Static nested class, so it can be built without an outer TradeHistoryDetailDao. Amounts,
     * fees and counts come in as strings and must be parsed before any arithmetic.
     */
    public static class TradeDetailInfo extends BaseErr {
        // 金额
        @SerialName("amount")
        @Exposed
        public String amount;
        // 算力
        @SerialName("computePower")
        @Exposed
        public String computePower;
        // 是否挖矿
        @SerialName("isMining")
        @Exposed
        public boolean isMining;

        //币种名称
        @SerialName("coinName")
        @Exposed
        public String coinName;
        // 提示文本
        @SerialName("desctxt")
        @Exposed
        public String desctxt;
        // 手续费
        @SerialName("fee")
        @Exposed
        public String fee;
        // 数量
        @SerialName("num")
        @Exposed
        public String num;
        // 转账或提现的类型
        @SerialName("transferType")
        @Exposed
        public String transferType;
        // 订单编号
        @SerialName("orderNo")
        @Exposed
        public String orderNo;
        // 第三方订单号
        @SerialName("thirdOrderNo")
        @Exposed
        public String thirdOrderNo;
        // 转账状态
        @SerialName("recdStatus")
        @Exposed
        public String recdStatus;
        // 红包总金额
        @SerialName("redenvlpTotalAmout")
        @Exposed
        public String redenvlpTotalAmout;
        // 转入地址
        @SerialName("toAddr")
        @Exposed
        public String toAddr;
        // 是否站内
        @SerialName("isInSite")
        @Exposed
        public String isInSite;
        // 转账状态文本
        @SerialName("recdStatusStr")
        @Exposed
        public String recdStatusStr;
        // 创建时间
        @SerialName("createTime")
        @Exposed
        public String createTime;
        // 记录id
        @SerialName("recdId")
        @Exposed
        public String recdId;
        // 交易类型id
        @SerialName("transferTypeId")
        @Exposed
        public String transferTypeId;
        // 用户已领取金额
        @SerialName("receivedAmount")
        @Exposed
        public String receivedAmount;
        // 红包类型
        @SerialName("redenvlpType")
        @Exposed
        public String redenvlpType;
        // 昵称
        @SerialName("nickName")
        @Exposed
        public String nickName;
        // 用户手机号
        @SerialName("phone")
        @Exposed
        public String phone;
        // 链接地址
        @SerialName("url")
        @Exposed
        public String url;
        // 交易类型
        @SerialName("transferTypeStr")
        @Exposed
        public String transferTypeStr;
        // 区块链地址
        @SerialName("addr")
        @Exposed
        public String addr;

        /**
         * A primitive boolean reads false when its key is missing, so a missing flag cannot be
         * told apart from an explicit false. isInSite, by contrast, is a String and may be null.
         */
        @SerialName("isUsualTransfer")
        @Exposed
        public boolean isUsualTransfer;

        @SerialName("fromAddr")
        @Exposed
        public String fromAddr;

        /**
         * Like amount, this is text; compare it numerically only after parsing.
         */
        @SerialName("currentAmount")
        @Exposed
        public String currentAmount;

    }
}
