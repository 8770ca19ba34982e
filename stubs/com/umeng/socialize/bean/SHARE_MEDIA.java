// Stand-in for the Umeng share SDK (not served): share platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("wxsession"),
    WEIXIN_CIRCLE("wxtimeline"),
    SINA("sina");

    private final String name;

    SHARE_MEDIA(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
