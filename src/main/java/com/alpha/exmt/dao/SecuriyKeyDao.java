/*
 * Reply carrying one key string. It reads its payload from the data key rather than result, and
 * securityKey is read from key.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SecuriyKeyDao extends BaseErr {

    @Expose
    @SerializedName("data")
    public Result result;

    public class Result {
        @Expose
        @SerializedName("key")
        public String securityKey;
    }
}
