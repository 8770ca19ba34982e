/*
 * Parsed reply for app categories: result holds banners and a page of category entries, each with
 * its own app list. The constructor and initializers make allInfo, banners and pageData.list
 * non-null and empty from the start.
 */
package com.alpha.exmt.dao;

import com.alpha.exmt.dao.child.BannerInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ThirdAppTypeListDao extends BaseErr {

    @Expose
    @SerializedName("result")
    public AllInfo allInfo;

    public ThirdAppTypeListDao() {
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
        @SerializedName("banners")
        public List<BannerInfo> banners = new ArrayList<>();
        /**
         * Each page item is a category entry, not a single app.
         */
        @Expose
        @SerializedName("pageData")
        public PageDataDao<ThirdAppTypeInfoListEntity> pageData = new PageDataDao<>(new ArrayList<>());

    }

}
