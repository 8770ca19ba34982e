// Stands in for the K-line chart library's main chart indicator choice (customised fork).
package com.github.fujianlian.klinechart.draw;

public enum MainMapStatus {
    MA,
    BOLL,
    NONE
}
