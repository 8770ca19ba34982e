/*
 * Holds two string maps that are filled from outside; either may be null until assigned.
 */
package com.alpha.exmt.dao.local;

import java.util.Map;

/**
 * The push message body: its body and extra key-value maps.
 */
public class UmengData {
    public Map<String, String> body;
    public Map<String, String> extra;

    public Map<String, String> getBody() {
        return body;
    }
}
