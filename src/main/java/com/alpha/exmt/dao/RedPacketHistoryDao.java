/*
 * Parsed reply for the red-packet history. Its result holds a page of RedPacketInfo entries, plus
 * sent and received counts under the num key. The constructor builds result, whose initializer
 * builds an empty page, so result.list.list is empty rather than null before parsing.
 * redPacketNumEntity stays null until the payload supplies num, and RedPacketInfo is static so
 * RedPacketDetailDao can reuse it as its packet header.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RedPacketHistoryDao extends BaseErr {

    @Expose
    @SerializedName("result")
    public TradeHistoryAllInfo result;

    public RedPacketHistoryDao() {
        result = new TradeHistoryAllInfo();
    }

    public static class TradeHistoryAllInfo {
        @Expose
        @SerializedName("list")
        public PageDataDao<RedPacketInfo> list = new PageDataDao<>(new ArrayList<>());
        @Expose
        @SerializedName("desctxt")
        public String desctxt;
        /**
         * The Java name differs from the JSON key: this is read from num.
         */
        @Expose
        @SerializedName("num")
        public RedPacketNumEntity redPacketNumEntity;
        @Expose
        @SerializedName("url")
        public String url;
    }

    /**
     * Counts such as num and receivedNum are strings, so comparing them as text goes wrong: "10"
     * sorts before "9" until both are parsed.
     */
    public static class RedPacketInfo extends BaseErr implements PageContent, Serializable {
        @Expose
        @SerializedName("createTime")
        public String createTime;
        @Expose
        @SerializedName("remark")
        public String remark;
        @Expose
        @SerializedName("minute")
        public String minute;
        @Expose
        @SerializedName("updateTime")
        public String updateTime;
        @Expose
        @SerializedName("num")
        public String num;
        @Expose
        @SerializedName("amount")
        public String amount;
        @Expose
        @SerializedName("userId")
        public String userId;
        @Expose
        @SerializedName("id")
        public String id;
        @Expose
        @SerializedName("content")
        public String content;
        @Expose
        @SerializedName("coinId")
        public String coinId;
        @Expose
        @SerializedName("receivedNum")
        public String receivedNum;
        @Expose
        @SerializedName("coinName")
        public String coinName;
        @Expose
        @SerializedName("status")
        public String status;
        @Expose
        @SerializedName("icon")
        public String icon;
        @Expose
        @SerializedName("receivedAmount")
        public String receivedAmount;
        @Expose
        @SerializedName("nickName")
        public String nickName;
        @Expose
        @SerializedName("title")
        public String title;
    }

    /**
     * This is an inner class, not a static one, so building one with new needs an enclosing
     * instance, as in dao.new RedPacketNumEntity().
     */
    public class RedPacketNumEntity implements Serializable {
        @Expose
        @SerializedName("receiveNum")
        public String receiveNum;
        @Expose
        @SerializedName("sendNum")
        public String sendNum;
    }
}
