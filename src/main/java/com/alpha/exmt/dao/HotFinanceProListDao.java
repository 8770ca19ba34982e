/*
 * Gson response wrapper for hot finance products: Result holds two product lists plus aggregate
 * asset and earning figures as strings.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotFinanceProListDao extends BaseErr {

    @Expose
    @SerializedName("result")
    public Result result;

    public static class Result {

        @Expose
        @SerializedName("brushPros")// 刷流水产品
        public List<BrushProEntity> brushPros;

        /**
         * There are two separate lists: brushPros holds BrushProEntity items and list holds
         * HotFinanceProEntity items. Either one stays null if its key is absent.
         */
        @Expose
        @SerializedName("list")
        public List<HotFinanceProEntity> list;

        @Expose
        @SerializedName("financialAll")// 理财总资产
        public String financialAll;
        @Expose
        @SerializedName("allEarning")// 总收益
        public String allEarning;
        @Expose
        @SerializedName("lastEarning")// 昨日收益
        public String lastEarning;

        @Expose
        @SerializedName("url")
        public String url;
        @Expose
        @SerializedName("desctxt")
        public String desctxt;
    }
}
