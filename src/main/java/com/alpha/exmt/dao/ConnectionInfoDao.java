/*
 * Gson model of the contact-us reply. "result" holds url, desctxt and mapList, where each entry
 * gives a contact type's name, the contact value and an icon. Gson fills the list in the order of
 * the JSON array, so entries keep the server's order.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 联系我们对象
 */
public class ConnectionInfoDao extends BaseErr {
    @SerializedName("result")
    @Expose
    public ConnectionInfoResult result;


    public class ConnectionInfoResult {
        @SerializedName("desctxt")
        @Expose
        public String desctxt;
        @SerializedName("mapList")
        @Expose
        public List<ConnectionInfo> mapList;
        @SerializedName("url")
        @Expose
        public String url;
    }

    public class ConnectionInfo {
        @SerializedName("connectTypeName")
        @Expose
        public String connectTypeName;
        @SerializedName("connection")
        @Expose
        public String connection;
        @SerializedName("icon")
        @Expose
        public String icon;
    }
}
