/*
 * Holds a transfer-in or transfer-out reply that Gson parses into result. Result holds text, a
 * url, an order number, a flag for whether an address exists and a list of SimpleCoinInfo.
 */
package com.alpha.exmt.dao;

import com.alpha.exmt.dao.child.SimpleCoinInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/*
 *点击转出转入按钮 Dao对象
 */
public class TransferInOutDao extends BaseErr {
    @SerializedName("result")
    @Expose
    public Result result;

    public class Result {
        // 文案
        @SerializedName("desctxt")
        @Expose
        public String desctxt;

        @SerializedName("url")
        @Expose
        public String url;

        // 订单号
        @SerializedName("orderNo")
        @Expose
        public String orderNo;

        /**
         * Primitive, so a reply without this key reads as false.
         */
        @SerializedName("addrExist")
        @Expose
        public boolean addrExist;

        @SerializedName("list")
        @Expose
        public List<SimpleCoinInfo> list;
    }


}
