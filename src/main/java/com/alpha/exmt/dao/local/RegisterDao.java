/*
 * Registration form strings: phone, captcha, login and fund passwords.
 */
package com.alpha.exmt.dao.local;

public class RegisterDao {

    public String phone;
    public String captcha;
    public String loginPwd;
    public String reFundPwd;
    public String fundPwd;
}
