/*
 * Maps one API endpoint record, its address and name, from JSON and lets LitePal store it.
 */
package com.alpha.exmt.dao.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * Des:接口对应实体、持久存储的数据
 */
public class ApiEntity extends LitePalSupport implements Serializable {

    @Expose
    @SerializedName("api_address")
    public String domainUrl;

    @Expose
    @SerializedName("api_name")
    public String apiName;

    /**
     * This flag is not read from JSON and starts as true, so a newly parsed endpoint counts as
     * usable until setCanUse(false) is called.
     */
    public boolean isCanUse = true;


    public boolean isCanUse() {
        return isCanUse;
    }

    public void setCanUse(boolean canUse) {
        isCanUse = canUse;
    }
}
