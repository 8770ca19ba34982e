// Stand-in for the JPush SDK (not served): a notification delivered by JPush.
package cn.jpush.android.api;

import java.io.Serializable;

public class NotificationMessage implements Serializable {

    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationTitle='" + notificationTitle + "', notificationContent='" + notificationContent
                + "', notificationExtras='" + notificationExtras + "'}";
    }
}
