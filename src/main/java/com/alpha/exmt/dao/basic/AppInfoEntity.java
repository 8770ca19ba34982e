/*
 * Holds app update info: a force-update flag, an update flag, a title and a download URL. Each is
 * read from a snake_case JSON key into a field with a different name.
 */
package com.alpha.exmt.dao.basic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppInfoEntity implements Serializable {
    /**
     * These are Strings, like the flag fields, so compare them with equals, not ==.
     */
    public static final String STATUS_TRUE = "111";
    public static final String STATUS_FALSE = "100";

    @SerializedName("f_update_app_version")
    @Expose
    public String needForceUpdate;

    @SerializedName("update_app_version")
    @Expose
    public String needUpdate;

    @SerializedName("app_title")
    @Expose
    public String updateTitle;

    @SerializedName("app_url")
    @Expose
    public String downloadUrl;
}
