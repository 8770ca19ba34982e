/*
 * Holds the parsed reply to a notice-record list request. The reply carries BaseErr's error fields
 * plus a result, and the entries sit two levels down at JSON path result.list.list. The
 * constructor builds result at once, so callers can read it without a null check, but result.list
 * stays null until JSON fills it. All three nested types are inner classes, so any code other than
 * Gson that builds one with new needs an enclosing NoticeRecordListDao.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NoticeRecordListDao extends BaseErr {

    @Expose
    @SerializedName("result")
    public NoticeRecordListResult result;

    public NoticeRecordListDao() {
        // Gson keeps this empty instance when the payload has no result key, and then its strings
        // read as null and size as 0.
        result = new NoticeRecordListResult();
    }

    public class NoticeRecordListResult {
        @Expose
        @SerializedName("desctxt")
        public String desctxt;
        @Expose
        @SerializedName("url")
        public String url;
        @Expose
        @SerializedName("size")
        public int size;
        /**
         * Null until parsed, because no constructor or initializer sets it.
         */
        @Expose
        @SerializedName("list")
        public NoticeRecordListTemp list;
    }


    public class NoticeRecordListTemp {
        @Expose
        @SerializedName("list")
        public List<NoticeRecordInfo> list = new ArrayList<>();
    }

    /**
     * As an inner class, each entry holds a reference to the NoticeRecordListDao that encloses it,
     * and it also carries its own BaseErr fields.
     */
    public class NoticeRecordInfo extends BaseErr implements Serializable {
        @Expose
        @SerializedName("noticeType")
        public int noticeType;
        @Expose
        @SerializedName("title")
        public String title;
        @Expose
        @SerializedName("icon")
        public String icon;
        @Expose
        @SerializedName("tipsIcon")
        public String tipsIcon;
        @Expose
        @SerializedName("picture")
        public String picture;
        @Expose
        @SerializedName("destext")
        public String destext;
        @Expose
        @SerializedName("content")
        public String content;
        @Expose
        @SerializedName("details")
        public String details;
        @Expose
        @SerializedName("appJumpUrl")
        public String appJumpUrl;
        @Expose
        @SerializedName("jumpUrl")
        public String jumpUrl;
        @Expose
        @SerializedName("callBackUrl")
        public String callBackUrl;
        @Expose
        @SerializedName("num")
        public String num;
        @Expose
        @SerializedName("dcount")
        public String dcount;
        @Expose
        @SerializedName("createTime")
        public String createTime;
        /**
         * Kept as an int, so a missing isRead reads as 0.
         */
        @Expose
        @SerializedName("isRead")
        public int isRead;
        @Expose
        @SerializedName("appName")
        public String appName;
        @Expose
        @SerializedName("appIcon")
        public String appIcon;
        @Expose
        @SerializedName("appVersion")
        public String appVersion;
        @Expose
        @SerializedName("adrPackageName")
        public String adrPackageName;
        @Expose
        @SerializedName("downloadUrl")
        public String downloadUrl;
        @Expose
        @SerializedName("notifyUrl")
        public String notifyUrl;
        @Expose
        @SerializedName("disclaimerType")
        public int disclaimerType;
        @Expose
        @SerializedName("disclaimerTitle")
        public String disclaimerTitle;
        @Expose
        @SerializedName("disclaimerText")
        public String disclaimerText;
        @Expose
        @SerializedName("auditStatus")
        public String auditStatus;
        @Expose
        @SerializedName("appid")
        public String appid;
        @Expose
        @SerializedName("recdId")
        public String recdId;
    }
}
