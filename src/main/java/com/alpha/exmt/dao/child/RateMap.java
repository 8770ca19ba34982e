/*
 * Holds one coin's price in seven currencies, each kept as text, so callers parse it before doing
 * arithmetic. CoinBalance exposes it through its rateMap field, and as a LitePalSupport subclass
 * it can also be stored with LitePal.
 */
package com.alpha.exmt.dao.child;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class RateMap extends LitePalSupport implements Serializable {

        @Expose
        @SerializedName("priceUsd")
        public String priceUsd;
        @Expose
        @SerializedName("priceBtc")
        public String priceBtc;
        @Expose
        @SerializedName("priceJpy")
        public String priceJpy;
        @Expose
        @SerializedName("priceEur")
        public String priceEur;
        @Expose
        @SerializedName("priceGbp")
        public String priceGbp;
        @Expose
        @SerializedName("priceRmb")
        public String priceRmb;
        @Expose
        @SerializedName("priceHkd")
        public String priceHkd;

}
