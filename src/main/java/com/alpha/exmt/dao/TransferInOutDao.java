package com.alpha.exmt.dao;

import com.alpha.exmt.dao.child.SimpleCoinInfo;

import e.i.c.z.Exposed;
import e.i.c.z.SerialName;

import java.util.List;

/*
 *点击转出转入按钮 Dao对象
 */
public class TransferInOutDao extends BaseErr {
    @SerialName("result")
    @Exposed
    public Result result;

    /**
     * Non-static inner class, so creating one needs an enclosing TransferInOutDao instance.
     */
    public class Result {
        // 文案
        @SerialName("desctxt")
        @Exposed
        public String desctxt;

        @SerialName("url")
        @Exposed
        public String url;

        // 订单号
        @SerialName("orderNo")
        @Exposed
        public String orderNo;

        /**
         * Reads false when the key is absent.
         */
        @SerialName("addrExist")
        @Exposed
        public boolean addrExist;

        @SerialName("list")
        @Exposed
        public List<SimpleCoinInfo> list;
    }


}
