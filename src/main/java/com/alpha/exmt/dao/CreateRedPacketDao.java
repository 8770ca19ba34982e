/*
 * Serializable Gson response wrapper for a created red packet: Result holds the title, content,
 * icon and a jump URL.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreateRedPacketDao extends BaseErr implements Serializable {

    @Expose
    @SerializedName("result")
    public Result result;

    /**
     * Result is a non-static inner class. Each instance keeps a reference to its enclosing
     * CreateRedPacketDao, and creating one in code needs an outer instance, as in dao.new
     * Result().
     */
    public class Result implements Serializable {

        @Expose
        @SerializedName("url")
        public String url;

        @Expose
        @SerializedName("desctxt")
        public String desctxt;

        @Expose
        @SerializedName("title")
        public String title;

        @Expose
        @SerializedName("content")
        public String content;

        @Expose
        @SerializedName("icon")
        public String icon;

        @Expose
        @SerializedName("jumpUrl")
        public String jumpUrl;
    }
}
