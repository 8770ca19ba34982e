/*
 * Watches how long requests take and switches the report address when they get slow, and also
 * maintains the stored API list. checkDuration keeps a sliding window of at most maxSamples
 * durations in the shared static durations, with their running sum in totalDuration. Once the
 * window is full, a sum above timeoutMillis triggers resetAndSwitch, and so does any single
 * duration of 30 seconds or more. resetAndSwitch clears the window, then switchDomain alternates
 * between the first and third entries of ProtoBase.domains and writes the result to
 * ProtoBase.reportUrl and the "sp_current_api_address" preference. refreshLocalApiList merges a
 * fresh server list into the stored one, and updateReportAddress sets reportUrl from the domain
 * LitePalDbHelper chooses.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import com.alpha.exmt.Base.BaseApplication;
import com.alpha.exmt.dao.common.ApiEntity;
import com.alpha.exmt.proto.ProtoBase;

import app.net.http.ProtocolType;
import app.db.helper.LitePalDbHelper;
import app.util.LogUtil;
import app.util.SpUtils;
import app.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class HttpRequestManager {
    public final static String TAG = "HttpRequestManager";
    /**
     * A FIFO window of recent durations. totalDuration must always equal the sum of its entries,
     * so every add or poll also adjusts that sum.
     */
    public static ConcurrentLinkedQueue<Long> durations;
    /**
     * The limit applies to the sum of the window, not to one request. With 5 samples, 7000 ms
     * means an average above 1400 ms.
     */
    public static Long timeoutMillis = 7000L;
    public static int maxSamples = 5;
    public static Long totalDuration = 0L;
    // 当前的api地址
    public static String currentAddress = "";

    static {
        durations = new ConcurrentLinkedQueue<>();
    }
    // 将速度信息加入到统计列表里面
    public static synchronized boolean checkDuration(Long duration, String fromAddress) {
        // A value of zero for either setting turns tracking off, and so does any environment other
        // than production. The method returns true only when a full window crosses the limit and
        // the address is switched.
        if (0 == maxSamples
                || 0 == timeoutMillis
                || !ProtoBase.isProductionEnv()) {
            return false;
        }
        if (BaseApplication.getContext() != null) {
            // 从sp里面读取当前地址
            currentAddress = SpUtils.getString(BaseApplication.getContext(),
                    "sp_current_api_address",
                    ProtoBase.reportUrl);
            // 上报的地址，跟当前的地址不同，直接返回
            if (StringUtils.isNotBlank(fromAddress) && !fromAddress.equals(currentAddress)) {
                return false;
            }
        }
        // This path resets and switches too, but returns false, unlike the threshold path.
        if (duration >= 30_000) {
            // 如果当前请求的时间，大于了30秒，则不计入统计，计算网络断开的情况
            resetAndSwitch();
            return false;
        }
        // While the window fills there is no threshold check, so the sample that fills it is
        // judged only when the next one arrives. A size above maxSamples, possible after
        // setMaxSamples lowers the limit, falls to the last branch and clears the window.
        if (durations.size() < maxSamples) {
            if (durations.add(duration)) {
                totalDuration += duration;
            }
        } else if (durations.size() == maxSamples) {
            // For the window [1000,1000,1000,1000,1000] with a sum of 5000, a new 3500 replaces
            // the oldest entry. The sum becomes 7500, which is above 7000, so the method switches
            // and returns true.
            Long removeDuration = durations.poll();
            totalDuration -= removeDuration;
            totalDuration += duration;
            durations.add(duration);
            // 最近几次请求的总耗时超过阈值
            if (totalDuration > timeoutMillis) {
                resetAndSwitch();
                return true;
            }
        } else {
            // 条件不可能进来，重新计算
            resetDurations();
        }
        return false;
    }

    // 切换地址
    public static void switchDomain() {
        // Without an application context nothing is switched, although resetAndSwitch has already
        // cleared the window.
        if (BaseApplication.getContext() == null) {
            return;
        }
        // 从sp里面读取当前地址
        String addressReadFromSp = SpUtils.getString(BaseApplication.getContext(), "sp_current_api_address", "");

        // Only the first and third domains alternate, so domains[0]+"report/" becomes
        // domains[2]+"report/" and back. Any other stored address leaves currentAddress at its
        // last value, for example the one read in checkDuration, and that value is written back.
        if (StringUtils.isNotBlank(addressReadFromSp)) {
            if (addressReadFromSp.equals(ProtoBase.domains[0] + "report/")) {// 原使用的是第一个域名
                currentAddress = ProtoBase.domains[2] + "report/"; // 切换到第三个
            } else if (addressReadFromSp.equals(ProtoBase.domains[2] + "report/")) {// 原使用的是第三个域名
                currentAddress = ProtoBase.domains[0] + "report/";
            }
        }
        if (StringUtils.isNotBlank(currentAddress)) {
            // reportUrl and the preference change together, so the next checkDuration reads the
            // new address as current.
            ProtoBase.reportUrl = currentAddress;
            SpUtils.putString(BaseApplication.getContext(), "sp_current_api_address", currentAddress);
        }
    }

    public static void resetDurations() {
        totalDuration = 0L;
        if (durations != null) {
            durations.clear();
        }
    }

    public static void testDomainUseability() {
        LogUtil.logDebugWithPrefix(TAG, "testDomainUseability");
    }

    public static void resetAndSwitch() {
        // 重置计数器
        resetDurations();
        // 切换地址
        switchDomain();
    }

    // 单位 ms
    public static void setTimeoutMillis(Long millis) {
        // No check is made, and 0 disables checkDuration.
        timeoutMillis = millis;
    }

    public static void setMaxSamples(int max) {
        maxSamples = max;
    }

    /**
     * 刷新本地api列表
     * @param apiList 新的域名列表
     */
    public static void refreshLocalApiList(Context context, ArrayList<ApiEntity> apiList) {
        // A null or empty list leaves the stored list untouched.
        if (apiList == null || apiList.size() == 0) {
            return;
        }
        try {
            LogUtil.logDebugWithPrefix(TAG, "refreshLocalApiList\uff0c\u8981\u66f4\u65b0\u7684api\u5217\u8868->" + new Gson().toJson(apiList));
            String localJson = SpUtils.getString(context, "local_api_list", "");
            // Gson returns null for an empty stored string, which is replaced by an empty list
            // below.
            ArrayList<ApiEntity> localApiList = new Gson().fromJson(localJson, new TypeToken<ArrayList<ApiEntity>>() {}.getType());
            if (localApiList == null) {
                localApiList = new ArrayList<>();
            }
            LogUtil.logDebugWithPrefix(TAG, "refreshLocalApiList\uff0c\u672c\u5730api\u5217\u8868->" + new Gson().toJson(localApiList));
            ArrayList<ApiEntity> sourceApiList = new ArrayList<>();
            // Only entries whose URL starts with "http" in any case, including https, are kept,
            // and "ws" and other URLs are dropped. A stored entry with the same domainUrl is added
            // just before the new one, so a URL present in both lists appears twice. Stored
            // entries missing from the new list are discarded.
            for (int i = 0; i < apiList.size(); i++) {
                ApiEntity apiEntity = apiList.get(i);
                if (apiEntity != null && !TextUtils.isEmpty(apiEntity.domainUrl)) {
                    if (apiEntity.domainUrl.toLowerCase().startsWith("http")) {
                        for (int j = 0; j < localApiList.size(); j++) {
                            if (localApiList.get(j) != null && apiEntity.domainUrl.equals(localApiList.get(j).domainUrl)) {
                                sourceApiList.add(localApiList.get(j));
                                break;
                            }
                        }
                        sourceApiList.add(apiEntity);
                    } else if (apiEntity.domainUrl.toLowerCase().startsWith("ws")) {

                    }
                }
            }
            LogUtil.logDebugWithPrefix(TAG, "refreshLocalApiList\uff0c\u66f4\u65b0\u5b8c\u6210\u7684api\u5217\u8868->" + new Gson().toJson(sourceApiList));
            // The merged list replaces the stored one completely. If any step throws, the catch
            // below only prints the error and the preference keeps its old value.
            SpUtils.putString(context, "local_api_list", new Gson().toJson(sourceApiList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateReportAddress(String defaultHost) {
        String api = LitePalDbHelper.returnOrExchangeCanUseApiDomain(defaultHost, ProtocolType.http.toString());
        if (!TextUtils.isEmpty(api)) {
            // The slash is normalized so that both "h" and "h/" become "h/report/".
            ProtoBase.reportUrl = (api.endsWith("/") ? api : (api + "/")) + "report/";
        } else {
            ProtoBase.reportUrl = ProtoBase.baseUrl + "report/";
        }
    }
}
