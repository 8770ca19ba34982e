/*
 * Gson wrapper for the address list reply: code and msg come from BaseErr, and the JSON "result"
 * object is parsed into AddressListResult.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * ============================================================================
 * Description: 地址管理列表数据Json实体类
 * ============================================================================
 */
public class AddressListDao extends BaseErr implements Serializable {
    @SerializedName("result")
    @Expose
    public AddressListResult result;
}
