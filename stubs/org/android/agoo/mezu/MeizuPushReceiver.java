// Stand-in for the Umeng/agoo Meizu push channel (not served): receiver for Flyme push broadcasts; the channel is not in this build.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
