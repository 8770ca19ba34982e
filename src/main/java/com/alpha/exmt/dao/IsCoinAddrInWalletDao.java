/*
 * Gson response wrapper that reports whether a coin address is in a wallet, together with that
 * address, a nickname and a phone.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IsCoinAddrInWalletDao extends BaseErr {

    @Expose
    @SerializedName("result")
    public Result result;

    public static class Result {
        @Expose
        @SerializedName("coinAddr")
        public String coinAddr;

        @Expose
        @SerializedName("nickName")
        public String nickName;

        @Expose
        @SerializedName("url")
        public String url;

        @Expose
        @SerializedName("desctxt")
        public String desctxt;
        @Expose
        @SerializedName("phone")
        public String phone;
        /**
         * This field is primitive, so a reply without this key reads as false, the same as an
         * explicit false.
         */
        @Expose
        @SerializedName("isCoinAddrInWallet")
        public boolean isCoinAddrInWallet;
    }
}
