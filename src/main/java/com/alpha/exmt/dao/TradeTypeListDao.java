package com.alpha.exmt.dao;

import e.i.c.z.Exposed;
import e.i.c.z.SerialName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 交易类型管理 Dao
 */
public class TradeTypeListDao extends BaseErr implements Serializable {
    /**
     * Builds an empty result with an empty list up front, so a fresh dao can be read without null
     * checks before any data is filled in.
     */
    public TradeTypeListDao() {
        result = new TradeTypeListResult();
    }

    @SerialName("result")
    @Exposed
    public TradeTypeListResult result;

    /**
     * Non-static inner class: each instance keeps a link to its outer dao, so Java serialization
     * writes that outer dao too.
     */
    public class TradeTypeListResult implements Serializable {
        public TradeTypeListResult() {
            list = new ArrayList<>();
        }

        // 显示文案
        @SerialName("desctxt")
        @Exposed
        public String desctxt;
        // URL
        @SerialName("url")
        @Exposed
        public String url;

        // 交易类型集合
        @SerialName("list")
        @Exposed
        public List<TradeTypeInfo> list;
    }

    /**
     * Static so list items can be created on their own.
     */
    public static class TradeTypeInfo extends BaseErr implements PageContent, Serializable {
        // 交易类型名称
        @SerialName("transferTypeName")
        @Exposed
        public String transferTypeName;
        // 交易类型英文名
        @SerialName("transferTypeEname")
        @Exposed
        public String transferTypeEname;
    }
}
