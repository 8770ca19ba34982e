// Stands in for the Umeng push SDK's message handler; no notification is built here.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void dealWithNotificationMessage(Context context, UMessage uMessage) {
    }

    /**
     * The application's own icon.
     */
    public int getSmallIconId(Context context, UMessage uMessage) {
        return context.getApplicationInfo().icon;
    }
}
