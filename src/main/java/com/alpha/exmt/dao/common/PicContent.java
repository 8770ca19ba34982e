/*
 * Holds one ad picture entry: an image URL, a link and a numeric num value. These are exposed both
 * as public Gson-mapped fields and through plain getters and setters.
 */
package com.alpha.exmt.dao.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PicContent {

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getApplica_img() {
        return applica_img;
    }

    public void setApplica_img(String applica_img) {
        this.applica_img = applica_img;
    }

    public String getApplica_link() {
        return applica_link;
    }

    public void setApplica_link(String applica_link) {
        this.applica_link = applica_link;
    }

    @Expose
    @SerializedName("applica_img")
    public String applica_img;

    @Expose
    @SerializedName("applica_link")
    public String applica_link;

    /**
     * This is a primitive int, so it defaults to 0 when the JSON omits the key.
     */
    @Expose
    @SerializedName("num")
    public int num;



}
