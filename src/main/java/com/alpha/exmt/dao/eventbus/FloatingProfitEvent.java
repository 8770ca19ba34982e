/*
 * Event object pairing an order id with a profit value, both kept as strings. The constructor sets
 * both, and the public fields or the setters can replace either value later.
 */
package com.alpha.exmt.dao.eventbus;

public class FloatingProfitEvent {
    public FloatingProfitEvent(String orderId, String profit) {
        this.orderId = orderId;
        this.profit = profit;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String orderId;
    public String profit;
}
