package com.alpha.exmt.dao.base;

import e.i.c.z.Exposed;
import e.i.c.z.SerialName;

/**
 * 网络请求的Code码网络请求Dao基类
 */
public class SocketBaseDao {
    /**
     * A primitive int, so a missing ERRORCODE reads as 0 and cannot be told apart from an explicit
     * 0.
     */
    @SerialName("ERRORCODE")
    @Exposed
    public int code;

    @SerialName("ERRORDETAIL")
    @Exposed
    public String msg;

}
