// Stand-in for the JPush SDK (not served): init and a registration id kept per install.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    private static final String PREFS_NAME = "cn.jpush.android.standin";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    /**
     * Registers this install: the first call creates the registration id, later calls keep it.
     */
    public static void init(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (sp.getString(KEY_REGISTRATION_ID, "").isEmpty()) {
            sp.edit().putString(KEY_REGISTRATION_ID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    /**
     * Returns the registration id of this install, or an empty string before init has run.
     */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_REGISTRATION_ID, "");
    }
}
