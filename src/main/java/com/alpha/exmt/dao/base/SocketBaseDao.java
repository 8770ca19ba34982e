/*
 * Maps the upper-case ERRORCODE and ERRORDETAIL keys to code and msg. A missing ERRORCODE leaves
 * code at 0.
 */
package com.alpha.exmt.dao.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 网络请求的Code码网络请求Dao基类
 */
public class SocketBaseDao {
    @SerializedName("ERRORCODE")
    @Expose
    public int code;

    @SerializedName("ERRORDETAIL")
    @Expose
    public String msg;

}
