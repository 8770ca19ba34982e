/*
 * Pairs an appType value with its appTypeCn label for Gson mapping. The empty-string defaults are
 * always overwritten by the constructor, so passing null arguments leaves the fields null.
 */
package com.alpha.exmt.dao.child;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppTypeEntity implements Serializable{

    @Expose
    @SerializedName("appTypeCn")
    public String appTypeCn = "";

    @Expose
    @SerializedName("appType")
    public String appType = "";

    public AppTypeEntity(String appType,String appTypeCn) {
        this.appType = appType;
        this.appTypeCn = appTypeCn;
    }
}
