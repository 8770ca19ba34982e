package app.data.trade;

import e.i.c.z.a_2;
import e.i.c.z.c_2;

public class BaseResponse {

    @a_2
    @c_2("ERRORCODE")
    public String errorCode;

    @a_2
    @c_2("ERRORDETAIL")
    public String errorDetail;

    /**
     * SUCCESS_CODE.equals(errorCode) stays false rather than throwing when errorCode is null.
     */
    public static final String SUCCESS_CODE = "0";
}
