package com.alpha.exmt.dao.basic;

import e.i.c.z.Exposed;
import e.i.c.z.SerialName;

public class AppInfoDao {
    /**
     * Mapped from the "data" key but named result. It does not extend BaseErr.
     */
    @SerialName("data")
    @Exposed
    public AppInfoEntity result;
}
