// Stands in for the Umeng Huawei push channel registration; nothing is registered.
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {

    public static void register(Application application) {
    }
}
