/*
 * Common base of the reply models: Gson fills code and msg from the top-level "code" and "msg"
 * keys of a reply.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseErr {
    @SerializedName("code")
    @Expose
    public int code;
    @SerializedName("msg")
    @Expose
    public String msg;
}
