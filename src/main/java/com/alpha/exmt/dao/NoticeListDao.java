/*
 * Gson response wrapper for notices, nested three levels deep: result, then pageData, then a list
 * of NoticeInfo items with id, type, title, content and jump link.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NoticeListDao extends BaseErr {

    @Expose
    @SerializedName("result")
    public NoticeListResult result;

    /**
     * These inner classes are non-static, so each one needs an enclosing NoticeListDao instance
     * when constructed in code.
     */
    public class NoticeListResult {
        @Expose
        @SerializedName("pageData")
        public NoticeListPageData pageData;
    }

    public class NoticeListPageData {
        /**
         * The list starts as an empty ArrayList, so iterating a page built without a list yields
         * no items instead of a NullPointerException.
         */
        @Expose
        @SerializedName("list")
        public List<NoticeInfo> list = new ArrayList<>();

        @Expose
        @SerializedName("desctxt")
        public String desctxt;

        @Expose
        @SerializedName("url")
        public String url;
    }

    public class NoticeInfo {
        @Expose
        @SerializedName("id")
        public String id;

        @Expose
        @SerializedName("type")
        public String type;

        @Expose
        @SerializedName("title")
        public String title;

        @Expose
        @SerializedName("content")
        public String content;

        @Expose
        @SerializedName("jumpUrl")
        public String jumpUrl;
    }

}
