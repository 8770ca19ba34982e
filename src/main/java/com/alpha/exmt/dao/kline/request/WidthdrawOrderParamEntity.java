/*
 * Withdraw-order request parameters. SYMBOL and ORDERID are stored as given. The remaining values
 * are concatenated into strings, so a null is stored as "null" and the timestamp as decimal text.
 */
package com.alpha.exmt.dao.kline.request;

public class WidthdrawOrderParamEntity {

    public String SYMBOL;
    public String ORDERID;
    public String CMD;
    public String ORDERBY;
    public String SIGNATURE;
    public String VOLUME;
    public String TIMESTAMP;

    public WidthdrawOrderParamEntity(String SYMBOL, String ORDERID, String CMD, String ORDERBY, String SIGNATURE, String VOLUME, long TIMESTAMP) {
        this.SYMBOL = SYMBOL;
        this.ORDERID = ORDERID;
        this.CMD = "" + CMD;
        this.ORDERBY = "" + ORDERBY;
        this.SIGNATURE = "" + SIGNATURE;
        this.VOLUME = "" + VOLUME;
        this.TIMESTAMP = "" + TIMESTAMP;
    }

}
