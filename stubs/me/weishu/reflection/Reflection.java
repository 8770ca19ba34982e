// Stand-in for FreeReflection (me.weishu:free_reflection, not served): lifting hidden-API limits is not needed here; reports success.
package me.weishu.reflection;

import android.content.Context;

public class Reflection {

    public static int unseal(Context context) {
        return 0;
    }
}
