/*
 * Holds one agreement entry: a display name, its URL, and agreeStatus, which stays false unless
 * the payload sets it.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProtocolEntity implements Serializable {
    @Expose
    @SerializedName("agreeStatus")
    public boolean agreeStatus;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("url")
    public String url;
}
