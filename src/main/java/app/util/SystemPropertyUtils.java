/*
 * Reads an integer system property by loading android.os.SystemProperties through the context's
 * class loader and calling its getInt by reflection. Any failure returns the default.
 */
package app.util;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * 读取系统属性(android.os.SystemProperties)
 */
public class SystemPropertyUtils {

    public static int getSystemInt(Context context, String key, int def) {
        try {
            Class<?> systemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");
            Method getInt = systemProperties.getMethod("getInt", String.class, int.class);
            // getInt is static, so the receiver passed to invoke is ignored.
            return (Integer) getInt.invoke(systemProperties, key, def);
        } catch (Exception e) {
            e.printStackTrace();
            return def;
        }
    }
}
