/*
 * Close-position request parameters. SYMBOL and ORDERID are stored as given. The other values are
 * turned into strings by concatenation, so a null becomes "null" and the long timestamp becomes
 * decimal text.
 */
package com.alpha.exmt.dao.kline.request;

public class CloseOutOrderParamEntity {

    public String SYMBOL;
    public String ORDERID;
    public String CMD;
    public String ORDERBY;
    public String VOLUME;
    public String SIGNATURE;
    public String TIMESTAMP;

    public CloseOutOrderParamEntity(String SYMBOL,String ORDERID, String CMD, String ORDERBY, String VOLUME, String SIGNATURE, long TIMESTAMP) {
        this.SYMBOL = SYMBOL;
        this.ORDERID = ORDERID;
        this.CMD = "" + CMD;
        this.ORDERBY = "" + ORDERBY;
        this.VOLUME = "" + VOLUME;
        this.SIGNATURE = "" + SIGNATURE;
        this.TIMESTAMP = "" + TIMESTAMP;
    }
}
