/*
 * Gson-mapped page of FlushOrderTransferRecordEntity items with a description text and a URL. Gson
 * leaves the list null when the JSON has no "list" key.
 */
package com.alpha.exmt.dao.finance.flushorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FlushOrderTransferRecordResult
{
    @Expose
    @SerializedName("desctxt")
    public String desctxt;
    @Expose
    @SerializedName("list")
    public List<FlushOrderTransferRecordEntity> list;
    @Expose
    @SerializedName("url")
    public String url;
}
