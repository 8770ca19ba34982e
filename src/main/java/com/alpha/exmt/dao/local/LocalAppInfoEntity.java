/*
 * Mutable holder of client-environment values such as channel, language, package, status bar
 * height, version and visit identifier. Every value is a String, even the numeric-looking ones,
 * and each starts as null until a setter assigns it. platform is the one preset field: it starts
 * as "android" and has neither getter nor setter, so it changes only by writing the public field
 * directly.
 */
package com.alpha.exmt.dao.local;

public class LocalAppInfoEntity {

    // 【渠道】
    public String channel;
    // 【语言】
    public String lang;
    // 包名
    public String packageId;
    // 状态栏高度
    public String statusBarHeight;
    // 【版本】
    public String versionCode;
    // 版本名称
    public String versionName;
    // 访问标识
    public String visitId;

    // 平台
    public String platform = "android";
    public String getChannel() {
        return channel;
    }
    public String getLang() {
        return lang;
    }
    public String getPackageId() {
        return packageId;
    }
    public String getStatusBarHeight() {
        return statusBarHeight;
    }
    public String getVersionCode() {
        return versionCode;
    }
    public String getVersionName() {
        return versionName;
    }
    public String getVisitId() {
        return visitId;
    }
    public void setChannel(String channel) {
        this.channel = channel;
    }
    public void setLang(String lang) {
        this.lang = lang;
    }
    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }
    public void setStatusBarHeight(String statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }
    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }
}
