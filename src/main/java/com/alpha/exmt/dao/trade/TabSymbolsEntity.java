/*
 * Serializable tab of symbols: a tab name from security_name and its ProductDetailEntity rows from
 * data, with plain getters and setters.
 */
package com.alpha.exmt.dao.trade;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TabSymbolsEntity implements Serializable {

    @Expose
    @SerializedName("security_name")
    public String tabName;
    @Expose
    @SerializedName("data")
    public List<ProductDetailEntity> list;



    public List<ProductDetailEntity> getList() {
        return list;
    }

    public String getTabName() {
        return tabName;
    }

    /**
     * Stores the given reference as is, so later changes to the caller's list show through here.
     */
    public void setList(List<ProductDetailEntity> list) {
        this.list = list;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

}
