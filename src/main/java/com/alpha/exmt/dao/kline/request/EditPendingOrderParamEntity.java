/*
 * Pending-order edit request parameters, built just like EditOrderParamEntity. SYMBOL and ORDERID
 * are kept as given. The other arguments are concatenated into strings, so nulls become "null" and
 * the long TIMESTAMP becomes decimal text.
 */
package com.alpha.exmt.dao.kline.request;

public class EditPendingOrderParamEntity {

    public String SYMBOL;
    public String ORDERID;
    public String CMD;
    public String ORDERBY;
    public String OPENPRICE;
    public String SL;
    public String TP;
    public String SIGNATURE;
    public String VOLUME;
    public String TIMESTAMP;

    public EditPendingOrderParamEntity(String SYMBOL, String ORDERID, String CMD, String ORDERBY, String OPENPRICE, String SL
            , String TP, String SIGNATURE, String VOLUME, long TIMESTAMP) {
        this.SYMBOL = SYMBOL;
        this.ORDERID = ORDERID;
        this.CMD = "" + CMD;
        this.ORDERBY = "" + ORDERBY;
        this.OPENPRICE = "" + OPENPRICE;
        this.SL = "" + SL;
        this.TP = "" + TP;
        this.SIGNATURE = "" + SIGNATURE;
        this.VOLUME = "" + VOLUME;
        this.TIMESTAMP = "" + TIMESTAMP;
    }
}
