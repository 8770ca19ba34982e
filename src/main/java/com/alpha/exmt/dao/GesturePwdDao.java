package com.alpha.exmt.dao;

import e.i.c.z.a_2;
import e.i.c.z.c_2;

import java.io.Serializable;

/**
 * Gesture password settings and error state.
 */
public class GesturePwdDao extends BaseErr {

    @a_2
    @c_2("result")
    public GesturePwdResultEntity result;

    /**
     * A non-static inner class, so it is tied to an enclosing GesturePwdDao instance.
     */
    public class GesturePwdResultEntity implements Serializable {
        @a_2
        @c_2("gesturePwd")
        public String gesturePwd;//手势密码

        @a_2
        @c_2("validateTimeSpace")
        public long validateTimeSpace;//校验时间间隔

        /**
         * Starts at 0, as does each of the two following timestamps, so unset means no errors and
         * no activity yet.
         */
        @a_2
        @c_2("curGesturePwdErrNum")
        public int curGesturePwdErrNum = 0;//当前手势密码错误次数

        @a_2
        @c_2("lastActiveTime")
        public long lastActiveTime = 0;//最后活动时间

        @a_2
        @c_2("lastGesturePwdErrTime")
        public long lastGesturePwdErrTime = 0;//最后一次手势密码错误时间

        @a_2
        @c_2("errorCount")
        public int errorCount;//手势密码错误上限

        /**
         * The key starts with a capital letter, unlike the other keys here.
         */
        @a_2
        @c_2("ErrorWaitTime")
        public long ErrorWaitTime;//手势密码错误达到最大数之后，多久可以重试

        @a_2
        @c_2("modifyErrorMsg")
        public String modifyErrorMsg;//手势密码错误达到修改上限之后，前端显示的错误信息

        @a_2
        @c_2("loginErrorMsg")
        public String loginErrorMsg;//手势密码错误达到登录上限之后，前端显示的错误信息

        @a_2
        @c_2("nickName")
        public String nickName;//用户的昵称

        @a_2
        @c_2("url")
        public String url;

        @a_2
        @c_2("desctxt")
        public String desctxt;
    }
}
