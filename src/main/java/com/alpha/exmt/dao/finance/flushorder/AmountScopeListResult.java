/*
 * Gson-mapped payload holding a list of amount strings, a description text and a URL, each bound
 * to the JSON key of the same name.
 */
package com.alpha.exmt.dao.finance.flushorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AmountScopeListResult
{
    @Expose
    @SerializedName("amountList")
    public List<String> amountList;
    @Expose
    @SerializedName("desctxt")
    public String desctxt;
    @Expose
    @SerializedName("url")
    public String url;
}
