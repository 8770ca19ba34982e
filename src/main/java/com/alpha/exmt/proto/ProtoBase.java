/*
 * Holds the server address state and a JSON response adapter used with HttpUtil. The static fields
 * take the API base, the domain list and the report address from the build's flavor names, and
 * isProductionEnv tells environments apart by comparing the report address with the fourth domain.
 * ProtoCallback sits between HttpUtil.StringCallback and a typed ResultCallback: it turns response
 * text into T, treats BaseErr codes other than 200 as failures, clears the user session on 402,
 * and sends parse failures to onFailure.
 */
package com.alpha.exmt.proto;

import android.util.Log;

import com.alpha.exmt.Base.BaseApplication;
import com.alpha.exmt.R;
import com.alpha.exmt.dao.BaseErr;
import com.alpha.exmt.utils.HttpUtil;

import app.config.BuildInfo;
import app.util.AppUtils;
import app.util.LogUtil;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ProtoBase {

    public static final String TAG = "ProtoBase";

    public static final String REPORT_PATH = "report/";

    /**
     * The first flavor name is the default base URL; domains keeps the whole list for
     * isProductionEnv.
     */
    public static String baseUrl = BuildInfo.flavorNames[0];
    public static String[] domains = BuildInfo.flavorNames;
    /**
     * This is computed once at class load from the initial baseUrl, the first domain. Changing
     * baseUrl later does not update it.
     */
    public static String reportUrl = baseUrl + REPORT_PATH;

    public static boolean isProductionEnv() {
        // Test environment only when there are at least four domains and reportUrl equals the
        // fourth plus "report/"; with domains {a, b, c, d}, a reportUrl of "d" + "report/" gives
        // false, while "a" + "report/", or a list of only three domains, gives true.
        if (domains.length > 3 && reportUrl.equals(domains[3] + REPORT_PATH)) {
            LogUtil.logErrorWithPrefix(TAG,"当前是测试环境");
            return false;
        } else {
            LogUtil.logErrorWithPrefix(TAG,"当前是正式环境");
            return true;
        }
    }

    /**
     * Receives the typed outcome; onFailure may carry a partly filled result, such as a BaseErr
     * with its code and msg, or null.
     */
    public interface ResultCallback<T> {
        void onSuccess(T result);
        void onFailure(String statusMsg, T result);
    }

    /**
     * Plain Gson for the BaseErr fallback parse; the main parse builds its own instance through
     * AppUtils.createGson.
     */
    public Gson gson =new Gson();

    /**
     *  用于解析json的异步回调
     */
    public class ProtoCallback<T> implements HttpUtil.StringCallback {
        public Class<T> clazz;
        public ResultCallback<T> callback;

        /**
         * When true the response text is handed over as T without JSON parsing, so the callback
         * receives a String whatever T is declared as.
         */
        public boolean rawResponse = false;

        /**
         * The callback is accepted as a raw type and stored unchecked, so the compiler does not
         * match its type argument against clazz.
         */
        public ProtoCallback(Class<T> clazz, ResultCallback callback) {
            this.clazz = clazz;
            this.callback = callback;
        }

        public ProtoCallback(Class<T> clazz, boolean rawResponse, ResultCallback callback) {
            this.clazz = clazz;
            this.callback = callback;
            this.rawResponse = rawResponse;
        }


        @Override
        public void onFailure(String errMsg) {
            LogUtil.logVerbose(TAG,"onFailure->" + errMsg);
            if (callback == null) return;
            callback.onFailure(errMsg, null);
        }

        @Override
        public void onSuccess(String json) {
            if (callback == null) return;
            if (rawResponse) {
                try {
                    // A plain text search: any body containing "result":402 exactly, with no space
                    // after the colon, counts as an expired login; the callback gets the body as
                    // its result before the session is cleared.
                    if (json.contains("\"result\":402")) {
                        LogUtil.logDebugWithPrefix(TAG, "返回的结果是402");
                        callback.onFailure("登录状态已过期", (T) json);
                        AppUtils.clearUserSession();
                    } else {
                        callback.onSuccess((T) json);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Object result = null;
                try{
                    result = AppUtils.createGson().create().fromJson(json, clazz);
                }catch (Exception e){
                    e.printStackTrace();
                    LogUtil.logErrorWithPrefix(TAG, "[EXCEPTION] " + e.getMessage() + " [JSON] " + json);
                    try {
                        // Reads T from the generic superclass, which resolves only when the
                        // callback is an anonymous subclass such as new ProtoCallback<Foo>(...){};
                        // otherwise the cast to ParameterizedType or Class throws and control
                        // drops to the generic server error below.
                        Type genericSuperclass = getClass().getGenericSuperclass();
                        ParameterizedType parameterizedSuperclass = (ParameterizedType) genericSuperclass;
                        Class resultClass = (Class) parameterizedSuperclass.getActualTypeArguments()[0];
                        LogUtil.logDebugWithPrefix(TAG,"T的类型是->" + resultClass);
                        // The probe instance exists just to test whether T extends BaseErr, so T
                        // needs an accessible no-argument constructor for this path.
                        Object probe = resultClass.newInstance();
                        if (probe instanceof BaseErr){
                            BaseErr err = gson.fromJson(json, BaseErr.class);
                            if (err != null) {
                                Object errorResult = resultClass.newInstance();
                                // getField finds only public fields, including inherited ones, so
                                // T must expose code and msg publicly; msg + "" turns a null
                                // message into the text "null".
                                Field _code = resultClass.getField("code");
                                _code.setAccessible(true);
                                _code.set(errorResult,err.code);

                                Field _msg = resultClass.getField("msg");
                                _msg.setAccessible(true);
                                _msg.set(errorResult,err.msg + "");

                                LogUtil.logDebugWithPrefix(TAG,"反射转换后的实体->"+new Gson().toJson(errorResult));
                                callback.onFailure(err.msg + "", (T) errorResult);
                                return;
                            }
                            LogUtil.logDebugWithPrefix(TAG,"BaseErr解析失败");
                        }
                    }catch (Exception e2){
                        e2.printStackTrace();
                    }
                    // Reached when parsing fails and no BaseErr-shaped result could be built; the
                    // caller gets the localized server error with a null result.
                    callback.onFailure(BaseApplication.getInstance().getString(R.string.server_exception), null);
                    return;
                }
                // A null result, which Gson returns for empty input, is not a BaseErr and so
                // reaches onSuccess as null.
                if (result instanceof BaseErr) {
                    BaseErr err = (BaseErr) result;
                    if (err.code == 200) {
                        callback.onSuccess((T) result);
                    } else {
                        Log.d(TAG, "返回code " + err.code);
                        // On 402 the session is cleared before the failure is delivered, the
                        // reverse of raw mode, where the callback runs first.
                        if (err.code == 402) {
                            LogUtil.logDebugWithPrefix(TAG, "返回的结果是402");
                            AppUtils.clearUserSession();
                        }
                        callback.onFailure(err.msg, (T) result);
                    }
                } else {
                    Log.d(TAG, "不是BaseErr类型");
                    callback.onSuccess((T) result);
                }
            }
        }
    }
}
