/*
 * Holds the login reply. Result carries an update flag, the newest version, a url, display text
 * and the session token.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/*
 *用户登陆 Dao 对象
 */
public class UserLoginDao extends BaseErr {

    @SerializedName("result")
    @Expose
    public Result result;

    public class Result {
        @SerializedName("update")
        @Expose
        public String update;

        /**
         * The JSON key is "version" while the field is newestVersion, so the field can be renamed
         * but the key must stay as it is.
         */
        @SerializedName("version")
        @Expose
        public String newestVersion;

        @SerializedName("url")
        @Expose
        public String url;

        // 显示文案
        @SerializedName("desctxt")
        @Expose
        public String desctxt;

        @SerializedName("token")
        @Expose
        public String token;
    }

}
