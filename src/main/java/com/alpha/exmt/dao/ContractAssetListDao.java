/*
 * Gson response wrapper for a page of ContractAssetEntity records.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContractAssetListDao extends BaseErr {

    @Expose
    @SerializedName("result")
    public Result result;

    public static class Result {
        /**
         * This field is bound to the inner key result, not list. Renaming the Java field is
         * harmless, but changing the annotation changes the key that is read.
         */
        @Expose
        @SerializedName("result")
        public List<ContractAssetEntity> list;
        @Expose
        @SerializedName("reTotal")
        public String reTotal;
        @Expose
        @SerializedName("url")
        public String url;
        @Expose
        @SerializedName("desctxt")
        public String desctxt;
    }
}
