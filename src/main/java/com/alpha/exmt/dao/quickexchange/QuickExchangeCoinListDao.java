/*
 * Top-level Gson response for the quick-exchange coin list, adding a result payload beside
 * whatever BaseErr declares.
 */
package com.alpha.exmt.dao.quickexchange;

import com.alpha.exmt.dao.BaseErr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuickExchangeCoinListDao extends BaseErr {

    @Expose
    @SerializedName("result")
    public QuickExchangeCoinListResult result;

}
