/*
 * Parsed reply for a page of third-party apps plus banners. The constructor builds allInfo, whose
 * initializers give an empty page and an empty banner list, so callers can iterate both with or
 * without parsing.
 */
package com.alpha.exmt.dao;

import com.alpha.exmt.dao.child.BannerInfo;
import com.alpha.exmt.dao.child.ThirdAppInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ThirdAppInfoDao extends BaseErr {

    /**
     * Named allInfo in Java but read from the result key.
     */
    @Expose
    @SerializedName("result")
    public AllInfo allInfo;

    public ThirdAppInfoDao() {
        allInfo = new AllInfo();
    }

    public static class AllInfo {

        @Expose
        @SerializedName("desctxt")
        public String desctxt;

        @Expose
        @SerializedName("url")
        public String url;

        @Expose
        @SerializedName("pageData")
        public PageDataDao<ThirdAppInfo> pageData = new PageDataDao<>(new ArrayList<>());

        @Expose
        @SerializedName("banners")
        public List<BannerInfo> banners = new ArrayList<>();
    }

}
