/*
 * Gson-mapped payload that pairs one FlushOrderInfoEntity, read from the JSON key "resultMap",
 * with a description text and a URL.
 */
package com.alpha.exmt.dao.finance.flushorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FlushOrderInfoResult
{
    @Expose
    @SerializedName("desctxt")
    public String desctxt;
    @Expose
    @SerializedName("resultMap")
    public FlushOrderInfoEntity resultMap;
    @Expose
    @SerializedName("url")
    public String url;
}
