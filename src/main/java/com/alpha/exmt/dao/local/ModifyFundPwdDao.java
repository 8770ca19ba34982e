/*
 * Holds phone, captcha, fund password and its confirmation as plain strings.
 */
package com.alpha.exmt.dao.local;

public class ModifyFundPwdDao {
    public String phone;
    public String captcha;
    public String fundPwd;
    /**
     * 确认密码
     */
    public String ReFundPwd;

}
