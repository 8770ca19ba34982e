/*
 * Describes a third-party app entry: identity, version, icon and name, disclaimer content, audit
 * status, callback and notify URLs, Android package name, jump and download URLs, and a
 * description. It implements PageContent so it can travel as one page's content, and LitePal can
 * store it.
 */
package com.alpha.exmt.dao.child;

import com.alpha.exmt.dao.PageContent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.litepal.crud.LitePalSupport;

public class ThirdAppInfo extends LitePalSupport implements PageContent {
    @Expose
    @SerializedName("appid")
    public String appid;

    @Expose
    @SerializedName("appVersion")
    public String appVersion;

    @Expose
    @SerializedName("appIcon")
    public String appIcon;

    @Expose
    @SerializedName("appName")
    public String appName;

    @Expose
    @SerializedName("disclaimerText")
    public String disclaimerText;

    @Expose
    @SerializedName("disclaimerTitle")
    public String disclaimerTitle;

    /**
     * This is the only int field, so a response that omits the key leaves it 0. Every other field
     * stays null when missing.
     */
    @Expose
    @SerializedName("disclaimerType")
    public int disclaimerType;

    @Expose
    @SerializedName("auditStatus")
    public String auditStatus;

    @Expose
    @SerializedName("callBackUrl")
    public String callBackUrl;

    @Expose
    @SerializedName("notifyUrl")
    public String notifyUrl;

    /**
     * android包名
     */
    @Expose
    @SerializedName("adrPackageName")
    public String adrPackageName;

    /**
     * num and dcount arrive as strings and must be parsed before any numeric use.
     */
    @Expose
    @SerializedName("num")
    public String num;

    @Expose
    @SerializedName("dcount")
    public String dcount;

    @Expose
    @SerializedName("tipsIcon")
    public String tipsIcon;
    /**
     * 跳转地址
     */
    @Expose
    @SerializedName("jumpUrl")
    public String jumpUrl;
    /**
     * 下载地址
     */
    @Expose
    @SerializedName("downloadUrl")
    public String downloadUrl;


    @Expose
    @SerializedName("destext")
    public String destext;
}
