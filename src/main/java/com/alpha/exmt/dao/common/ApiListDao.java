/*
 * Wraps the endpoint-list response. The top-level "data" object's nested "data" array is parsed
 * into ApiEntity records.
 */
package com.alpha.exmt.dao.common;

import com.alpha.exmt.dao.BaseErr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Des:从域名api请求解析返回的List容器
 */
public class ApiListDao extends BaseErr {

    @Expose
    @SerializedName("data")
    public Result result;

    public class Result{
        @Expose
        @SerializedName("data")
        public ArrayList<ApiEntity> list;
    }
}
