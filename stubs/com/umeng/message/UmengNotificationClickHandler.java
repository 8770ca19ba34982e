// Stands in for the Umeng push SDK's notification click handler.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    /**
     * Empty in this stub, so a clicked notification does nothing; Umeng's handler acts on the
     * message's after-open setting.
     */
    public void handleMessage(Context context, UMessage uMessage) {
    }

    public void openActivity(Context context, UMessage uMessage) {
    }
}
