// Stand-in for the Umeng/agoo Huawei push channel (not served): registration is accepted; the channel is not in this build.
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {

    public static void register(Application application) {
    }
}
