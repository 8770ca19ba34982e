// Stands in for the Umeng push SDK's message entity, with the fields the app reads and writes.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public boolean screen_on;
    public String title;
    public Map<String, String> extra = new HashMap<>();
}
