/*
 * Top-level Gson response for the target-coin list, adding a ToQuickExchangeCoinListResult payload
 * beside what BaseErr declares.
 */
package com.alpha.exmt.dao.quickexchange;

import com.alpha.exmt.dao.BaseErr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ToQuickExchangeCoinListDao extends BaseErr {

    @Expose
    @SerializedName("result")
    public ToQuickExchangeCoinListResult result;
}
