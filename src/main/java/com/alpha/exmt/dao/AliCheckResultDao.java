/*
 * Gson wrapper whose JSON "result" object is stored in the field allInfo rather than in a field
 * named result. It carries url, desctxt and a requestId string.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AliCheckResultDao extends BaseErr {
    @SerializedName("result")
    @Expose
    public AliCheckResult allInfo;

    public class AliCheckResult {
        @SerializedName("url")
        @Expose
        public String url;

        @SerializedName("desctxt")
        @Expose
        public String desctxt;
        @SerializedName("requestId")
        @Expose
        public String requestId;
    }


}
