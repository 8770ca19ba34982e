// Stands in for the Umeng vivo push channel registration; nothing is registered.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {

    public static void register(Context context) {
    }
}
