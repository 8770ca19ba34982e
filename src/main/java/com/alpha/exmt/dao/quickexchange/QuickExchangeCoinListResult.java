/*
 * Payload of the coin-list response: a url, a description text and the coins themselves.
 */
package com.alpha.exmt.dao.quickexchange;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuickExchangeCoinListResult {

    @Expose
    @SerializedName("url")
    public String url;
    /**
     * Read from the JSON key result, not list.
     */
    @Expose
    @SerializedName("result")
    public List<QuickExchangeCoinEntity> list;
    @Expose
    @SerializedName("desctxt")
    public String desctxt;
}
