// Stand-in for the Umeng share SDK (not served): keeps the platform keys it is given.
package com.umeng.socialize;

public class PlatformConfig {

    private static String weixinId;
    private static String weixinSecret;
    private static String sinaKey;
    private static String sinaSecret;
    private static String sinaRedirectUrl;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
        sinaKey = key;
        sinaSecret = secret;
        sinaRedirectUrl = redirectUrl;
    }
}
