/*
 * Static helpers that fire one-off server calls through CommonProto and UserApi, then record the
 * outcome in shared preferences, the AppCache or the local domain table. The install and
 * first-login reports are guarded by preference flags that are set only on success, so they are
 * sent again on later calls until the server accepts one. The notice helpers keep the preference
 * key unread_notice_num in step with the server. When the tab main screen is on top, they relaunch
 * it with an extra that asks it to redraw the unread count. Domain testing reads the
 * LitePal-backed endpoint lists, probes the first unusable HTTP entry and the first unusable
 * WebSocket entry, and marks each one usable when it answers.
 */
package app.net.http;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alpha.exmt.Base.BaseApplication;
import com.alpha.exmt.TabMainActivity;
import com.alpha.exmt.dao.AppCache;
import com.alpha.exmt.dao.BaseDao;
import com.alpha.exmt.dao.BaseErr;
import com.alpha.exmt.dao.NoticeRecordListDao;
import com.alpha.exmt.dao.common.AdPicDao;
import com.alpha.exmt.dao.common.ApiEntity;
import com.alpha.exmt.dao.user.UserSimpleInfoDao;
import com.alpha.exmt.proto.ProtoBase;

import api.request.CommonProto;
import api.request.UserApi;
import app.net.ws.WebSocketClient;
import app.net.callback.ConnectionErrorHandler;
import app.util.LogUtil;
import app.util.SpUtils;
import app.util.StringUtils;
import app.db.helper.LitePalDbHelper;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HttpHelper {
    public static final String TAG = "HttpHelper";

    /**
     * 是否正在传输安装数据
     */
    public static boolean firstInstallUploading = false;

    /**
     * 如果当前在主界面，通知主界面刷新未读通知个数
     */
    public static void refreshMainUnread(Context context, int num) {
        // Delegates straight to startMainForUnread, so the same positive-count guard and
        // top-activity check apply.
        startMainForUnread(context, num);
    }

    /**
     * Relaunches TabMainActivity with the need_update_unread_notice_num_view extra only when num
     * is positive and that activity is at the top of the most recent task; otherwise it does
     * nothing. The warning suppression covers the deprecated getRunningTasks call.
     */
    @SuppressWarnings("all")
    public static void startMainForUnread(Context context, int num) {
        // A count of zero or less leaves the main screen alone; for example, num = 0 returns here
        // even if TabMainActivity is on top.
        if (num <= 0) {
            return;
        }
        ActivityManager am = (ActivityManager) context
                .getSystemService(context.ACTIVITY_SERVICE);
        // Asks for one task, the most recent; on newer platform versions this list only covers the
        // caller's own tasks.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        // These checks guard the get(0).topActivity dereference below against a null or empty list
        // and a missing top activity.
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty() && runningTaskInfos.get(0).topActivity != null) {
            ComponentName componentName = runningTaskInfos.get(0).topActivity;
            String className = componentName.getClassName();
            if (StringUtils.isNotBlank(className)) {
                // Matches on the exact class name, so a subclass or any other activity on top
                // skips the relaunch.
                if (className.equals(TabMainActivity.class.getName())) {
                    // A failed startActivity is logged and swallowed, so a notice refresh does not
                    // throw to the caller.
                    try {
                        context.startActivity(new Intent(context, TabMainActivity.class)
                                .putExtra("need_update_unread_notice_num_view", true));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Reports the push registration id once per install: is_first_install_data_upload is written
     * only in onSuccess, so a failed upload is retried on the next call.
     */
    public static void uploadFirstInstallData() {
        boolean fistUploaded = SpUtils.getBoolean(BaseApplication.getInstance(), "is_first_install_data_upload", false);
        String registrationId = JPushInterface.getRegistrationID(BaseApplication.getInstance());
        if (TextUtils.isEmpty(registrationId)) {
            return;
        }
        // registrationId is already known to be non-empty here, so only the stored flag decides
        // whether to upload.
        if (!fistUploaded && !TextUtils.isEmpty(registrationId)) {
            CommonProto api = new CommonProto();

            LogUtil.logDebugWithPrefix(TAG, "uploadFirstInstallData");

            api.uploadFirstInstall(new CommonProto.DeviceInstallParams(registrationId), new ProtoBase.ResultCallback<BaseErr>() {
                @Override
                public void onSuccess(BaseErr response) {
                    LogUtil.logDebugWithPrefix(TAG, "uploadFirstInstallData success");
                    // Setting the flag here, and not before the request, means a failure leaves it
                    // false and the upload repeats next time.
                    SpUtils.put(BaseApplication.getInstance(), "is_first_install_data_upload", true);
                }

                @Override
                public void onFailure(String msg, BaseErr result) {
                    LogUtil.logDebugWithPrefix(TAG, "uploadFirstInstallData fail " + msg);
                }
            });
            // Set as soon as the request is issued, not when it completes; this method does not
            // reset it.
            firstInstallUploading = true;
        }
    }

    //上报第一次登录信息
    public static void uploadFirstLoginData() {
        // account starts as null, so a lookup that throws (for example, on an absent cache root or
        // user info) later fails the account != null test and nothing is sent.
        String account = null;
        try {
            account = AppCache.getInstance().cacheDataRoot.userInfoDao.getAccount();
            // A blank account returns at once; an exception does not return but leaves account
            // null.
            if (TextUtils.isEmpty(account)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean loginUploaded = SpUtils.getBoolean(BaseApplication.getInstance(), "is_first_login", false);
        // first_install_time defaults to 0 and only a positive value passes, so nothing is sent
        // until an install time has been stored.
        long installTime = SpUtils.getLong(BaseApplication.getInstance(), "first_install_time", 0L);
        // All three conditions must hold: not yet reported, account read, and install time
        // recorded.
        if (!loginUploaded && account != null && installTime > 0) {
            CommonProto commonProto = new CommonProto();
            commonProto.syncDownloadDate(new CommonProto.SyncDownloadDateParams(account, installTime), new ProtoBase.ResultCallback<BaseErr>() {
                @Override
                public void onSuccess(BaseErr response) {
                    // is_first_login becomes true only here; the empty onFailure leaves it false,
                    // so the next call retries.
                    SpUtils.put(BaseApplication.getInstance(), "is_first_login", true);
                }

                @Override
                public void onFailure(String msg, BaseErr result) {

                }
            });
        }
    }

    /**
     * Requests the user's info and copies the non-blank demoAccount and liveAccount into the
     * cached user info, then persists the whole AppCache.
     */
    public static void fetchSimpleUserInfo() {
        LogUtil.logDebugWithPrefix(TAG, "getSimpleUserInfoAndSave mt账号本地未有最新值，请求服务端");
        UserApi api = new UserApi();
        api.getUserInfo(new UserApi.UserInfoRequest(), new ProtoBase.ResultCallback<UserSimpleInfoDao>() {
            @Override
            public void onSuccess(UserSimpleInfoDao dao) {
                // A missing body or result leaves the cache untouched and nothing is saved.
                if (dao == null || dao.result == null) {
                    return;
                }
                // Any exception, such as a null cache root or userInfoDao, skips both the update
                // and the save.
                try {
                    LogUtil.logDebugWithPrefix(TAG, "本地的userInfoDao值->" + new Gson().toJson(AppCache.getInstance().cacheDataRoot.userInfoDao));
                    LogUtil.logDebugWithPrefix(TAG, "需要保存本地的account值->" + dao.result.demoAccount + " " + dao.result.liveAccount);
                    // Each account is overwritten only when the server value is non-blank. For
                    // example, a blank liveAccount keeps the cached one while a new demoAccount is
                    // still stored and saved.
                    if (StringUtils.isNotBlank(dao.result.demoAccount)) {
                        AppCache.getInstance().cacheDataRoot.userInfoDao.demoAccount = dao.result.demoAccount;
                    }
                    if (StringUtils.isNotBlank(dao.result.liveAccount)) {
                        AppCache.getInstance().cacheDataRoot.userInfoDao.liveAccount = dao.result.liveAccount;
                    }
                    //保存最新的数据
                    AppCache.getInstance().save(BaseApplication.getInstance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg, UserSimpleInfoDao result) {
            }
        });
    }

    /**
     * Tells the server that one personal notice was read. Blank ids are ignored, and both
     * callbacks are empty, so nothing local changes either way.
     */
    public static void markPersonNoticeRead(String recordId) {
        LogUtil.logDebugWithPrefix(TAG, "setPersonNoticeAlreadyRead");
        if (StringUtils.isBlank(recordId)) {
            return;
        }
        CommonProto api = new CommonProto();
        api.markNoticeRead(new CommonProto.MarkNoticeReadParams(recordId), new ProtoBase.ResultCallback<BaseDao>() {
            @Override
            public void onSuccess(BaseDao response) {
            }

            @Override
            public void onFailure(String msg, BaseDao result) {
            }
        });
    }

    /**
     * Probes at most one HTTP domain and one WebSocket domain per call: the first entry in each
     * list whose isCanUse() is false. A probe that answers marks its entry usable in the local
     * table, while a failure leaves it unusable for the next call.
     */
    public static void testDomainConnectivity() {
        LogUtil.logDebugWithPrefix(TAG, "testDomainUsebility");
        String firstHttpUnTestedDomain = "";
        String firstWsUnTestedDomain = "";
        List<ApiEntity> entities = LitePalDbHelper.loadApiEntitiesByDomain(ProtocolType.http.toString());
        // With no HTTP entries, the method returns before the WebSocket check as well.
        if (entities == null || entities.size() == 0) {
            return;
        }
        // Null entries and blank URLs are skipped, and the loop stops at the first unusable entry,
        // so the stored list order decides which domain gets tested.
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i) == null || TextUtils.isEmpty(entities.get(i).domainUrl)) {
                continue;
            }
            if (!entities.get(i).isCanUse()) {
                firstHttpUnTestedDomain = entities.get(i).domainUrl;
                break;
            }
        }
        if (!TextUtils.isEmpty(firstHttpUnTestedDomain)) {
            LogUtil.logDebugWithPrefix(TAG, "取第一个本地不可用的http域名进行域名连通性测试->" + firstHttpUnTestedDomain);
            // Copied into a final local so the anonymous callback can capture it.
            final String domain = firstHttpUnTestedDomain;
            // The ad-picture request serves as the probe and receives the candidate domain as an
            // argument; only its success counts, and the response body is not used.
            CommonProto commonProto = new CommonProto();
            //取出首个未测试的域名，进行请求
            commonProto.fetchAdPics(new CommonProto.AdPicParams(), true, firstHttpUnTestedDomain, new ProtoBase.ResultCallback<AdPicDao>() {
                @Override
                public void onSuccess(AdPicDao response) {
                    // Marks the entry by the same domainUrl string that was selected above.
                    LitePalDbHelper.updateApiEntityDomainCanUseBy(domain, true);
                }

                @Override
                public void onFailure(String msg, AdPicDao result) {

                }
            });
        } else {
            LogUtil.logDebugWithPrefix(TAG, "本地没有需要测试连通性的http域名");
        }
        // WebSocket entries go through the same first-unusable scan.
        List<ApiEntity> wsEntities = LitePalDbHelper.loadApiEntitiesByDomain(ProtocolType.ws.toString());
        for (int i = 0; i < wsEntities.size(); i++) {
            if (wsEntities.get(i) == null || TextUtils.isEmpty(wsEntities.get(i).domainUrl)) {
                continue;
            }
            if (!wsEntities.get(i).isCanUse()) {
                firstWsUnTestedDomain = wsEntities.get(i).domainUrl;
                break;
            }
        }
        if (!TextUtils.isEmpty(firstWsUnTestedDomain)) {
            LogUtil.logDebugWithPrefix(TAG, "取第一个本地不可用的ws域名进行域名连通性测试->" + firstWsUnTestedDomain);
            // A slash is appended only when it is missing, so a domain with or without a trailing
            // slash yields the same openorder path.
            if (!firstWsUnTestedDomain.endsWith("/")) {
                firstWsUnTestedDomain = firstWsUnTestedDomain + "/";
            }
            String wsUrl = firstWsUnTestedDomain + "openorder";
            // The OkHttp client pings every 30 seconds, does not retry on connection failure, and
            // waits 30 * 1000 = 30000 ms (30 s) to connect.
            final WebSocketClient client = new WebSocketClient.Builder(BaseApplication.getInstance())
                    .setUrl(wsUrl)
                    .setAutoReconnect(true)
                    .setClient(new OkHttpClient().newBuilder().pingInterval(30, TimeUnit.SECONDS).retryOnConnectionFailure(false).connectTimeout(30 * 1000, TimeUnit.MILLISECONDS).build())
                    .build();
            // The value passed to the update below is the full wsUrl, including the openorder
            // path, not the bare domain.
            final String finalFirstWsUnTestedDomain = wsUrl;
            client.setWsStatusListener(new ConnectionErrorHandler() {
                @Override
                public void onResponse(Response response) {
                    super.onResponse(response);
                    LogUtil.logDebugWithPrefix(TAG, "连通成功，停止连接，更新本地ws域名值为可用->" + finalFirstWsUnTestedDomain);
                    //停止当前的连接尝试
                    client.disconnect();
                    // The connection is dropped first because it only served as a probe; then the
                    // entry matching this URL is marked usable.
                    LitePalDbHelper.updateApiEntityDomainCanUseBy(finalFirstWsUnTestedDomain, true);
                }

                @Override
                public void handleError(Throwable t, Response response) {
                    super.handleError(t, response);
                    // Disconnecting ends the probe; the entry's usable flag is left unchanged.
                    client.disconnect();
                }
            });
            // Called only after the listener is set, so the first response or error reaches it.
            client.connect();
        } else {
            LogUtil.logDebugWithPrefix(TAG, "本地没有需要测试连通性的ws域名");
        }
    }

    /**
     * On success, lowers the stored unread count by one; failures and blank ids leave it
     * unchanged.
     */
    public static void markSystemNoticeRead(final Context context, String recdId) {
        LogUtil.logDebugWithPrefix(TAG, "setSystemNoticeAlreadyRead——>" + recdId);
        if (StringUtils.isBlank(recdId)) {
            return;
        }
        CommonProto api = new CommonProto();
        api.markLastNoticeRead(new CommonProto.MarkLastNoticeReadParams(recdId), new ProtoBase.ResultCallback<BaseDao>() {
            @Override
            public void onSuccess(BaseDao response) {
                int val = SpUtils.getInt(context, "unread_notice_num", 0);
                // The count never goes below zero: a stored 3 becomes 2, while a stored 0 stays 0.
                if (val > 0) {
                    SpUtils.put(context, "unread_notice_num", val - 1);
                }
            }

            @Override
            public void onFailure(String msg, BaseDao result) {
            }
        });
    }

    /**
     * Fetches the notice record list, stores result.size as the unread count, then passes that
     * count to refreshMainUnread, which acts only when the count is positive.
     */
    public static void updateUnreadNoticeNum(final Context context) {
        LogUtil.logDebugWithPrefix(TAG, "updateUnreadNoticeNum");
        // A null context returns before the request because the callback writes preferences
        // through it.
        if (context == null) {
            return;
        }
        CommonProto api = new CommonProto();
        api.fetchNoticeRecordList(new CommonProto.NoticeRecordListParams(1, 1), new ProtoBase.ResultCallback<NoticeRecordListDao>() {
            @Override
            public void onSuccess(NoticeRecordListDao response) {
                LogUtil.logErrorWithPrefix(TAG, "fetchNoticeRecordData 返回成功");
                // A missing result or list leaves the stored count as it was.
                if (response == null || response.result == null || response.result.list == null) {
                    return;
                }
                // Stored even when it is 0, so a zero from the server resets the stored count
                // while refreshMainUnread skips the relaunch.
                SpUtils.put(context, "unread_notice_num", response.result.size);
                //如果当前在tab主界面，需要刷新未读
                refreshMainUnread(context, response.result.size);
            }

            @Override
            public void onFailure(String msg, NoticeRecordListDao result) {

            }
        });
    }
}
