package com.alpha.exmt.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alpha.exmt.Base.BaseApplication;
import com.alpha.exmt.R;
import com.alpha.exmt.dao.AppCache;
import com.umeng.analytics.AnalyticsConfig;

import app.core.common.config.ssl.SslConfig;
import api.request.RequestParams;
import app.util.AppUtils;
import app.util.LogUtil;
import app.util.NetworkHelper;
import app.util.StringUtils;
import app.locale.SupportLanguageUtil;
import app.network.HttpRequestManager;
import e.i.c.f_2;

import j.a0;
import j.d0;
import j.e0;
import j.f0;
import j.i0;
import j.j0;
import j.j_2;
import j.k0;
import j.k_2;
import j.n0;
import j.q;
import j.y;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * http工具类
 */
public class HttpUtil {
    public static final String TAG = "HttpUtil";

    /**
     * 表单提交
     */
    public static final d0 FORM_TYPE = d0.b("application/x-www-form-urlencoded; charset=utf-8");

    /**
     * 是否是测试地址
     */
    public static boolean testDomain = false;

    public static boolean isTestDomain() {
        return testDomain;
    }

    public static f0 client;
    public static Handler handler;

    public static Handler getHandler() {
        return handler;
    }

    /**
     * This lazily builds the shared client and the main-looper handler together. getHandler
     * returns null until a request has passed through here.
     */
    public static f0 getClient() {
        if (client == null) {
            synchronized (HttpUtil.class) {
                if (client == null) {
                    SslConfig.SslParams params = SslConfig.getSslParams();

                    // The first spec allows only TLS_1_2, TLS_1_1 and TLS_1_0. The spec from q.j_4
                    // is listed after it.
                    q spec = new q.a_2(q.i).a(n0.TLS_1_2, n0.TLS_1_1, n0.TLS_1_0).a().c();
                    q cleartextSpec = new q.a_2(q.j_4).c();

                    client = new f0.b_2()
                            .b(30, TimeUnit.SECONDS)
                            .d(30, TimeUnit.SECONDS)
                            .e(30, TimeUnit.SECONDS)
                            .a(params.socketFactory, params.trustManager)
                            .a(Arrays.asList(spec, cleartextSpec))
                            .a();
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return client;
    }

    public static void setTestDomain(boolean testDomain) {
        HttpUtil.testDomain = testDomain;
    }

    public static k0 executeSync(i0 request) throws IOException {
        return getClient().a(request).U();
    }

    public static void enqueue(i0 request, k_2 callback) {
        getClient().a(request).a(callback);
    }

    /**
     * Sends the request and ignores both the response and any failure.
     */
    public static void enqueueQuietly(i0 request) {
        getClient().a(request).a(new k_2() {
            @Override
            public void a(j_2 call, IOException e) {
            }
            @Override
            public void a(j_2 call, k0 response) throws IOException {
            }
        });
    }

    public static String fetchString(String url) throws IOException {
        k0 response = executeSync(new i0.a_2().b(url).a());
        // A non-success response becomes an IOException carrying the response text.
        if (!response.q()) {
            throw new IOException("Unexpected code " + response);
        }
        return response.a().k();
    }

    public interface StringCallback {
        void onSuccess(String result);

        void onFailure(String errMsg);
    }

    /**
     * 异步请求
     *
     * @param url      URL
     * @param params   请求的参数
     * @param callback 回调
     */
    public static void postAsync(String url, RequestParams params, StringCallback callback,boolean... isForTestDomain) {

        a0.a_2 headerBuilder = new a0.a_2();
        String token = null;
        // Any exception stops adding the remaining headers. Headers already added stay, and the
        // request is still sent.
        try {
            LogUtil.logErrorWithPrefix(TAG,"postAsyn isForTestDomain->" + isForTestDomain.length);
            headerBuilder.a("app_type", " android");
            headerBuilder.a("app_version", "" + AppUtils.getVersionName(BaseApplication.getContext()));
            headerBuilder.a("lang", "" + SupportLanguageUtil.getSavedLanguage(BaseApplication.getContext()));
            // 设备token
            headerBuilder.a("device_code", AppUtils.getDeviceToken());
            headerBuilder.a("wl_no", "ALP");
            token = AppCache.getInstance().cacheDataRoot.userInfoDao.token;
            // With no token, "" + token sends the text "null".
            headerBuilder.a("token", "" + token);
            // Sends "100" when isRealAccount is true and "111" otherwise.
            headerBuilder.a("is_demo_account", AppCache.getInstance().cacheDataRoot.userInfoDao.isRealAccount() ? "100" : "111");
            headerBuilder.a("channel", AnalyticsConfig.getChannel(BaseApplication.getInstance()));
            headerBuilder.a("vest_id", BaseApplication.getInstance().getPackageName());
            headerBuilder.a("visit-id", AppUtils.getDeviceId());
            headerBuilder.a("user-agent", "HTC");
            Log.e("channel", "postAsyn: "+AnalyticsConfig.getChannel(BaseApplication.getInstance()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        y.a_2 body1 = new y.a_2();

        if (params != null) {
            Map<String, Object> paramsMap = params.toMap();
            if (paramsMap.size() > 0) {
                for (String key : paramsMap.keySet()) {
                    // Every value is stringified, so a null value is sent as "null".
                    body1.a(key, String.valueOf(paramsMap.get(key)));
                }
            }
        }

        y body = body1.a();

        i0 request = new i0.a_2().a(headerBuilder.a()).b(url).c(body).a();

        LogUtil.logError("请求的url是——>" + url);
        String headerLog = headerBuilder.a().toString();
        // An empty token is skipped because replace("", "***") would put *** between every
        // character.
        if (token != null && !token.isEmpty()) {
            // 日志中隐藏token
            headerLog = headerLog.replace(token, "***");
        }
        LogUtil.logError("请求的header是——>" + new f_2().a(headerLog));
        LogUtil.logError("请求的参数是——>" + new f_2().a(body));

        enqueue(request, new k_2() {
            @Override
            public void a(j_2 call, IOException e) {
                String errMsg = url + "---->请求失败，请稍后再试";
                LogUtil.logErrorWithPrefix(TAG, "onFailure——>[onFailure] " + call.toString() + " | " + e.toString());
                if (!NetworkHelper.getInstance(BaseApplication.getContext()).isNetworkAvailable()) {
                    errMsg = BaseApplication.getInstance().getString(R.string.net_unavailable);
                    LogUtil.logDebugWithPrefix(TAG, errMsg + "");
                } else if (e instanceof SocketTimeoutException || e instanceof SocketException || e instanceof UnknownHostException) {
                    //连接超时
                    errMsg = BaseApplication.getInstance().getString(R.string.connect_time_out);
                    LogUtil.logErrorWithPrefix(TAG, "连接超时或连接错误");
                    if (isForTestDomain != null && isForTestDomain.length == 0) {
                        LogUtil.logErrorWithPrefix(TAG, "立即进行接口域名切换");
                        HttpRequestManager.updateReportAddress(url);
                    } else {
                        LogUtil.logErrorWithPrefix(TAG, "当前是测试domain连通性接口，不进行切换domain");
                    }
                } else {
                    Log.e(TAG, "不是连接的错误，不处理");
                }
                if (callback != null) {
                    // When testDomain is false, callbacks are posted to the main thread. When it
                    // is true, they run directly on the network callback thread.
                    if (!isTestDomain()) {
                        final String finalErrMsg = errMsg;
                        HttpUtil.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(finalErrMsg);
                            }
                        });
                    } else {
                        callback.onFailure(errMsg);
                    }
                }
            }

            @Override
            public void a(j_2 call, k0 response) {
                LogUtil.logErrorWithPrefix(TAG, "onResponse");
                String resp = null;
                String errMsg = null;
                try {
                    resp = response.a().k();
                    LogUtil.logError("返回的结果——>" + url + " ---> " + resp);
                    LogUtil.logChunkedDebug("返回的结果 " + url + "——>" + resp);
                } catch (IOException e) {
                    LogUtil.logErrorWithPrefix(TAG, "[onResponse fail] " + call.toString() + " | " + e.toString());
                    errMsg = url + "--->请求失败，请稍后再试";
                }
                // Success means only a non-blank body; the HTTP status is never checked. A 500
                // with a text body still reaches onSuccess.
                final boolean isSuccess = StringUtils.isNotBlank(resp);
                // Gives a default message when the body was read without error but is blank.
                if (!StringUtils.isNotBlank(errMsg)) {
                    errMsg = "请求失败，请稍后再试";
                }

                LogUtil.logVerbose(TAG,"结果 isSuccess msg->" + isSuccess + " " + errMsg);
                if (callback != null) {
                    if (!isTestDomain()) {
                        // If the handler or its looper is missing, onFailure runs at once on this
                        // thread, even when a body arrived.
                        if (HttpUtil.getHandler() != null && HttpUtil.getHandler().getLooper() != null) {
                            final String finalMsg = errMsg;
                            final String finalResp = resp;
                            HttpUtil.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (isSuccess) {
                                        callback.onSuccess(finalResp);
                                    } else {
                                        // Only this main-thread failure path appends the URL to
                                        // the message.
                                        callback.onFailure(finalMsg + "  ---------->" + url);
                                    }
                                }
                            });
                        } else {
                            LogUtil.logErrorWithPrefix(TAG, "回调 onfailure 并返回");
                            callback.onFailure(errMsg);
                        }
                    } else {
                        if (isSuccess) {
                            callback.onSuccess(resp);
                        } else {
                            callback.onFailure(errMsg);
                        }
                    }
                } else {
                    LogUtil.logErrorWithPrefix(TAG, "callback == null");
                }
            }
        });
    }

    /**
     * 上传文件
     *
     * @param url      URL
     * @param params   请求的参数
     * @param filePath 文件路径
     * @param callback 回调
     */
    public static void postFile(String url, RequestParams params, String filePath, StringCallback callback) {
        LogUtil.logErrorWithPrefix(TAG, "postFileAsyn");

        e0.a_2 body = new e0.a_2();
        boolean hasTokenField = false;
        // Token, plat, version and lang are added only when params is non-null. The token is added
        // only when the map is non-empty, lacks "token" and a cached token is non-blank.
        if (params != null) {
            Map<String, Object> paramsMap = params.toMap();
            if (paramsMap.size() > 0) {
                for (String key : paramsMap.keySet()) {
                    body.a(key, String.valueOf(paramsMap.get(key)));
                    if ("token".equals(key)) {
                        hasTokenField = true;
                    }
                }
                if (!hasTokenField) { //缺失token字段
                    if (StringUtils.isNotBlank(AppCache.getInstance().cacheDataRoot.userInfoDao.token)) {
                        body.a("token", AppCache.getInstance().cacheDataRoot.userInfoDao.token);
                    }
                }
            }
            body.a("plat", "adr_" + AppUtils.getOsVersion());
            body.a("version", "" + AppUtils.getVersionName(BaseApplication.getContext()));
            body.a("lang", "" + SupportLanguageUtil.getSavedLanguage(BaseApplication.getContext()));
        }

        LogUtil.logError("请求的url是——>" + url);

        LogUtil.logErrorWithPrefix(TAG, "传递过来的文件路径——>" + filePath);
        File file = new File(filePath);
        // A missing file is only logged, and the request is still built and sent.
        if (!file.exists()) {
            LogUtil.logErrorWithPrefix(TAG, "文件不存在");
        }
        j0 fileBody = j0.a(d0.b("application/octet-stream"), file);
        body.a("files", file.getName(), fileBody);

        i0 request = new i0.a_2().b(url).c(body.a()).a();

        enqueue(request, new k_2() {
            @Override
            public void a(j_2 call, IOException e) {
                String errMsg = url + "------->请求失败，请稍后再试";
                LogUtil.logErrorWithPrefix(TAG, "onFailure——>[onFailure] " + call.toString() + " | " + e.toString());
                // This failure path never switches domains, and its offline message is fixed text
                // rather than a resource.
                if (!NetworkHelper.getInstance(BaseApplication.getContext()).isNetworkAvailable()) {
                    errMsg = "当前网络不可用，请确保有可用的网络并已连接";
                }
                if (callback != null) {
                    if (!isTestDomain()) {
                        final String finalErrMsg = errMsg;
                        HttpUtil.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(finalErrMsg);
                            }
                        });
                    } else {
                        callback.onFailure(errMsg);
                    }
                }
            }

            @Override
            public void a(j_2 call, k0 response) {
                LogUtil.logErrorWithPrefix(TAG, "onResponse");
                String resp = null;
                String errMsg = null;
                try {
                    resp = response.a().k();
                    LogUtil.logChunkedDebug("返回的结果——>" + resp);
                } catch (IOException e) {
                    LogUtil.logErrorWithPrefix(TAG, "[onResponse fail] " + call.toString() + " | " + e.toString());
                    errMsg = "请求失败，请稍后再试";
                }
                // Unlike postAsync, any body that was read counts as success, even an empty one.
                final boolean isSuccess = resp != null;

                if (callback != null) {
                    if (!isTestDomain()) {
                        final String finalMsg = errMsg;
                        final String finalResp = resp;
                        HttpUtil.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (isSuccess) {
                                    callback.onSuccess(finalResp);
                                } else {
                                    callback.onFailure(finalMsg);
                                }
                            }
                        });
                    } else {
                        if (isSuccess) {
                            callback.onSuccess(resp);
                        } else {
                            callback.onFailure(errMsg);
                        }
                    }
                }
            }
        });

    }
}
