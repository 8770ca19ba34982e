// Stands in for the Umeng share SDK's platform display names.
package com.umeng.socialize.bean;

public class PlatformName {
    public static String WEIXIN = "WeChat";
    public static String WEIXIN_CIRCLE = "Moments";
    public static String SINA = "Weibo";
}
