/*
 * Pairs a display title with a URL. The empty-string defaults are replaced by whatever the
 * constructor receives, including null.
 */
package com.alpha.exmt.dao.child;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 简要的 标题url内容信息
 */
public class SimpleTitleUrlEntity {

    @Expose
    @SerializedName("url")
    public String url = "";

    @Expose
    @SerializedName("titleName")
    public String titleName = "";

    public SimpleTitleUrlEntity(String titleName, String url) {
        this.titleName = titleName;
        this.url = url;
    }
}
