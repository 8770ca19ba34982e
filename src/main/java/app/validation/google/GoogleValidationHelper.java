/*
 * Asks a logged-in user to bind Google validation, at most once per phone number.
 * judgeAndShowBindPrompt reads the cached phone, checks a preference flag and, if unset, queries
 * the binding status. A successful reply sets the flag, and an "unbind" status shows the bind
 * dialog on the UI thread. Confirming that dialog opens GoogleCodeBuildActivity. showBindPrompt
 * shows the dialog directly, without these checks.
 */
package app.validation.google;

import android.app.Activity;
import android.content.Intent;

import com.alpha.exmt.activity.validation.GoogleCodeBuildActivity;
import com.alpha.exmt.dao.AppCache;
import com.alpha.exmt.dao.CheckGoogleStatusDao;
import com.alpha.exmt.proto.ProtoBase;
import com.apzx.epzx.R;

import api.request.GoogleVerifyApi;
import app.common.generic.ResultCallback;
import app.constants2.StatusCodes;
import app.util.DialogUtil;
import app.util.LogUtil;
import app.util.SpUtils;
import app.util.StringUtils;

public class GoogleValidationHelper  {
    public final static String TAG = "GoogleValidationHelper";

    public static void showBindPrompt(Activity activity) {
        showBindDialog(activity);
    }
    public static void judgeAndShowBindPrompt(Activity activity) {

        LogUtil.logDebugWithPrefix(TAG, "judgeNeedShowGoogleValidationDialog");

        if (activity == null) return;

        String phoneTemp = "";
        try {
            // Any failure reading the cached user chain is caught and leaves the phone empty,
            // which ends the check below.
            phoneTemp = AppCache.getInstance().cacheDataRoot.userInfoDao.phone;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!StringUtils.isNotBlank(phoneTemp)) return;
        // The flag key is the phone followed by "_Gvalidation_dialog_shown", so each phone number
        // on the device has its own flag.
        if (SpUtils.getBoolean(activity.getApplicationContext(), phoneTemp + "_Gvalidation_dialog_shown", false)) return;
        final String phoneNumber = phoneTemp;
        GoogleVerifyApi api = new GoogleVerifyApi();
        api.checkGoogleStatus(new GoogleVerifyApi.CheckStatusRequest(), new ProtoBase.ResultCallback<CheckGoogleStatusDao>() {
            @Override
            public void onSuccess(final CheckGoogleStatusDao dao) {
                // The flag is set before the reply is checked, so any successful reply, even an
                // empty one, stops later checks for this phone; a failure leaves it unset so the
                // next call asks again.
                SpUtils.putBoolean(activity.getApplicationContext(), phoneNumber + "_Gvalidation_dialog_shown", true);
                if (dao == null) return;
                if (dao.result == null) return;
                if (!StringUtils.isNotBlank(dao.result.status)) return;
                // The status string is kept in a shared static field for other code to read.
                StatusCodes.BindStates.prefix = dao.result.status;

                if (dao.result.status.equals("unbind")) {
                    // The dialog goes through runOnUiThread so it is shown on the UI thread
                    // whichever thread delivers the callback.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GoogleValidationHelper.showBindPrompt(activity);
                        }
                    });
                }
            }

            @Override
            public void onFailure(String s, CheckGoogleStatusDao checkGoogleStatusDao) {
            }
        });

    }

    public static void showBindDialog(Activity activity) {
        // A null activity shows nothing; confirming starts the bind activity.
        if (activity == null) return;
        DialogUtil.showCallbackDialog(activity, activity.getString(R.string.gentle_hint), activity.getString(R.string.bind_google_validation_hint), activity.getString(R.string.bind_right_now), activity.getString(R.string.cancel), new ResultCallback() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                activity.startActivity(new Intent(activity, GoogleCodeBuildActivity.class));
            }
        });
    }
}
