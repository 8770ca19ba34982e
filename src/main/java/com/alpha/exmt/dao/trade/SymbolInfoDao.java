/*
 * Single-symbol response: data maps to one ProductDetailWholeEntity; no BaseErr parent.
 */
package com.alpha.exmt.dao.trade;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SymbolInfoDao {
    @SerializedName("data")
    @Expose
    public ProductDetailWholeEntity result;
}
