/*
 * Gson response wrapper for invite profits: InviteProfitListResult carries InviteProfitRecordInfo
 * rows, each with amounts, coin name, update time, rank, nickname and phone.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InviteProfitListDao extends BaseErr {

    @Expose
    @SerializedName("result")
    public InviteProfitListResult result;

    /**
     * Both nested types are non-static inner classes, so each instance holds a reference to an
     * InviteProfitListDao and needs one to be constructed in code.
     */
    public class InviteProfitListResult {
        /**
         * This list is read from the key map, yet its value must be a JSON array.
         */
        @Expose
        @SerializedName("map")
        public List<InviteProfitRecordInfo> list;
        @Expose
        @SerializedName("url")
        public String url;
        @Expose
        @SerializedName("desctxt")
        public String desctxt;
    }

    public class InviteProfitRecordInfo {

        @Expose
        @SerializedName("currentAmount")
        public String currentAmount;
        @Expose
        @SerializedName("sendAmount")
        public String sendAmount;
        @Expose
        @SerializedName("coinName")
        public String coinName;
        @Expose
        @SerializedName("updateTime")
        public String updateTime;
        @Expose
        @SerializedName("rank")
        public String rank;
        @Expose
        @SerializedName("nickName")
        public String nickName;
        @Expose
        @SerializedName("phone")
        public String phone;
        @Expose
        @SerializedName("rankStr")
        public String rankStr;
    }
}
