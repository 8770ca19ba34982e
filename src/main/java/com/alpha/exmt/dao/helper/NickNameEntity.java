/*
 * Serializable holder of a nickname and a uniqueness status. The status starts at STATUS_DEFAULT
 * (-1), a code distinct from STATUS_UNIQUE (1) and STATUS_UNIQUE_NOT (0). The nickname starts as
 * an empty string rather than null.
 */
package com.alpha.exmt.dao.helper;

import java.io.Serializable;

public class NickNameEntity implements Serializable {
    public final static int STATUS_DEFAULT = -1;
    public final static int STATUS_UNIQUE = 1;
    public final static int STATUS_UNIQUE_NOT = 0;

    public String nickName = "";
    public int uniquenessStatus = STATUS_DEFAULT;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getUniquenessStatus() {
        return uniquenessStatus;
    }

    public void setUniquenessStatus(int uniquenessStatus) {
        this.uniquenessStatus = uniquenessStatus;
    }
}
