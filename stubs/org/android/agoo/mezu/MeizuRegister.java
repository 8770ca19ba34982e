// Stands in for the Umeng Meizu push channel registration; nothing is registered.
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {

    public static void register(Context context, String appId, String appKey) {
    }
}
