package com.alpha.exmt.dao.basic;

import e.i.c.z.Exposed;
import e.i.c.z.SerialName;

import java.io.Serializable;

public class AppInfoEntity implements Serializable {
    /**
     * The two update flags are compared against these codes. Any other value, including null,
     * matches neither constant.
     */
    public static final String STATUS_TRUE = "111";
    public static final String STATUS_FALSE = "100";

    @SerialName("f_update_app_version")
    @Exposed
    public String needForceUpdate;

    @SerialName("update_app_version")
    @Exposed
    public String needUpdate;

    @SerialName("app_title")
    @Exposed
    public String updateTitle;

    @SerialName("app_url")
    @Exposed
    public String downloadUrl;
}
