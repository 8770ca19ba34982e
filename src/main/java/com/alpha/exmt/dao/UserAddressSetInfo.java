/*
 * Holds a user's saved addresses and a comment. Gson can fill it from JSON, and because it extends
 * LitePalSupport it can also be stored as a LitePal model.
 */
package com.alpha.exmt.dao;

import com.alpha.exmt.dao.child.AddressInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

/**
 * 用户地址管理 Dao
 */
public class UserAddressSetInfo extends LitePalSupport implements Serializable {
    /**
     * Starts as an empty list, so a reply without an "addr" key leaves it empty. The setter below
     * can still replace it with null.
     */
    @SerializedName("addr")
    @Expose
    public List<AddressInfo> addressInfoList = new ArrayList<>();

    @SerializedName("comment")
    @Expose
    public String comment;

    public List<AddressInfo> getAddressInfoList() {
        return addressInfoList;
    }

    public void setAddressInfoList(List<AddressInfo> addressInfoList) {
        this.addressInfoList = addressInfoList;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
