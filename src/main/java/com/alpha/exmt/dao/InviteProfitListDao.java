package com.alpha.exmt.dao;

import e.i.c.z.a_2;
import e.i.c.z.c_2;

import java.util.List;

/**
 * Invite profit ranking list.
 */
public class InviteProfitListDao extends BaseErr {

    @a_2
    @c_2("result")
    public InviteProfitListResult result;

    /**
     * A non-static inner class, as is InviteProfitRecordInfo, so both need an enclosing
     * InviteProfitListDao instance.
     */
    public class InviteProfitListResult {
        /**
         * Keyed "map" although it holds a List.
         */
        @a_2
        @c_2("map")
        public List<InviteProfitRecordInfo> list;
        @a_2
        @c_2("url")
        public String url;
        @a_2
        @c_2("desctxt")
        public String desctxt;
    }

    public class InviteProfitRecordInfo {

        @a_2
        @c_2("currentAmount")
        public String currentAmount;
        @a_2
        @c_2("sendAmount")
        public String sendAmount;
        @a_2
        @c_2("coinName")
        public String coinName;
        @a_2
        @c_2("updateTime")
        public String updateTime;
        /**
         * Text, so sorting by it is lexical unless parsed; "10" sorts before "9".
         */
        @a_2
        @c_2("rank")
        public String rank;
        @a_2
        @c_2("nickName")
        public String nickName;
        @a_2
        @c_2("phone")
        public String phone;
        @a_2
        @c_2("rankStr")
        public String rankStr;
    }
}
