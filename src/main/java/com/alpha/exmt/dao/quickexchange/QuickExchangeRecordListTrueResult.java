/*
 * Innermost layer of the record-history response; its list field holds the
 * QuickExchangeRecordEntity rows.
 */
package com.alpha.exmt.dao.quickexchange;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuickExchangeRecordListTrueResult {
    @Expose
    @SerializedName("list")
    public List<QuickExchangeRecordEntity> list;
}
