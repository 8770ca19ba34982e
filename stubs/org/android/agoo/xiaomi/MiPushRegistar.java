// Stand-in for the Umeng/agoo Xiaomi push channel (not served): registration is accepted; the channel is not in this build.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {

    public static void register(Context context, String xiaomiId, String xiaomiKey) {
    }
}
