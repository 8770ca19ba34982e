/*
 * Holds the list of trade types returned by the server, with desctxt, url and a list of
 * TradeTypeInfo nested inside result. An object built with new starts with a non-null result and
 * an empty list, so callers can add to it or iterate over it before any JSON is applied.
 * TradeTypeInfo also implements PageContent and Serializable.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 交易类型管理 Dao
 */
public class TradeTypeListDao extends BaseErr implements Serializable {
    public TradeTypeListDao() {
        result = new TradeTypeListResult();
    }

    @SerializedName("result")
    @Expose
    public TradeTypeListResult result;

    /**
     * A non-static inner class, so each instance keeps a hidden reference to its outer
     * TradeTypeListDao, and Java serialization writes that outer object out too.
     */
    public class TradeTypeListResult implements Serializable {
        public TradeTypeListResult() {
            list = new ArrayList<>();
        }

        // 显示文案
        @SerializedName("desctxt")
        @Expose
        public String desctxt;
        // URL
        @SerializedName("url")
        @Expose
        public String url;

        // 交易类型集合
        @SerializedName("list")
        @Expose
        public List<TradeTypeInfo> list;
    }

    public static class TradeTypeInfo extends BaseErr implements PageContent, Serializable {
        // 交易类型名称
        @SerializedName("transferTypeName")
        @Expose
        public String transferTypeName;
        // 交易类型英文名
        @SerializedName("transferTypeEname")
        @Expose
        public String transferTypeEname;
    }
}
