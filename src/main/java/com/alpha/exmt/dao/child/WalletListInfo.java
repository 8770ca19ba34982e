/*
 * Holds one wallet entry with a coin name, icon, address and a base64 form of the address, mapped
 * by Gson and storable by LitePal.
 */
package com.alpha.exmt.dao.child;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class WalletListInfo extends LitePalSupport implements Serializable {



    @Expose
    @SerializedName("iconUrl")
    public String iconUrl = "";

    @Expose
    @SerializedName("coinName")
    public String coinName = "";

    @Expose
    @SerializedName("addr")
    public String addr = "";

    /**
     * Unlike the other mapped fields, this has no empty-string default, so it is null when the
     * JSON omits it.
     */
    @Expose
    @SerializedName("addrBase64")
    public String addrBase64;

    /**
     * This field is not mapped from JSON; it keeps "" until setPhone assigns a value locally.
     */
    public String phone = "";

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
