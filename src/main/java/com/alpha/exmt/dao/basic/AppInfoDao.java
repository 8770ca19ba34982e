/*
 * Wraps the app-info object that sits under the JSON key "data" and stores it in result.
 */
package com.alpha.exmt.dao.basic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppInfoDao {
    @SerializedName("data")
    @Expose
    public AppInfoEntity result;
}
