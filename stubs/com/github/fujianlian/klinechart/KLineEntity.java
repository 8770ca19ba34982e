// Stands in for the K-line chart library's (fujianlian KChartView, customised fork) bar entity:
// the quote fields the app reads and writes, parsed by Gson from the quote messages.
package com.github.fujianlian.klinechart;

public class KLineEntity {
    public String SYMBOL;
    public String BID;
    public String ASK;
    public String LASTPRICE;
    public String TIMESTAMP;
    public double OPEN;
    public double HIGH;
    public double LOW;
    public double CLOSE;

    public void setBID(String bid) {
        this.BID = bid;
    }

    public void setASK(String ask) {
        this.ASK = ask;
    }

    public double getHighPrice() {
        return HIGH;
    }

    public double getLowPrice() {
        return LOW;
    }
}
