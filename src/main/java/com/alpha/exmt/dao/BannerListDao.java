/*
 * Gson model of the home content reply. "result" carries url, desctxt, an enable flag and three
 * lists: banners as BannerInfo, recommended apps as ThirdAppInfo, and home notices that reuse
 * NoticeListDao.NoticeInfo. Any list missing from the JSON stays null, so readers must check
 * before iterating.
 */
package com.alpha.exmt.dao;

import com.alpha.exmt.dao.child.BannerInfo;
import com.alpha.exmt.dao.child.ThirdAppInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerListDao extends BaseErr {

    @SerializedName("result")
    @Expose
    public BannerListInfo result;

    public class BannerListInfo {

        @SerializedName("url")
        @Expose
        public String url;
        @SerializedName("desctxt")
        @Expose
        public String desctxt;
        @SerializedName("enable")
        @Expose
        public boolean enable;
        @SerializedName("banners")
        @Expose
        public List<BannerInfo> bannerInfoList;

        @SerializedName("recommendApp")
        @Expose
        public List<ThirdAppInfo> recommendAppList;
        @SerializedName("homeNotice")
        @Expose
        public List<NoticeListDao.NoticeInfo> homeNoticeList;

    }
}
