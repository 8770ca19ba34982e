// Stand-in for the Umeng/agoo Meizu push channel (not served): registration is accepted; the channel is not in this build.
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {

    public static void register(Context context, String meizuAppId, String meizuAppKey) {
    }
}
