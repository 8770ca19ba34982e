/*
 * Event object carrying one flag, needDepthWsConnect. The constructor always sets it, so the false
 * field default is overwritten; the setter can change it afterwards.
 */
package com.alpha.exmt.dao.eventbus;

public class NewStatusEvent {

    public boolean needDepthWsConnect = false;

    public NewStatusEvent(boolean needDepthWsConnect) {
        this.needDepthWsConnect = needDepthWsConnect;
    }

    public boolean isNeedDepthWsConnect() {
        return needDepthWsConnect;
    }

    public void setNeedDepthWsConnect(boolean needDepthWsConnect) {
        this.needDepthWsConnect = needDepthWsConnect;
    }
}
