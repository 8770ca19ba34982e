/*
 * Static helpers that build and show the app's dialogs. Most of them create a fresh DialogHelper
 * on each call and turn its Receiver or click-listener results into ResultCallback calls such as
 * onConfirm, onCancel, onResult or onInput. Some wrappers dismiss the dialog before calling back.
 * Others hand the DialogHelper to onResult, so the caller has to dismiss it. The class also keeps
 * static state that all calls share: a click counter and timer that open the API-address picker
 * after rapid taps, and a flag that lets the today-profit dialog show only once per process.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.widget.Toast;

import app.common.generic.Receiver;
import app.common.generic.ResultCallback;
import app.dialog.transfer.AbstractClickListener;
import app.dialog.transfer.DialogHelper;
import app.dialog.transfer.RedPacketDialog;
import app.ui.location.LocationDialog;
import androidx.appcompat.app.AlertDialog.Builder;

import com.alpha.exmt.proto.ProtoBase;
import com.apzx.epzx.R;

import java.util.Arrays;
import java.util.List;

public class DialogUtil {

    /**
     * Start time in milliseconds of the current tap streak. It is reset to 0 when a streak ends,
     * but checkRapidClicks uses clickCount, not this value, to tell whether a new streak is
     * starting.
     */
    public static long firstClickTime;//第一次点击的时间
    /**
     * Taps counted in the current streak. It goes back to 0 when the streak times out or when it
     * reaches clickThreshold.
     */
    public static int clickCount;//连续点击次数
    /**
     * Public and mutable. It is compared with ==, so the picker opens exactly on the tap where the
     * count equals this value.
     */
    public static int clickThreshold = 10;//连续点击次数阈值
    private static boolean todayProfitShown;//今日收益已显示
    public static final String TAG = "DialogUtil";

    /**
     * 版本升级的提示框
     */
    public static void  showUpgradeDialog(final Activity activity, final String url, String content, String cancelButton, String okButton){
        // Both url and content must be non-blank; otherwise no dialog is shown and only an error
        // is logged.
        if(!StringUtils.isBlank(url)&&!StringUtils.isBlank(content)) {
            final DialogHelper dialogHelper = new DialogHelper();
            // Both outcomes dismiss the dialog and then call DisplayUtil.clearToken. They differ
            // only in the second argument: null on success, the upgrade url on failure.
            dialogHelper.showSimpleDialog(activity, "", content, cancelButton, okButton, new Receiver() {
                @Override
                public void handleSuccess(Object result) {
                    super.handleSuccess(result);
                    dialogHelper.dismiss();
                    DisplayUtil.clearToken( activity, null);
                }

                @Override
                public void handleFailure(Object result) {
                    super.handleFailure(result);
                    dialogHelper.dismiss();
                    DisplayUtil.clearToken( activity, url);
                }
            });
        }else{
            LogUtil.logError("升级配置的url或者内容为null");
        }
    }


    /**
     * The dialog is never dismissed here. onResult receives the DialogHelper, so the callback
     * decides when to dismiss it.
     */
    public static void showConfirmDialog(Context context, String title, String confirm, String messageLeft,String messageRight, final ResultCallback callback) {
        final DialogHelper dialogHelper = new DialogHelper();
        dialogHelper.showSignInDialog(context, title, confirm, messageLeft, messageRight, new AbstractClickListener() {
            @Override
            public void onClick(View v) {
                callback.onResult(dialogHelper);
            }
        });
    }

    /**
     * 显示带标题、内容和左右按钮的Dialog，点击任一按钮都会 dismiss 并回调
     */
    public static void showCallbackDialog(Context context,String title, String content, String messageLeft, String messageRight, final ResultCallback callback){
        final DialogHelper dialogHelper = new DialogHelper();
        // A blank or null title is replaced with an empty string before it reaches DialogHelper.
        dialogHelper.showSimpleDialog(context, StringUtils.isBlank(title) ? "" : title, content, messageLeft, messageRight, new Receiver() {
           @Override
           public void handleSuccess(Object result) {
               super.handleSuccess(result);
               dialogHelper.dismiss();
               callback.onConfirm();
           }

           @Override
           public void handleFailure(Object result) {
               super.handleFailure(result);
               dialogHelper.dismiss();
               callback.onCancel();
           }
       });
    }

    /**
     * 显示可以选择确认和取消的Dialog，两个按钮都会 dismiss 并调用回调
     */
    public static void showCancelableDialog(Context context, String title, String content, String cancelButton, String okButton, final ResultCallback callback){
        final DialogHelper dialogHelper = new DialogHelper();
        // Same handling as showCallbackDialog, but it uses DialogHelper's two-button layout.
        // Success maps to onConfirm and failure to onCancel.
        dialogHelper.showTwoButtonSimpleDialog(context, StringUtils.isBlank(title) ? "" : title, content, cancelButton, okButton, new Receiver() {
            @Override
            public void handleSuccess(Object result) {
                super.handleSuccess(result);
                dialogHelper.dismiss();
                callback.onConfirm();
            }

            @Override
            public void handleFailure(Object result) {
                super.handleFailure(result);
                dialogHelper.dismiss();
                callback.onCancel();
            }
        });
    }

    /**
     * 显示一般限制条款
     */
    public static void showSimpleDialog(Context context, final String title, String content, String agreeProtocol, ResultCallback callback){
        // The callback goes straight to showProtocolDialog without being wrapped, so dismissing
        // and handling results are left to DialogHelper and the caller.
        new DialogHelper().showProtocolDialog(context,title, content,agreeProtocol, callback);
    }

    /**
     * 显示通用的弹窗: the today-profit dialog, once while the app runs, on the first screen that starts.
     */
    public static void showPlainDialog(Context context){
        if (todayProfitShown) return;
        // The flag is set before the dialog is shown. Later calls return early even if this first
        // showing does not appear.
        todayProfitShown = true;
        new DialogHelper().showTodayProfitDialog(context);
    }

    public static void checkRapidClicks(Context mContext) {
        // Only the first tap of a streak records the start time. Every later tap is measured
        // against that one moment, not against the tap just before it.
        if (0 == clickCount) {//第一次点击 记录第一次点击的时间
            //记录第一次点击时间
            firstClickTime = System.currentTimeMillis();
        }
        clickCount++;
        //第二次点击 跟第一次的时间差
        long secondTime = System.currentTimeMillis();
        // Integer division truncates to whole seconds. For example, 3999 ms gives 3, and 4000 ms
        // gives 4.
        long timeInterval = (secondTime - firstClickTime) / 1000;
        // The streak ends only when at least 4 whole seconds have passed. The tap that ends it is
        // dropped along with the count, so the next tap starts a new streak.
        if (timeInterval - 3 > 0) {
            //如果点击时间 超过这个阈值 则认为不是连续点击，直接清现次数和时间 两个标记
            clickCount = 0;
            firstClickTime = 0;
        } else {  //连续点击时间小于3秒 继续检测
            // Example with threshold 10: the first tap is at t=0 and the tenth at t=3.9 s. The
            // interval is 3, so there is no reset, the count reaches 10, and the picker opens.
            if (clickCount == clickThreshold){
                //满足的情况 则触发事件
                showApiSelectDialog(mContext);

                // The counters are cleared after opening the picker, so another ten quick taps are
                // needed to open it again.
                clickCount = 0;
                firstClickTime = 0;
            }
        }
    }

    public static void showUpgradeDialogWithCallback(final Activity activity, final String url, String content, String cancelButton, String okButton, final ResultCallback callback){
        // Uses the same non-blank checks as showUpgradeDialog. On failure the dialog is dismissed
        // before callback.onCancel runs.
        if(!StringUtils.isBlank(url)&&!StringUtils.isBlank(content)) {
            final DialogHelper dialogHelper = new DialogHelper();
            dialogHelper.showSimpleDialog(activity, "", content, cancelButton, okButton, new Receiver() {
                @Override
                public void handleSuccess(Object result) {
                    super.handleSuccess(result);
                    dialogHelper.dismiss();
                }

                @Override
                public void handleFailure(Object result) {
                    super.handleFailure(result);
                    dialogHelper.dismiss();
                    callback.onCancel();
                }
            });
        }else{
            LogUtil.logError("升级配置的url或者内容为null");
        }
    }

    /**
     * 显示加载弹窗
     */
    public static void showLoadingDialog(Context context, String message, ResultCallback callback) {
        // No reference to the dialog is kept or returned. Any later interaction goes through the
        // callback passed to RedPacketDialog.
        RedPacketDialog redPacketDialog = new RedPacketDialog(context, message,callback);
        redPacketDialog.show();
    }

    public static void showListDialog(Context mContext,final String firstItem, final String secondItem, final ResultCallback callback) {
        final String[] items = {firstItem, secondItem};
        // A checked index of -1 tells the Android list dialog to preselect nothing.
        int defaultChoose = -1;//默认不选择任何一项
        new Builder(mContext)
                .setSingleChoiceItems(items,defaultChoose,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Index 0 (firstItem) maps to onAlternative and index 1
                                // (secondItem) to onConfirm. This is the reverse of
                                // showSingleChoiceDialog.
                                switch (which){
                                    case 0:
                                        callback.onAlternative();
                                        break;

                                    case 1:
                                        callback.onConfirm();
                                        break;
                                }
                                // The dialog is dismissed after the callback has run, whichever
                                // item was chosen.
                                dialog.dismiss();
                            }
                        }).setCancelable(true).show();
    }


    /**
     * app升级显示的Dialog
     * @param versionName 保存下来的版本号
     * @param url 需要跳转的url
     */
    public static void  showRedirectDialog(final Activity activity, final String versionName, final String url, String content, String cancelButton, String okButton, final ResultCallback callback){
        // Success dismisses the dialog and saves the version data. Failure dismisses it, calls
        // onCancel and logs the url. The callback is used only on the failure path.
        if(!StringUtils.isBlank(url)&&!StringUtils.isBlank(content)) {
            final DialogHelper dialogHelper = new DialogHelper();
            dialogHelper.showSimpleDialog(activity, "", content, cancelButton, okButton, new Receiver() {
                @Override
                public void handleSuccess(Object result) {
                    super.handleSuccess(result);
                    dialogHelper.dismiss();
                    //保存 版本更新时的当前时间
                    SpUtils.put( activity.getApplicationContext(), "datetime", String.valueOf(System.currentTimeMillis()));
                    //保存 版本号
                    SpUtils.put( activity.getApplicationContext(), "app_version_name", versionName);
                }

                @Override
                public void handleFailure(Object result) {
                    super.handleFailure(result);
                    dialogHelper.dismiss();
                    callback.onCancel();
                    LogUtil.logErrorWithPrefix(TAG, "需要跳转的url是——>" + url);
                }
            });
        }else{
            LogUtil.logError("升级配置的url或者内容为null");
        }
    }

    public static void showNetworkErrorDialog(Activity activity) {
        // The dialog appears only when NetworkHelper reports no network. When the network is
        // available, nothing is shown.
        boolean canAchieveNetwork = NetworkHelper.getInstance(activity).isNetworkAvailable();
        if (!canAchieveNetwork){
            DialogUtil.showDialogWithTitle(activity,
                    activity.getString(R.string.gentle_hint),
                    activity.getString(R.string.network_not_available_hint),
                    activity.getString(R.string.i_know),
                    new ResultCallback() {
                        @Override
                        public void onResult(Object context) {
                            // showDialogWithTitle passes its DialogHelper as the onResult
                            // argument, which is why the cast here is valid.
                            super.onResult(context);
                            ((DialogHelper)context).dismiss();
                        }
                    });
        }
    }

    /**
     * 显示公告
     */
    public static void showMessageDialog(Activity activity, String action, String msg) {
        // A blank or null message shows nothing. The similar showMessage method has no such check.
        if (StringUtils.isBlank(msg)){
            return;
        }
        DialogHelper dialogHelper = new DialogHelper();
        dialogHelper.showBlank(activity, action, msg);
    }

    public static void showHoldDamageDialog(Activity activity) {
        // This is a one-button information dialog. Its callback dismisses it through the
        // DialogHelper that showDialogWithTitle passes in.
        DialogUtil.showDialogWithTitle(activity,
                activity.getString(R.string.hold_damage_and_profit),
                activity.getString(R.string.hold_damge_profit_intro),
                activity.getString(R.string.i_know),
                new ResultCallback() {
                    @Override
                    public void onResult(Object context) {
                        super.onResult(context);
                        ((DialogHelper)context).dismiss();
                    }
                });
    }

    /**
     * 显示最新的DIALOG形式
     */
    public static void showDialogWithCancel(Context context, final String title, String content, String agreeProtocol, String cancel, final ResultCallback callback) {
        final DialogHelper dialogHelper = new DialogHelper();
        // A blank title becomes an empty string. Each outcome dismisses the dialog first, then
        // calls onConfirm or onCancel.
        dialogHelper.showAuthorityAskDialog(context, StringUtils.isBlank(title) ? "" : title, content,agreeProtocol,cancel, new Receiver() {
            @Override
            public void handleSuccess(Object result) {
                super.handleSuccess(result);
                dialogHelper.dismiss();
                callback.onConfirm();
            }

            @Override
            public void handleFailure(Object result) {
                super.handleFailure(result);
                dialogHelper.dismiss();
                callback.onCancel();
            }
        });
    }

    /**
     * 显示输入框，确认时 dismiss 并回调，另一按钮把输入的文字连同弹窗一起回调
     */
    public static void showInputDialog(Context context, String title, String content, final ResultCallback<DialogHelper> callback) {
        final DialogHelper dialogHelper = new DialogHelper();
        dialogHelper.showInputDialog(context, title, content, new Receiver() {
            @Override
            public void handleSuccess(Object result) {
                super.handleSuccess(result);
                dialogHelper.dismiss();
                callback.onConfirm();
            }

            @Override
            public void handleFailure(Object result) {
                super.handleFailure(result);
                // This branch does not dismiss the dialog. It casts the result to String, so the
                // result must be a String or null, and passes the DialogHelper along so the
                // callback can dismiss it or keep it open.
                callback.onInput(dialogHelper, (String) result);
            }
        });
    }

    public static void showDialogWithTitle(Context context, String title, String content, String needAttention, final ResultCallback callback) {
        final DialogHelper dialogHelper = new DialogHelper();
        // The single button only forwards the DialogHelper to onResult. Callers in this class use
        // that to dismiss the dialog.
        dialogHelper.showOneButtonDialog(context, title, content, needAttention, new AbstractClickListener() {
            @Override
            public void onClick(View v) {
                callback.onResult(dialogHelper);
            }
        });

    }

    /**
     * 显示错误提示的Dialog
     */
    public static void showDialogWithIcon(Context context, int level, String title, String content, final ResultCallback callback) {
        DialogHelper dialogHelper = new DialogHelper();
        // The level value is passed unchanged to showErrorDialog. A click hands the DialogHelper
        // to onResult without dismissing it.
        dialogHelper.showErrorDialog(context, level,title, content,new AbstractClickListener() {
            @Override
            public void onClick(View v) {
                callback.onResult(dialogHelper);
            }
        });
    }

    public static LocationDialog showApiSelectDialog(final Context context) {
        // Arrays.asList gives a fixed-size list backed by ProtoBase.domains. The index chosen in
        // the picker is resolved against this list.
        final List<String> domains = Arrays.asList(ProtoBase.domains);
        LogUtil.logErrorWithPrefix(TAG, "当前的API地址是——>"+ ProtoBase.reportUrl);

        // The picker also receives the current reportUrl, and it reports the user's choice back to
        // the callback as an index into domains.
        LocationDialog locationDialog = new LocationDialog(context, domains, ProtoBase.reportUrl,
                new ResultCallback<Integer>() {
                    @Override
                    public void onResult(Integer index) {
                        super.onResult(index);
                        // The endpoint is the chosen domain with "report/" appended. For example,
                        // a domain ending in "/" becomes that domain followed by "report/".
                        String newUrl = domains.get(index) + "report/";
                        // When the chosen endpoint equals the current one, nothing is saved and no
                        // toast is shown. Otherwise the static reportUrl is changed, saved under
                        // "sp_current_api_address", and confirmed with a toast.
                        if (!ProtoBase.reportUrl.equals(newUrl)) {
                            ProtoBase.reportUrl = newUrl;
                            SpUtils.put( context.getApplicationContext(), "sp_current_api_address", newUrl);
                            Toast.makeText(context.getApplicationContext(), R.string.exchange_address_success, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        locationDialog.show();
        // The dialog is returned so that callers can keep or dismiss it. checkRapidClicks ignores
        // the returned value.
        return locationDialog;
    }

    /**
     * 显示单选框，并自动 dismiss
     */
    public static void showSingleChoiceDialog(Context context,final String firstItem, final String secondItem, int choice, final ResultCallback callback) {
        String[] items = {firstItem, secondItem};
        // choice is passed as the preselected index. Index 0 maps to onConfirm and index 1 to
        // onAlternative, and the dialog closes after either one.
        new Builder(context)
                .setSingleChoiceItems(items,choice,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which){
                                    case 0:
                                        callback.onConfirm();
                                        break;

                                    case 1:
                                        callback.onAlternative();
                                        break;
                                }
                                dialog.dismiss();
                            }
                        }).setCancelable(true).show();
    }

    /**
     * 直接输入密码验证
     * @param password 用于比对的密码
     * @param callback 验证通过后回调输入的密码
     */
    public static void showPasswordDialog(final Context context, final String password, final ResultCallback<String> callback) {
        final DialogHelper dialogHelper= new DialogHelper();
        dialogHelper.showPassValidateDialog(context, password, new ResultCallback<String>() {
            @Override
            public void handleSuccess(String result) {
                super.handleSuccess(result);
                // Empty input is ignored: no callback runs and the dialog stays open.
                if (TextUtils.isEmpty(result)){
                    return ;
                }
                // The check is an exact, case-sensitive string match against the password passed
                // in. On a match, onResult gets the input before the dialog is dismissed.
                if (result.equals(password)){
                    callback.onResult(result);
                    dialogHelper.dismiss();
                }else{
                    // On a mismatch, the user sees a toast, the error is logged, and onCancel
                    // runs, but this code does not dismiss the dialog.
                    ToastUtils.showShort(context, context.getString(R.string.hd_err_pass));
                    LogUtil.logErrorWithPrefix(TAG,"密码错误");
                    callback.onCancel();
                }

            }
        });
    }

    /**
     * 显示公告
     */
    public static void showMessage(Context activity, String action, String msg) {
        DialogHelper dialogHelper = new DialogHelper();
        // Unlike showMessageDialog, this method does not check msg for blank before showing it.
        dialogHelper.showBlank(activity, action, msg);
    }

    public static void showAccountBuildDialog(Activity activity) {
        // The null and destroyed checks come before activity.getString and before showing the
        // dialog, so neither runs on an activity that cannot host one.
        if (activity == null){
            return;
        }
        if (activity.isDestroyed()){
            return;
        }
        // This dialog closes itself when its button is clicked, through the DialogHelper passed to
        // onResult.
        DialogUtil.showDialogWithTitle(activity,
                activity.getString(R.string.gentle_hint),
                activity.getString(R.string.account_build_hint),
                activity.getString(R.string.i_know),
                new ResultCallback() {
                    @Override
                    public void onResult(Object context) {
                        super.onResult(context);
                        ((DialogHelper)context).dismiss();
                    }
                });
    }


    /**
     * 显示无效证书的弹窗，点继续会 proceed，点取消会 cancel
     */
    public static void showSslErrorDialog(final Activity activity, final SslErrorHandler mHandler) {
        if(activity == null){
            return;
        }
        if(activity.isDestroyed()){
            return;
        }
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        alertBuilder.setMessage(R.string.notification_error_ssl_cert_invalid);
        alertBuilder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mHandler.proceed();
            }
        });

        alertBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mHandler.cancel();
            }
        });
        alertBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mHandler.cancel();
            }
        });
        final AlertDialog alertDialog = alertBuilder.create();
        alertDialog.show();
    }
}
