/*
 * Open-order request parameters. Unlike the edit and close requests, every constructor argument,
 * SYMBOL included, is concatenated into a string.
 */
package com.alpha.exmt.dao.kline.request;

public class OpenOrderParamEntity {
    public String CORELATIONID;
    public String CMD;
    public String ORDERBY;
    public String SYMBOL;
    public String VOLUME;
    public String OPENPRICE;
    public String SL;
    public String TP;
    public String EXPIRYDATE;
    public String SIGNATURE;
    public String TIMESTAMP;

    /**
     * A null argument is stored as "null". EXPIRYDATE defaults to the empty string. SIGNATURE
     * stays null until setSIGNATURE is called after construction.
     */
    public OpenOrderParamEntity(String CORELATIONID, String CMD, String ORDERBY, String SYMBOL, String VOLUME,
                                String OPENPRICE, String SL, String TP, long TIMESTAMP) {
        this.CORELATIONID = "" + CORELATIONID;
        this.CMD = "" + CMD;
        this.ORDERBY = "" + ORDERBY;
        this.SYMBOL = "" + SYMBOL;
        this.VOLUME = "" + VOLUME;
        this.OPENPRICE = "" + OPENPRICE;
        this.SL = "" + SL;
        this.TP = "" + TP;
        this.EXPIRYDATE = "";
        this.TIMESTAMP = "" + TIMESTAMP;
    }

    /**
     * The only way to set SIGNATURE, so it must be called before the entity is sent if a signature
     * is required.
     */
    public void setSIGNATURE(String SIGNATURE)
    {
        this.SIGNATURE = SIGNATURE;
    }

    public OpenOrderParamEntity(String CORELATIONID, String CMD, String ORDERBY, String SYMBOL, String VOLUME,
                                String OPENPRICE, String SL, String TP, String EXPIRYDATE, long TIMESTAMP) {
        // Delegates first and then replaces EXPIRYDATE with the raw argument, so a null expiry
        // stays null here instead of becoming "null".
        this(CORELATIONID, CMD, ORDERBY, SYMBOL, VOLUME, OPENPRICE, SL, TP, TIMESTAMP);
        this.EXPIRYDATE = EXPIRYDATE;
    }
}
