/*
 * Gson response wrapper for a version check: Result nests a NewVersionResult that holds the update
 * value, the newest version, a link and text.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewVersionDao extends BaseErr {
    @Expose
    @SerializedName("result")
    public Result result;

    public class Result {

        @Expose
        @SerializedName("newVersion")
        public NewVersionResult newVersion;

        @Expose
        @SerializedName("url")
        public String url;

        @Expose
        @SerializedName("desctxt")
        public String desctxt;
    }

    /**
     * Result and NewVersionResult are both non-static inner classes, and each carries its own url
     * and desctxt.
     */
    public class NewVersionResult {

        /**
         * The update value is kept as a string, not a boolean.
         */
        @Expose
        @SerializedName("update")
        public String update;
        /**
         * The JSON key version fills newestVersion.
         */
        @Expose
        @SerializedName("version")
        public String newestVersion;
        @Expose
        @SerializedName("desctxt")
        public String desctxt;

        @Expose
        @SerializedName("url")
        public String url;
    }
}
