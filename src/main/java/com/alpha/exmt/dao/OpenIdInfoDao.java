/*
 * Parsed reply that identifies the user: BaseErr error fields plus a result holding the openid,
 * nickname, icon link, nationality, auth_key and sac strings.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenIdInfoDao extends BaseErr {

    /**
     * No constructor sets this, so it is null whenever the payload lacks result.
     */
    @Expose
    @SerializedName("result")
    public Result result;

    public class Result {
        @Expose
        @SerializedName("openid")
        public String openid;
        @Expose
        @SerializedName("nickName")
        public String nickName;
        @Expose
        @SerializedName("iconUrl")
        public String iconUrl;
        @Expose
        @SerializedName("nationality")
        public String nationality;
        @Expose
        @SerializedName("auth_key")
        public String auth_key;
        @Expose
        @SerializedName("sac")
        public String sac;
    }

}
