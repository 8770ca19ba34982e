/*
 * Gson model with open price, correlation id and order id as strings, plus the error fields from
 * BaseResponse.
 */
package app.data.trade;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenOrderRequest extends BaseResponse {

    @Expose
    @SerializedName("OPENPRICE")
    public String openPrice;

    @Expose
    @SerializedName("CORELATIONID")
    public String correlationId;

    //订单id
    @Expose
    @SerializedName("ORDERID")
    public String orderId;
}
