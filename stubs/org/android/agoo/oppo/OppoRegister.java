// Stands in for the Umeng OPPO push channel registration; nothing is registered.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {

    public static void register(Context context, String appKey, String appSecret) {
    }
}
