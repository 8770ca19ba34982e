/*
 * Top-level Gson response for quick-exchange order history; the records sit at result.result.list,
 * three levels down.
 */
package com.alpha.exmt.dao.quickexchange;

import com.alpha.exmt.dao.BaseErr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuickExchangeRecordListDao extends BaseErr {
    @SerializedName("result")
    @Expose
    public QuickExchangeRecordListResult result;
}
