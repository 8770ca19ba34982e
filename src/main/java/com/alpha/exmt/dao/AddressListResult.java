/*
 * Holds the "result" part of the address list reply: url, desctxt, a token and the user's delivery
 * addresses as UserAddressSetInfo entries. Extending LitePalSupport lets the object also go
 * through LitePal's storage calls. A list missing from the JSON stays null.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.LitePalSupport;

/**
 * ============================================================================
 * Description: 地址管理，列表详细
 * ============================================================================
 */
public class AddressListResult extends LitePalSupport implements Serializable {

    @SerializedName("url")
    @Expose
    public String url;
    @SerializedName("desctxt")
    @Expose
    public String desctxt;
    @SerializedName("token")
    @Expose
    public String token;
    @SerializedName("list")
    @Expose
    public List<UserAddressSetInfo> list;//用户收货地址
}
