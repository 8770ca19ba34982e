package com.alpha.exmt.dao;

import e.i.c.z.a_2;
import e.i.c.z.c_2;

/**
 * Lookup for whether an address belongs to a wallet.
 */
public class IsCoinAddrInWalletDao extends BaseErr {

    @a_2
    @c_2("result")
    public Result result;

    public static class Result {
        @a_2
        @c_2("coinAddr")
        public String coinAddr;

        @a_2
        @c_2("nickName")
        public String nickName;

        @a_2
        @c_2("url")
        public String url;

        @a_2
        @c_2("desctxt")
        public String desctxt;
        @a_2
        @c_2("phone")
        public String phone;
        /**
         * Primitive, so an unset value reads false, meaning not in a wallet.
         */
        @a_2
        @c_2("isCoinAddrInWallet")
        public boolean isCoinAddrInWallet;
    }
}
