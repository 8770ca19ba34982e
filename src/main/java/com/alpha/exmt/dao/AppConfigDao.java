/*
 * Gson model of the app configuration reply. Its "result" object carries url, desctxt, a list of
 * permitted URLs, the help-center address and a speed block. That block has two ints, reqTime and
 * reqNum, which default to 0 when their keys are absent.
 */
package com.alpha.exmt.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/***
 * app配置信息
 */

public class AppConfigDao extends BaseErr {
    @SerializedName("result")
    @Expose
    public Result result;

    public class SpeedEntity {
        @Expose
        @SerializedName("reqTime")
        public int reqTime;
        @Expose
        @SerializedName("reqNum")
        public int reqNum;
    }

    public class Result {
        @SerializedName("url")
        @Expose
        public String url;
        @SerializedName("desctxt")
        @Expose
        public String desctxt;
        @Expose
        @SerializedName("permitUrls")
        public List<String> permitUrls;
        /**
         * 帮助中心地址
         */
        @Expose
        @SerializedName("helpCenterUrl")
        public String helpCenterUrl;
        @Expose
        @SerializedName("speed")
        public SpeedEntity speed = new SpeedEntity();

        public Result() {

        }
    }
}
