/*
 * Holds an upload reply. Result carries a single url and a urls array, and each is null when its
 * key is absent.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadFileDao extends BaseErr {
    @SerializedName("result")
    @Expose
    public Result result;


    public class Result {
        @SerializedName("url")
        @Expose
        public String url;
        @SerializedName("urls")
        @Expose
        public String[] urls;
    }
}
