/*
 * Wraps one private SharedPreferences file named by PREF_NAME, reading and writing single typed
 * values by key. Every call opens the file again through the Context. Each write commits at once,
 * so the value is stored before the method returns; commit's boolean result is ignored. The
 * generic put and get pick the typed accessor from the runtime type of the value or of the
 * default. getUuid builds on getString and putString to keep one generated id.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class SpUtils {
    /**
     * 用于获取本类的日志Tag
     */
    public static final String TAG = "SpUtil";
    /**
     * SharedPreferences文件名
     */
    public static final String PREF_NAME = "tokenew";

    /**
     * 以long取出存在SharedPrefrence中的值
     */
    public static Long getLong(Context context, String key, Long defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        // defaultValue is unboxed, so it must not be null; a key stored under another type makes
        // SharedPreferences throw ClassCastException.
        return sp.getLong(key, defaultValue);
    }

    /**
     * 以string串存储在SharedPreferences中
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, unlike apply.
        editor.commit();
    }

    /**
     * 以int取出存在SharedPrefrence中的值
     */
    public static Integer getInt(Context context, String key, Integer defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return sp.getInt(key, defaultValue);
    }

    /**
     * 以String形式取出存在SharedPrefrence中的值
     */
    public static String getString(Context context, String key, String defaultValue) {
        // A null context gives an empty string rather than defaultValue.
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
    }

    /**
     * 以Long存储在SharedPreferences中
     */
    public static void putLong(Context context, String key, Long value) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * 以boolean取出存在SharedPrefrence中的值
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * 获取保存的uuid，不存在时生成并保存
     */
    public static String getUuid(Context context) {
        // The id is created once with UUID.randomUUID and saved under uuid, so later calls return
        // the same value.
        String identity = getString(context, "uuid", "");
        if (StringUtils.isBlank(identity)) {
            identity = UUID.randomUUID().toString();
            putString(context, "uuid", identity);
        }
        LogUtil.logErrorWithPrefix(TAG, "getIdentityUUID——>" + identity);
        return identity;
    }

    /**
     * 以Int存储在SharedPreferences中
     */
    public static void putInt(Context context, String key, Integer value) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 以boolean存储在SharedPreferences中
     */
    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 重置是否需要强制刷新首页标记
     */
    public static void resetForceHomeRefresh(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // putBoolean does the write and commits it through its own editor; this local editor holds
        // no changes, so its commit writes nothing new.
        putBoolean(context, "force_home_refresh", false);
        editor.commit();
    }

    /**
     * 按值的类型存储在SharedPreferences中
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Any type not listed, such as Double or String, is stored through toString and reads back
        // as a string; a null value is passed to putString as null.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.commit();
    }

    /**
     * 按默认值的类型取出存在SharedPreferences中的值
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        Object value;
        // The accessor is chosen from defaultValue, which must have the type the key was stored
        // with: get(ctx, "count", 0) uses getInt. A null default takes the string path.
        if (defaultValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = sp.getFloat(key, (Float) defaultValue);
        } else {
            value = sp.getString(key, defaultValue == null ? null : defaultValue.toString());
        }
        // The cast is unchecked, so a mismatch with T shows up as a ClassCastException where the
        // caller uses the result.
        return (T) value;
    }

}
