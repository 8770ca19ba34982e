/*
 * Gson model that pairs a coin (id, name, image URL and detail text) with a second coin given by
 * payCoinId and payCoinName. Both ids are kept as strings.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BrushProEntity {
    @SerializedName("coinId")
    @Expose
    public String coinId;
    @SerializedName("coinName")
    @Expose
    public String coinName;
    @SerializedName("coinUrl")
    @Expose
    public String coinUrl;
    @SerializedName("coinDetail")
    @Expose
    public String coinDetail;
    @SerializedName("payCoinId")
    @Expose
    public String payCoinId;
    @SerializedName("payCoinName")
    @Expose
    public String payCoinName;
}
