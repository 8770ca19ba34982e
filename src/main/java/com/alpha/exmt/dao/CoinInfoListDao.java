/*
 * Gson reply whose "result" object holds only the "list" of CoinInfo entries. Each CoinInfo has a
 * numeric coinId (a long, 0 when absent), the coin name, Chinese and English descriptions, an icon
 * URL, a remark and the creation time as a string. Here url and desctxt sit on each item, not on
 * the result object.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoinInfoListDao extends BaseErr {
    @SerializedName("result")
    @Expose
    public CoinInfoResult result;

    public class CoinInfoResult {
        @SerializedName("list")
        @Expose
        public List<CoinInfo> coinInfoList;
    }

    public class CoinInfo {
        @SerializedName("url")
        @Expose
        public String url;
        @SerializedName("chineseDesc")
        @Expose
        public String chineseDesc;
        @SerializedName("createTime")
        @Expose
        public String createTime;
        @SerializedName("coinName")
        @Expose
        public String coinName;
        @SerializedName("engDesc")
        @Expose
        public String engDesc;
        /**
         * Unlike the string coin ids in the other models, this id is parsed as a long.
         */
        @SerializedName("coinId")
        @Expose
        public long coinId;
        @SerializedName("remark")
        @Expose
        public String remark;
        @SerializedName("iconUrl")
        @Expose
        public String iconUrl;
        @SerializedName("desctxt")
        @Expose
        public String desctxt;
    }
}
