/*
 * Gson model with one TYPE string besides the inherited error fields.
 */
package app.data.trade;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderTypeInfo extends BaseResponse{


    // 类型
    @Expose
    @SerializedName("TYPE")
    public String type;
}
