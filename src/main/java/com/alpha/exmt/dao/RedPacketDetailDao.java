/*
 * Parsed reply for one red packet's detail. Its result carries the packet itself in
 * appRedenvlpMain, which reuses the history entry type, along with a page of per-user detail rows
 * and display texts. A new instance needs no JSON to be fully populated. The constructor builds
 * Result, whose field initializer builds an empty page and whose constructor builds an empty
 * packet, so result, result.list, result.list.list and result.appRedenvlpMain are all non-null
 * before parsing.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RedPacketDetailDao extends BaseErr {

    @Expose
    @SerializedName("result")
    public Result result;

    public RedPacketDetailDao() {
        result = new Result();
    }

    public static class Result {
        @Expose
        @SerializedName("list")
        public PageDataDao<RedPacketDetailInfo> list = new PageDataDao<>(new ArrayList<>());
        @Expose
        @SerializedName("desctxt")
        public String desctxt;
        @Expose
        @SerializedName("url")
        public String url;
        @Expose
        @SerializedName("appRedenvlpMain")
        public RedPacketHistoryDao.RedPacketInfo appRedenvlpMain;
        @Expose
        @SerializedName("content")
        public String content;
        @Expose
        @SerializedName("title")
        public String title;
        @Expose
        @SerializedName("icon")
        public String icon;
        @Expose
        @SerializedName("coinName")
        public String coinName;
        @Expose
        @SerializedName("jumpUrl")
        public String jumpUrl;
        /**
         * Kept as a string like every other field here, so a caller that needs a number must parse
         * it first.
         */
        @Expose
        @SerializedName("minuteLimit")
        public String minuteLimit;

        public Result() {
            appRedenvlpMain = new RedPacketHistoryDao.RedPacketInfo();
        }
    }

    /**
     * One row of the page; amount and toRmb are strings, so any sum or comparison needs parsing
     * first.
     */
    public static class RedPacketDetailInfo extends BaseErr implements PageContent, Serializable {
        @Expose
        @SerializedName("createTime")
        public String createTime;
        @Expose
        @SerializedName("phone")
        public String phone;
        @Expose
        @SerializedName("mainRedenvlpId")
        public String mainRedenvlpId;
        @Expose
        @SerializedName("updateTime")
        public String updateTime;
        @Expose
        @SerializedName("name")
        public String name;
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
        @SerializedName("toRmb")
        public String toRmb;
        @Expose
        @SerializedName("coinName")
        public String coinName;
        @Expose
        @SerializedName("status")
        public String status;
        @Expose
        @SerializedName("tipsIcon")
        public String tipsIcon;
    }
}
