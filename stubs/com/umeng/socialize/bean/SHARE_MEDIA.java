// Stands in for the Umeng share SDK's platform enum (only the platforms the app offers), each with
// its platform key.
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
