// Stand-in for the Umeng/agoo vivo push channel (not served): registration is accepted; the channel is not in this build.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {

    public static void register(Context context) {
    }
}
