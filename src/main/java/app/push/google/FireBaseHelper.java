/*
 * Static helpers whose check and fetch methods only write a log line. isGooglePlayAvailable
 * returns true for any activity, and deviceToken starts empty with no assignment in this class.
 */
package app.push.google;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import app.util.LogUtil;

public class FireBaseHelper {
    public static final String TAG = "FireBaseHelper";
    public static String deviceToken = "";

    public static void checkGooglePlay(@NonNull Activity activity){
        LogUtil.logDebugWithPrefix(TAG,"doGooglePlayCheckAndOp");

    }

    public static void fetchDeviceToken(Context context){
        LogUtil.logDebugWithPrefix(TAG,"fetchDeviceToken");

    }

    public static boolean isGooglePlayAvailable(Activity context){
        return true;
    }


}
