/*
 * Carries one banner entry from JSON: its image URL, name, jump target and remark. Through
 * LitePalSupport it can be saved with LitePal, and every field is null until filled.
 */
package com.alpha.exmt.dao.child;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.litepal.crud.LitePalSupport;

public class BannerInfo extends LitePalSupport {
    @Expose
    @SerializedName("bannerUrl")
    public String bannerUrl;

    @Expose
    @SerializedName("bannerName")
    public String bannerName;

    @Expose
    @SerializedName("jumpUrl")
    public String jumpUrl;

    @Expose
    @SerializedName("remark")
    public String remark;
}
