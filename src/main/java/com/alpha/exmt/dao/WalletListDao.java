package com.alpha.exmt.dao;

import com.alpha.exmt.dao.child.WalletListInfo;

import e.i.c.z.Exposed;
import e.i.c.z.SerialName;

import java.util.List;

public class WalletListDao extends BaseErr {
    @SerialName("result")
    @Exposed
    public WalletListResult result;

    /**
     * Non-static inner class, tied to an enclosing WalletListDao.
     */
    public class WalletListResult {
        // 链接地址
        @SerialName("url")
        @Exposed
        public String url;

        // 返回信息显示
        @SerialName("desctxt")
        @Exposed
        public String desctxt;

        /**
         * Null when the key is absent; check it before iterating.
         */
        @SerialName("list")
        @Exposed
        public List<WalletListInfo> list;
        @SerialName("hengjiuWebUrl")
        @Exposed
        public String hengjiuWebUrl;
        @SerialName("sacUrl")
        @Exposed
        public String sacUrl;
    }
}
