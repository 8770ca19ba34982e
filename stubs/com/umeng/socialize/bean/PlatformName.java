// Stand-in for the Umeng share SDK (not served): share board labels of the platforms.
package com.umeng.socialize.bean;

public class PlatformName {

    public static String WEIXIN;
    public static String WEIXIN_CIRCLE;
    public static String SINA;
}
