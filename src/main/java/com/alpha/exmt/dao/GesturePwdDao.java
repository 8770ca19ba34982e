/*
 * Gson response wrapper for gesture password data. The inner GesturePwdResultEntity holds the
 * stored value, the error counters and timestamps, the failure limits, and the messages shown once
 * those limits are hit.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GesturePwdDao extends BaseErr {

    @Expose
    @SerializedName("result")
    public GesturePwdResultEntity result;

    /**
     * This is a non-static inner class that implements Serializable. Each instance keeps a
     * reference to its enclosing GesturePwdDao, and Java serialization of it also writes that
     * outer object.
     */
    public class GesturePwdResultEntity implements Serializable {
        @Expose
        @SerializedName("gesturePwd")
        public String gesturePwd;//手势密码

        @Expose
        @SerializedName("validateTimeSpace")
        public long validateTimeSpace;//校验时间间隔

        /**
         * This counter and the two timestamps below start at 0, and they keep that value when the
         * JSON lacks their keys.
         */
        @Expose
        @SerializedName("curGesturePwdErrNum")
        public int curGesturePwdErrNum = 0;//当前手势密码错误次数

        @Expose
        @SerializedName("lastActiveTime")
        public long lastActiveTime = 0;//最后活动时间

        @Expose
        @SerializedName("lastGesturePwdErrTime")
        public long lastGesturePwdErrTime = 0;//最后一次手势密码错误时间

        @Expose
        @SerializedName("errorCount")
        public int errorCount;//手势密码错误上限

        /**
         * The key is ErrorWaitTime with a capital E, and Gson matches names case-sensitively.
         */
        @Expose
        @SerializedName("ErrorWaitTime")
        public long ErrorWaitTime;//手势密码错误达到最大数之后，多久可以重试

        @Expose
        @SerializedName("modifyErrorMsg")
        public String modifyErrorMsg;//手势密码错误达到修改上限之后，前端显示的错误信息

        @Expose
        @SerializedName("loginErrorMsg")
        public String loginErrorMsg;//手势密码错误达到登录上限之后，前端显示的错误信息

        @Expose
        @SerializedName("nickName")
        public String nickName;//用户的昵称

        @Expose
        @SerializedName("url")
        public String url;

        @Expose
        @SerializedName("desctxt")
        public String desctxt;
    }
}
