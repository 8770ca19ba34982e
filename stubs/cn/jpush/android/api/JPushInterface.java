// Stands in for the JPush SDK's JPushInterface. There is no JPush service, so the registration id
// is a stable id of this install: ANDROID_ID, or else a UUID kept in SharedPreferences.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class JPushInterface {
    private static final String PREFS = "jpush_standin";
    private static final String KEY_ID = "registration_id";

    /**
     * Does nothing here; the JPush SDK's init starts its push service and registration.
     */
    public static void init(Context context) {
    }

    public static synchronized String getRegistrationID(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_ID, null);
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
            }
            sp.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}
