/*
 * Gson-mapped page of FlushOrderRecordEntity items with a count string, a description text and a
 * URL. Gson leaves the list null when the JSON has no "list" key.
 */
package com.alpha.exmt.dao.finance.flushorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FlushOrderRecordResult
{
    @Expose
    @SerializedName("brushCount")
    public String brushCount;
    @Expose
    @SerializedName("desctxt")
    public String desctxt;
    @Expose
    @SerializedName("list")
    public List<FlushOrderRecordEntity> list;
    @Expose
    @SerializedName("url")
    public String url;
}
