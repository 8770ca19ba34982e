package app.data.trade;

import e.i.c.z.a_2;
import e.i.c.z.c_2;

/**
 * Extends BaseResponse, so every instance also carries errorCode and errorDetail.
 */
public class OpenOrderRequest extends BaseResponse {

    @a_2
    @c_2("OPENPRICE")
    public String openPrice;

    @a_2
    @c_2("CORELATIONID")
    public String correlationId;

    //订单id
    @a_2
    @c_2("ORDERID")
    public String orderId;
}
