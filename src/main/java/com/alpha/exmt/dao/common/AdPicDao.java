/*
 * Wraps an ad-picture response. The top-level "data" object holds a nested "data" array of
 * PicContent entries.
 */
package com.alpha.exmt.dao.common;

import com.alpha.exmt.dao.BaseErr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdPicDao extends BaseErr {

    @Expose
    @SerializedName("data")
    public Data data;

    public static class Data{

        public List<PicContent> getDataList() {
            return dataList;
        }

        public void setDataList(List<PicContent> dataList) {
            this.dataList = dataList;
        }

        @Expose
        @SerializedName("data")
        public List<PicContent> dataList;

        /**
         * This field reads the JSON key "page_size", not "page".
         */
        @Expose
        @SerializedName("page_size")
        public int page;


    }
}
