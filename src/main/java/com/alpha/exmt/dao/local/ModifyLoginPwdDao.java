/*
 * Holds phone, captcha, login password and its confirmation as strings.
 */
package com.alpha.exmt.dao.local;

public class ModifyLoginPwdDao {
    public String phone;
    public String captcha;
    public String loginPwd;
    /**
     * 确认密码
     */
    public String ReLoginPwd;
}
