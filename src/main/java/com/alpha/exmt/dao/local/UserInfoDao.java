/*
 * Cached user session, with an account-mode string that picks which account number getAccount
 * returns. The mode is compared against REAL's ordinal rendered as text, which is "1".
 */
package com.alpha.exmt.dao.local;

import java.io.Serializable;

public class UserInfoDao implements Serializable{
    /**
     * token
     */
    public String token;
    /**
     * 1，实盘，0模拟
     */
    public String mode;

    /**
     * 交易账号
     */
    public String liveAccount;
    /**
     * 模拟账号
     */
    public String demoAccount;
    /**
     * 手机号
     */
    public String phone;

    public UserInfoDao() {
        // New instances start in real mode, with mode set to "1".
        mode = ACCOUNT_MODE.REAL.ordinal() + "";
    }

    /**
     * Any mode other than "1", null included, selects the demo account. The "" + turns a null
     * account into the string "null".
     */
    public String getAccount()
    {
        if ((ACCOUNT_MODE.REAL.ordinal() + "").equals(mode))
            return liveAccount + "";
        else
            return demoAccount + "";
    }

    /**
     * Uses the same "1" comparison as getAccount, so the two methods always agree.
     */
    public boolean isRealAccount()
    {
        if ((ACCOUNT_MODE.REAL.ordinal() + "").equals(mode))
            return true;
        else
            return false;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
