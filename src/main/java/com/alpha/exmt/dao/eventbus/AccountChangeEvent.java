/*
 * Event object carrying one flag, needRefreshH5; it starts false and can be set through the public
 * field or the setter.
 */
package com.alpha.exmt.dao.eventbus;

public class AccountChangeEvent {
    public boolean needRefreshH5 = false;

    public boolean isNeedRefreshH5() {
        return needRefreshH5;
    }

    public void setNeedRefreshH5(boolean needRefreshH5) {
        this.needRefreshH5 = needRefreshH5;
    }

}
