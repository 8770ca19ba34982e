/*
 * Gson response wrapper for one contract product asset entry.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContractProductAssetListDao extends BaseErr {
    @Expose
    @SerializedName("result")
    public Result result;

    public static class Result {
        /**
         * This is a single object, not a collection, so the inner result key must hold a JSON
         * object.
         */
        @Expose
        @SerializedName("result")
        public ContractProductAssetListEntity list;

        @Expose
        @SerializedName("url")
        public String url;

        @Expose
        @SerializedName("desctxt")
        public String desctxt;
    }
}
