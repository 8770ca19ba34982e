/*
 * Holds one string passed through the constructor, readable by field or through getUrl, with no
 * checks.
 */
package com.alpha.exmt.dao.eventbus;

/**
 * Event carrying a message or url for the web view to pass back to its page.
 */
public class WebviewEvent {
    public WebviewEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String url;
}
