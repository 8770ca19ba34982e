package app.data.trade;

import e.i.c.z.a_2;
import e.i.c.z.c_2;

/**
 * Carries a single TYPE value plus the inherited error fields.
 */
public class OrderTypeInfo extends BaseResponse{


    // 类型
    @a_2
    @c_2("TYPE")
    public String type;
}
