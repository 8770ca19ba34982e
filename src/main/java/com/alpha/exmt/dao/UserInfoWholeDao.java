/*
 * Holds the personal-centre reply. Result carries links, display text, the real name, card number
 * and phone, the nickname and its status, a BrushAngencyEntity, and the audit status with its
 * reason. Every value except brushAgency is a String.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/*
 * 获取个人中心信息 Dao对象
 */
public class UserInfoWholeDao extends BaseErr implements Serializable {
    @SerializedName("result")
    @Expose
    public Result result;

    /**
     * Static and Serializable, so it can be serialized without its outer object. Java
     * serialization succeeds only if a non-null brushAgency value is Serializable too.
     */
    public static class Result implements Serializable {
        // 导航地址
        @SerializedName("url")
        @Expose
        public String url;

        // 显示文案
        @SerializedName("desctxt")
        @Expose
        public String desctxt;

        // 真实姓名
        @SerializedName("realName")
        @Expose
        public String realName;

        // 身份证号
        @SerializedName("cardNo")
        @Expose
        public String cardNo;

        // 手机号
        @SerializedName("phone")
        @Expose
        public String phone;

        // 邀请导航地址
        @SerializedName("inviteUrl")
        @Expose
        public String inviteUrl;

        // 昵称
        @SerializedName("nickName")
        @Expose
        public String nickName;

        // 昵称是否可以修改
        @SerializedName("nickStatus")
        @Expose
        public String nickStatus;
        // 刷单代理信息
        @SerializedName("brushAgency")
        @Expose
        public BrushAngencyEntity brushAgency;

        // 认证状态
        @SerializedName("AuditStatus")
        @Expose
        public String AuditStatus;

        // 失败原因
        @SerializedName("reason")
        @Expose
        public String reason;
    }

}
