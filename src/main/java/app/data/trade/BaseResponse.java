/*
 * Error code and detail fields inherited by the trade models here, plus the success code string.
 */
package app.data.trade;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    @Expose
    @SerializedName("ERRORCODE")
    public String errorCode;

    @Expose
    @SerializedName("ERRORDETAIL")
    public String errorDetail;

    public static final String SUCCESS_CODE = "0";
}
