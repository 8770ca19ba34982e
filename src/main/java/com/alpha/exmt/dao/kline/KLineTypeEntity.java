/*
 * Mutable pair of a display name and a time-scope string, both given at construction and
 * replaceable through the setters.
 */
package com.alpha.exmt.dao.kline;

public class KLineTypeEntity
{
    public String name;
    public String timeScope;

    public KLineTypeEntity(String name, String timeScope) {
        this.name = name;
        this.timeScope = timeScope;
    }

    public String getName() {
        return name;
    }
    public String getTimeScope() {
        return timeScope;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setTimeScope(String timeScope) {
        this.timeScope = timeScope;
    }
}
