/*
 * Sends the app's HTTP requests through one shared OkHttp client and delivers each outcome as
 * text. getClient builds the client and a main-thread Handler together on first use; postAsync
 * adds the app's identifying headers and sends form fields, postFile sends a multipart upload, and
 * both report through StringCallback. Callbacks are posted to the main thread unless the static
 * testDomain flag is set, in which case they run on OkHttp's worker thread. On a connection
 * failure postAsync may ask HttpRequestManager to switch the server domain.
 */
package com.alpha.exmt.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alpha.exmt.Base.BaseApplication;
import com.alpha.exmt.R;
import com.alpha.exmt.dao.AppCache;
import com.umeng.analytics.AnalyticsConfig;

import api.request.RequestParams;
import app.util.AppUtils;
import app.util.LogUtil;
import app.util.NetworkHelper;
import app.util.StringUtils;
import app.locale.SupportLanguageUtil;
import app.network.HttpRequestManager;
import com.google.gson.Gson;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;
import okhttp3.TlsVersion;
import okhttp3.ConnectionSpec;
import okhttp3.FormBody;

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
    public static final MediaType FORM_TYPE = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    /**
     * 是否是测试地址
     */
    public static boolean testDomain = false;

    /**
     * While testDomain is true, postAsync and postFile call their StringCallback directly on the
     * OkHttp worker thread instead of posting to the main-thread handler.
     */
    public static boolean isTestDomain() {
        return testDomain;
    }

    /**
     * Built lazily by getClient and shared by every request method in this class.
     */
    public static OkHttpClient client;
    /**
     * Main-thread handler; it stays null until getClient first runs, which enqueue does before any
     * callback can fire.
     */
    public static Handler handler;

    public static Handler getHandler() {
        return handler;
    }

    /**
     * Double-checked locking builds the client and handler once; later calls return the same
     * instance without taking the lock.
     */
    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (HttpUtil.class) {
                if (client == null) {
                    // SslConfig supplies the socket factory and trust manager passed to the
                    // builder below.
                    SslConfig.SslParams params = SslConfig.getSslParams();

                    // The first spec allows only TLS_1_2, TLS_1_1 and TLS_1_0. The spec from ConnectionSpec.CLEARTEXT
                    // is listed after it.
                    ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0).allEnabledCipherSuites().build();
                    ConnectionSpec cleartextSpec = new ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build();

                    client = new OkHttpClient.Builder()
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .sslSocketFactory(params.socketFactory, params.trustManager)
                            .connectionSpecs(Arrays.asList(spec, cleartextSpec))
                            .build();
                    // Created inside the same lock as the client, so once client is non-null the
                    // handler has been set as well.
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return client;
    }

    public static void setTestDomain(boolean testDomain) {
        HttpUtil.testDomain = testDomain;
    }

    /**
     * Blocks the calling thread until headers arrive; the caller owns the returned Response and
     * its body.
     */
    public static Response executeSync(Request request) throws IOException {
        return getClient().newCall(request).execute();
    }

    public static void enqueue(Request request, Callback callback) {
        getClient().newCall(request).enqueue(callback);
    }

    /**
     * Fire-and-forget: both outcomes are discarded, so the caller learns nothing about success or
     * failure.
     */
    public static void enqueueQuietly(Request request) {
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
            }
        });
    }

    /**
     * Any status outside 200 to 299 becomes an IOException carrying the response's description;
     * otherwise the whole body is read into a string.
     */
    public static String fetchString(String url) throws IOException {
        Response response = executeSync(new Request.Builder().url(url).build());
        if (!response.isSuccessful()) {
            throw new IOException("Unexpected code " + response);
        }
        return response.body().string();
    }

    /**
     * Text-level result contract for postAsync and postFile; onFailure always receives a
     * human-readable message, never a response body.
     */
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

        // Headers are added one by one inside the try, so an exception, for example from a null
        // value or missing cached user info, stops at that header while those already added are
        // still sent.
        Headers.Builder headerBuilder = new Headers.Builder();
        // Declared outside the try so the token can be masked in the header log afterwards.
        String token = null;
        try {
            LogUtil.logErrorWithPrefix(TAG,"postAsyn isForTestDomain->" + isForTestDomain.length);
            headerBuilder.add("app_type", " android");
            headerBuilder.add("app_version", "" + AppUtils.getVersionName(BaseApplication.getContext()));
            headerBuilder.add("lang", "" + SupportLanguageUtil.getSavedLanguage(BaseApplication.getContext()));
            // 设备token
            headerBuilder.add("device_code", AppUtils.getDeviceToken());
            headerBuilder.add("wl_no", "ALP");
            token = AppCache.getInstance().cacheDataRoot.userInfoDao.token;
            headerBuilder.add("token", "" + token);
            // A real account sends "100" and any other account sends "111".
            headerBuilder.add("is_demo_account", AppCache.getInstance().cacheDataRoot.userInfoDao.isRealAccount() ? "100" : "111");
            headerBuilder.add("channel", AnalyticsConfig.getChannel(BaseApplication.getInstance()));
            headerBuilder.add("vest_id", BaseApplication.getInstance().getPackageName());
            headerBuilder.add("visit-id", AppUtils.getDeviceId());
            headerBuilder.add("user-agent", "HTC");
            Log.e("channel", "postAsyn: "+AnalyticsConfig.getChannel(BaseApplication.getInstance()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        FormBody.Builder formBuilder = new FormBody.Builder();

        // Each parameter becomes a form field via String.valueOf, so a null value is sent as the
        // text "null".
        if (params != null) {
            Map<String, Object> paramsMap = params.toMap();
            if (paramsMap.size() > 0) {
                for (String key : paramsMap.keySet()) {
                    formBuilder.add(key, String.valueOf(paramsMap.get(key)));
                }
            }
        }

        FormBody body = formBuilder.build();

        Request request = new Request.Builder().headers(headerBuilder.build()).url(url).post(body).build();

        LogUtil.logError("请求的url是——>" + url);
        String headerLog = headerBuilder.build().toString();
        // The blank check matters because replacing an empty string would insert the mask between
        // every character of the log.
        if (token != null && !token.isEmpty()) {
            // 日志中隐藏token
            headerLog = headerLog.replace(token, "***");
        }
        LogUtil.logError("请求的header是——>" + new Gson().toJson(headerLog));
        LogUtil.logError("请求的参数是——>" + new Gson().toJson(body));

        enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Default message when neither of the cases below applies; it includes the URL.
                String errMsg = url + "---->请求失败，请稍后再试";
                LogUtil.logErrorWithPrefix(TAG, "onFailure——>[onFailure] " + call.toString() + " | " + e.toString());
                // No network takes precedence, so a timeout while offline reports the offline
                // message and never triggers a domain switch.
                if (!NetworkHelper.getInstance(BaseApplication.getContext()).isNetworkAvailable()) {
                    errMsg = BaseApplication.getInstance().getString(R.string.net_unavailable);
                    LogUtil.logDebugWithPrefix(TAG, errMsg + "");
                } else if (e instanceof SocketTimeoutException || e instanceof SocketException || e instanceof UnknownHostException) {
                    //连接超时
                    errMsg = BaseApplication.getInstance().getString(R.string.connect_time_out);
                    LogUtil.logErrorWithPrefix(TAG, "连接超时或连接错误");
                    // Any extra boolean marks a connectivity probe: postAsync(url, p, cb) switches
                    // domain, while postAsync(url, p, cb, false) does not, because only the
                    // argument count is checked, not its value.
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
                    // The flag is read when the callback fires, not when the request was made.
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
            public void onResponse(Call call, Response response) {
                LogUtil.logErrorWithPrefix(TAG, "onResponse");
                String resp = null;
                String errMsg = null;
                try {
                    // The body can be read only once; a failure here leaves resp null and records
                    // a URL-bearing error message.
                    resp = response.body().string();
                    LogUtil.logError("返回的结果——>" + url + " ---> " + resp);
                    LogUtil.logChunkedDebug("返回的结果 " + url + "——>" + resp);
                } catch (IOException e) {
                    LogUtil.logErrorWithPrefix(TAG, "[onResponse fail] " + call.toString() + " | " + e.toString());
                    errMsg = url + "--->请求失败，请稍后再试";
                }
                // Success means only a non-blank body, whatever the HTTP status; a 500 with an
                // HTML page still reaches onSuccess, while a 200 with an empty body goes to
                // onFailure.
                final boolean isSuccess = StringUtils.isNotBlank(resp);
                // When the body was read but is blank, errMsg is still null, so it gets this
                // generic message.
                if (!StringUtils.isNotBlank(errMsg)) {
                    errMsg = "请求失败，请稍后再试";
                }

                LogUtil.logVerbose(TAG,"结果 isSuccess msg->" + isSuccess + " " + errMsg);
                if (callback != null) {
                    if (!isTestDomain()) {
                        // If the handler or its looper is missing, onFailure is called at once on
                        // the worker thread, even when a body was read.
                        if (HttpUtil.getHandler() != null && HttpUtil.getHandler().getLooper() != null) {
                            final String finalMsg = errMsg;
                            final String finalResp = resp;
                            HttpUtil.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (isSuccess) {
                                        callback.onSuccess(finalResp);
                                    } else {
                                        // The URL is appended to main-thread failure messages
                                        // only, not to the other two delivery paths.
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
     * Passes no probe flag, so connection failures through this entry always let postAsync switch
     * domain.
     */
    public static void sendRequest(String url, RequestParams params, StringCallback callback) {
        postAsync(url, params, callback);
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
        // Unlike postAsync, no headers are set; token, platform, version and language go in as
        // form parts instead.
        LogUtil.logErrorWithPrefix(TAG, "postFileAsyn");

        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Records whether the caller already supplied a token so that the cached one is not added
        // a second time.
        boolean hasTokenField = false;
        if (params != null) {
            Map<String, Object> paramsMap = params.toMap();
            if (paramsMap.size() > 0) {
                for (String key : paramsMap.keySet()) {
                    body.addFormDataPart(key, String.valueOf(paramsMap.get(key)));
                    if ("token".equals(key)) {
                        hasTokenField = true;
                    }
                }
                // The cached token is added only when params has at least one entry and the cached
                // token is not blank.
                if (!hasTokenField) { //缺失token字段
                    if (StringUtils.isNotBlank(AppCache.getInstance().cacheDataRoot.userInfoDao.token)) {
                        body.addFormDataPart("token", AppCache.getInstance().cacheDataRoot.userInfoDao.token);
                    }
                }
            }
            // These three parts are sent whenever params is non-null, even if it is empty; a null
            // params sends only the file.
            body.addFormDataPart("plat", "adr_" + AppUtils.getOsVersion());
            body.addFormDataPart("version", "" + AppUtils.getVersionName(BaseApplication.getContext()));
            body.addFormDataPart("lang", "" + SupportLanguageUtil.getSavedLanguage(BaseApplication.getContext()));
        }

        LogUtil.logError("请求的url是——>" + url);

        LogUtil.logErrorWithPrefix(TAG, "传递过来的文件路径——>" + filePath);
        File file = new File(filePath);
        // A missing file is only logged; the request is still built and sent.
        if (!file.exists()) {
            LogUtil.logErrorWithPrefix(TAG, "文件不存在");
        }
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The upload always uses the part name "files" and the file's own name.
        body.addFormDataPart("files", file.getName(), fileBody);

        Request request = new Request.Builder().url(url).post(body.build()).build();

        enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Unlike postAsync, a timeout gets no special message and never triggers a domain
                // switch.
                String errMsg = url + "------->请求失败，请稍后再试";
                LogUtil.logErrorWithPrefix(TAG, "onFailure——>[onFailure] " + call.toString() + " | " + e.toString());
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
            public void onResponse(Call call, Response response) {
                LogUtil.logErrorWithPrefix(TAG, "onResponse");
                String resp = null;
                String errMsg = null;
                try {
                    resp = response.body().string();
                    LogUtil.logChunkedDebug("返回的结果——>" + resp);
                } catch (IOException e) {
                    LogUtil.logErrorWithPrefix(TAG, "[onResponse fail] " + call.toString() + " | " + e.toString());
                    errMsg = "请求失败，请稍后再试";
                }
                // Any body that was read counts as success here, including an empty one, which is
                // looser than postAsync's non-blank rule.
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
