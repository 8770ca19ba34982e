/*
 * Request parameters holding an ORDERBY and an OPERATOR string, both set once.
 */
package com.alpha.exmt.dao.kline.request;

public class ChiCangParamEntity {
    public String ORDERBY;
    public String OPERATOR;

    public ChiCangParamEntity(String ORDERBY, String OPERATOR) {
        this.ORDERBY = ORDERBY;
        this.OPERATOR = OPERATOR;
    }
}
