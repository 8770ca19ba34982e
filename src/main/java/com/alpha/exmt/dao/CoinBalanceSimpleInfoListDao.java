/*
 * Gson reply whose "result" holds url, desctxt and a "list" of SimpleCoinInfo entries; a missing
 * list stays null.
 */
package com.alpha.exmt.dao;

import com.alpha.exmt.dao.child.SimpleCoinInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoinBalanceSimpleInfoListDao extends BaseErr {
    @SerializedName("result")
    @Expose
    public Result result;

    public class Result {
        @SerializedName("url")
        @Expose
        public String url;
        @SerializedName("list")
        @Expose
        public List<SimpleCoinInfo> list;
        @SerializedName("desctxt")
        @Expose
        public String desctxt;
    }

}
