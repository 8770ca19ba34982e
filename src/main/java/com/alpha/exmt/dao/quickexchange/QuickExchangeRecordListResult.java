/*
 * Middle layer of the record-history response, holding a url, a description text and a further
 * result object.
 */
package com.alpha.exmt.dao.quickexchange;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuickExchangeRecordListResult {

    @SerializedName("url")
    @Expose
    public String url;
    @SerializedName("result")
    @Expose
    public QuickExchangeRecordListTrueResult result;
    @SerializedName("desctxt")
    @Expose
    public String desctxt;
}
