// Stand-in for the Umeng/agoo OPPO push channel (not served): registration is accepted; the channel is not in this build.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {

    public static void register(Context context, String appKey, String appSecret) {
    }
}
