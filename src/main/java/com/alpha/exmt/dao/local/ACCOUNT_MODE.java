/*
 * Ordinals 0 and 1 serve as UserInfoDao's stored mode strings.
 */
package com.alpha.exmt.dao.local;

public enum ACCOUNT_MODE
{
    VITRUAL,
    REAL;
    private ACCOUNT_MODE() {
    }
}
