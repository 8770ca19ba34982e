// Stands in for the K-line chart library's sub chart indicator choice (customised fork).
package com.github.fujianlian.klinechart.draw;

public enum ChildMapStatus {
    MACD,
    KDJ,
    RSI,
    WR
}
