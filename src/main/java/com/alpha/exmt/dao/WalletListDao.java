/*
 * Holds the wallet list reply. Result carries a url, display text, a list of WalletListInfo, and
 * two more URLs, hengjiuWebUrl and sacUrl.
 */
package com.alpha.exmt.dao;

import com.alpha.exmt.dao.child.WalletListInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WalletListDao extends BaseErr {
    @SerializedName("result")
    @Expose
    public WalletListResult result;

    public class WalletListResult {
        // 链接地址
        @SerializedName("url")
        @Expose
        public String url;

        // 返回信息显示
        @SerializedName("desctxt")
        @Expose
        public String desctxt;

        /**
         * Null, not empty, when the reply has no "list" key, so check it before iterating.
         */
        @SerializedName("list")
        @Expose
        public List<WalletListInfo> list;
        @SerializedName("hengjiuWebUrl")
        @Expose
        public String hengjiuWebUrl;
        @SerializedName("sacUrl")
        @Expose
        public String sacUrl;
    }
}
