/*
 * Gson response wrapper that extends BaseErr and maps the JSON "result" key to a
 * FlushOrderRecordResult.
 */
package com.alpha.exmt.dao.finance.flushorder;

import com.alpha.exmt.dao.BaseErr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FlushOrderRecordListDao extends BaseErr
{
    @Expose
    @SerializedName("result")
    public FlushOrderRecordResult result;
}
