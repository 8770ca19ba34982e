/*
 * Holds one permit URL string. Extending LitePalSupport lets LitePal save the entity as a database
 * row, and implementing Serializable lets it travel through Java serialization.
 */
package com.alpha.exmt.dao.helper;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class PermitUrlEntity extends LitePalSupport implements Serializable {
    public String permitUrl;

    public PermitUrlEntity(String permitUrl) {
        this.permitUrl = permitUrl;
    }

    public String getPermitUrl() {
        return permitUrl;
    }

    public void setPermitUrl(String permitUrl) {
        this.permitUrl = permitUrl;
    }
}
