/*
 * Holds one app category with its display name, type code and apps; it extends LitePalSupport, so
 * instances can also be stored through LitePal.
 */
package com.alpha.exmt.dao;

import com.alpha.exmt.dao.child.ThirdAppInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

public class ThirdAppTypeInfoListEntity extends LitePalSupport implements Serializable {
    @Expose
    @SerializedName("appTypeCn")
    public String appTypeCn;
    @Expose
    @SerializedName("appType")
    public String appType;
    /**
     * Read from the appList key; starts empty rather than null.
     */
    @Expose
    @SerializedName("appList")
    public List<ThirdAppInfo> list = new ArrayList<>();

}
