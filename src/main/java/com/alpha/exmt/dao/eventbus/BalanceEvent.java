/*
 * Holds the balance text in a public field that getBalance also returns; nothing here converts or
 * checks it.
 */
package com.alpha.exmt.dao.eventbus;

/**
 * Event carrying the account balance, kept as the string it was computed as.
 */
public class BalanceEvent {
    public BalanceEvent(String balance) {
        this.balance = balance;
    }

    public String getBalance() {
        return balance;
    }

    public String balance;
}
