/*
 * Holds a currency's title, its name and a selected flag. The constructor sets all three values,
 * and the public fields or the getters and setters read and change them. setSelected writes the
 * same isSelected field that isSelected() returns.
 */
package com.alpha.exmt.dao.helper;

public class CurrencySelectEntity {
    public boolean isSelected = false;
    public String currencyTitle;
    public String currencyName;

    public CurrencySelectEntity(String currencyTitle, String currencyName, boolean isSelected) {
        this.currencyTitle = currencyTitle;
        this.currencyName = currencyName;
        this.isSelected = isSelected;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getCurrencyTitle() {
        return currencyTitle;
    }

    public void setCurrencyTitle(String currencyTitle) {
        this.currencyTitle = currencyTitle;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
