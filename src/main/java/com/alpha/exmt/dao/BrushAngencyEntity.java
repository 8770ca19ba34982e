/*
 * Gson model of a link entry with an icon URL, a jump URL and a title, plus code and msg inherited
 * from BaseErr.
 */
package com.alpha.exmt.dao;

import app.util.StringUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BrushAngencyEntity extends BaseErr implements Serializable {

    @SerializedName("iconUrl")
    @Expose
    public String iconUrl;
    @SerializedName("jumpUrl")
    @Expose
    public String jumpUrl;
    @SerializedName("titleName")
    @Expose
    public String titleName;

    /**
     * Returns true only when StringUtils.isNotBlank accepts all three strings; if any one fails,
     * the result is false.
     */
    public boolean isNotNull() {
        if (StringUtils.isNotBlank(iconUrl) && StringUtils.isNotBlank(jumpUrl) && StringUtils.isNotBlank(titleName)) {
            return true;
        } else {
            return false;
        }
    }

}
