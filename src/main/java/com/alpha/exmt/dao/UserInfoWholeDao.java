package com.alpha.exmt.dao;

import e.i.c.z.Exposed;
import e.i.c.z.SerialName;

import java.io.Serializable;

/*
 * 获取个人中心信息 Dao对象
 */
public class UserInfoWholeDao extends BaseErr implements Serializable {
    @SerialName("result")
    @Exposed
    public Result result;

    /**
     * Static and Serializable, so the whole dao can be serialized. A non-null brushAgency then
     * needs BrushAngencyEntity to implement Serializable, or writing fails with
     * NotSerializableException.
     */
    public static class Result implements Serializable {
        // 导航地址
        @SerialName("url")
        @Exposed
        public String url;

        // 显示文案
        @SerialName("desctxt")
        @Exposed
        public String desctxt;

        // 真实姓名
        @SerialName("realName")
        @Exposed
        public String realName;

        // 身份证号
        @SerialName("cardNo")
        @Exposed
        public String cardNo;

        // 手机号
        @SerialName("phone")
        @Exposed
        public String phone;

        // 邀请导航地址
        @SerialName("inviteUrl")
        @Exposed
        public String inviteUrl;

        // 昵称
        @SerialName("nickName")
        @Exposed
        public String nickName;

        // 昵称是否可以修改
        @SerialName("nickStatus")
        @Exposed
        public String nickStatus;
        // 刷单代理信息
        @SerialName("brushAgency")
        @Exposed
        public BrushAngencyEntity brushAgency;

        // 认证状态
        @SerialName("AuditStatus")
        @Exposed
        public String AuditStatus;

        // 失败原因
        @SerialName("reason")
        @Exposed
        public String reason;
    }

}
