// Stands in for FreeReflection's Reflection (lifts hidden-API limits); nothing is changed here.
package me.weishu.reflection;

import android.content.Context;

public class Reflection {

    /**
     * Returns 0, the library's success code.
     */
    public static int unseal(Context context) {
        return 0;
    }
}
