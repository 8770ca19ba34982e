/*
 * Gson response wrapper for the contract finance product listing: Result carries the product list,
 * its total, several page links and an AgreementEntity.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContractFinanceProListDao extends BaseErr {

    @Expose
    @SerializedName("result")
    public Result result;

    public static class Result {

        /**
         * The inner key is also result, so the JSON nests result inside result. Because the field
         * is declared as ArrayList, that is the list type filled here.
         */
        @Expose
        @SerializedName("result")
        public ArrayList<HotFinanceProEntity> result;

        /**
         * The total arrives as a string, not an int.
         */
        @Expose
        @SerializedName("total")
        public String total;

        @Expose
        @SerializedName("rewardRulesUrl")
        public String rewardRulesUrl;

        @Expose
        @SerializedName("prizeUrl")
        public String prizeUrl;

        @Expose
        @SerializedName("inviteUrl")
        public String inviteUrl;

        @Expose
        @SerializedName("rankingUrl")
        public String rankingUrl;

        @Expose
        @SerializedName("agreement")
        public AgreementEntity agreement;

        @Expose
        @SerializedName("url")
        public String url;

        @Expose
        @SerializedName("desctxt")
        public String desctxt;
    }
}
