/*
 * Sets up Umeng push and keeps the server's record of the device's push id current. register
 * installs a message handler that refreshes the unread count on every notification. It also
 * installs a click handler that copies the title into extras and marks the linked notices read,
 * plus a callback that stores a non-blank token. Then it registers the extra vendor channels.
 * Uploads compare the JPush registration id with the one saved by SpUtils under device_token. The
 * lookup helpers return the first non-blank matching string, or "" on any miss.
 */
package app.push.umeng;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alpha.exmt.Base.BaseApplication;
import com.alpha.exmt.dao.AppCache;
import com.alpha.exmt.dao.BaseErr;
import com.alpha.exmt.dao.local.UmengData;
import com.alpha.exmt.proto.ProtoBase;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import api.request.UserApi;
import app.net.http.HttpHelper;
import app.util.StringUtils;
import app.util.LogUtil;
import app.util.SpUtils;
import com.google.gson.Gson;

import java.util.Map;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class UmengHelper {

    public static final String TAG = "UmengHelper";
    /**
     * Set only through setDeviceToken from the register success callback. The uploads below send
     * the JPush registration id, not this field.
     */
    public static String deviceToken = "";


    /**
     * Both handlers are installed before mPushAgent.register is called. The token arrives later in
     * the callback, while the vendor channels are registered right after.
     */
    public static void register(final Context context) {
        LogUtil.logErrorWithPrefix(TAG, "registerUmengPush");
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setResourcePackageName("com.alpha.exmt");
        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                // Set before super so the default handling sees the flag.
                uMessage.screen_on = true;
                super.dealWithNotificationMessage(context, uMessage);
                LogUtil.logErrorWithPrefix(TAG, "dealWithNotificationMessage");
                LogUtil.logErrorWithPrefix(TAG, "handleMessage \u6d88\u606f\u6765\u4e86");
                // Runs after the default handling, once for each incoming notification message.
                HttpHelper.updateUnreadNoticeNum(context);
                LogUtil.logErrorWithPrefix(TAG, new Gson().toJson(uMessage));
            }

            @Override
            public int getSmallIconId(Context context, UMessage uMessage) {
                LogUtil.logDebugWithPrefix(TAG,"getSmallIconId->"+new Gson().toJson(uMessage));
                return super.getSmallIconId(context, uMessage);
            }
        });
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {

            @Override
            public void handleMessage(Context context, UMessage uMessage) {
                super.handleMessage(context, uMessage);
            }

            @Override
            public void openActivity(Context context, UMessage uMessage) {
                LogUtil.logErrorWithPrefix(TAG, "openActivity");
                //手动将标题值设置进extra中

                if (uMessage != null && StringUtils.isNotBlank(uMessage.title) && uMessage.extra != null && !uMessage.extra.containsKey("title")) {
                    // Added only when the title is non-blank, extras exist and contain no title
                    // key yet, so a title already sent in extras is kept.
                    uMessage.extra.put("title", uMessage.title);
                    LogUtil.logErrorWithPrefix(TAG, "\u8bbe\u7f6etitle\u6210\u529f\u2014\u2014>" + uMessage.title);
                }


                // Called after the title is added, so the default open sees the updated extras.
                super.openActivity(context, uMessage);
                LogUtil.logErrorWithPrefix(TAG, "setNotificationClickHandler");
                LogUtil.logErrorWithPrefix(TAG, new Gson().toJson(uMessage));
                // A missing key or null extras makes getMapValue return "", and that "" is passed
                // on as the id.
                HttpHelper.markSystemNoticeRead(context, getMapValue(uMessage.extra, "noticeInfoId"));
                HttpHelper.markPersonNoticeRead(getMapValue(uMessage.extra, "msgId"));
            }
        });
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(final String deviceToken) {
                LogUtil.logErrorWithPrefix(TAG, "registerUmengPush onSuccess");
                LogUtil.logErrorWithPrefix(TAG, "deviceToken\u2014\u2014>" + deviceToken);
                // A blank token is ignored, so neither the stored token nor the
                // uploadFirstInstallData call happens for it.
                if (StringUtils.isNotBlank(deviceToken)) {
                    setDeviceToken(deviceToken);
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtil.logErrorWithPrefix(TAG, "registerUmengPush onFailure");
                LogUtil.logErrorWithPrefix(TAG, s + " " + s1);
            }
        });
        // 小米通道
        MiPushRegistar.register(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        //华为通道
        HuaWeiRegister.register(BaseApplication.getInstance());
        //魅族通道
        MeizuRegister.register(context, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
        //OPPO通道
        OppoRegister.register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        //VIVO通道
        VivoRegister.register(context);
    }


    /**
     * Parses the intent's "body" extra as UmengData and searches its extra map for targetKey. It
     * returns "" for a null intent, blank body or key, a parse failure, no extra map, no match, or
     * a blank value.
     */
    public static String getExtraValueFromIntent(Intent intent, String targetKey) {
        LogUtil.logErrorWithPrefix(TAG, "resolveTargetKey\u2014\u2014>" + targetKey);
        if (intent == null) {
            LogUtil.logErrorWithPrefix(TAG, "intent=null\uff0c\u8fdb\u884c\u8fd4\u56de");
            return "";
        }
        String body = intent.getStringExtra("body");
        LogUtil.logErrorWithPrefix(TAG, "\u63a5\u6536\u5230\u7684\u5185\u5bb9\u2014\u2014>" + body);
        if (StringUtils.isBlank(body) || StringUtils.isBlank(targetKey)) {
            return "";
        }
        UmengData umengData = null;
        try {
            umengData = new Gson().fromJson(body, UmengData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (umengData != null) {
            Map<String, String> extra = umengData.extra;
            if (extra != null) {
                // A linear scan skips null entries and blank keys. With unique map keys, at most
                // one entry can match.
                for (Map.Entry<String, String> entry : extra.entrySet()) {
                    if (entry == null) {
                        continue;
                    }
                    if (StringUtils.isNotBlank(entry.getKey())) {
                        if (targetKey.equals(entry.getKey())) {
                            String value = entry.getValue();
                            if (StringUtils.isNotBlank(value)) {
                                return value;
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Uploads when nothing is saved, when the saved id differs from the current JPush registration
     * id, or when forceRegister is set. For example, saved "abc" and current "abc" upload only if
     * forceRegister is true. A blank current id returns before any check.
     */
    public static void uploadDeviceTokenIfNeeded(Context context, boolean forceRegister) {
        LogUtil.logErrorWithPrefix(TAG, "judgeNeedUploadDeviceTokenAndOp");
        String deviceToken = JPushInterface.getRegistrationID(BaseApplication.getContext());
        if (StringUtils.isBlank(deviceToken)) {
            LogUtil.logErrorWithPrefix(TAG, "deviceToken=null");
            return;
        }
        String localDeviceToken = SpUtils.getString(context, "device_token", "");
        LogUtil.logErrorWithPrefix(TAG, "\u672c\u5730\u7684DeviceToken\u2014\u2014>" + localDeviceToken + "  \u83b7\u53d6\u7684DeviceToken\u2014\u2014>" + deviceToken);
        // The early return already guarantees a non-blank deviceToken, so the third test comes
        // down to forceRegister alone.
        if (StringUtils.isBlank(localDeviceToken) || (!deviceToken.equals(localDeviceToken)) || (StringUtils.isNotBlank(deviceToken) && forceRegister)) {
            LogUtil.logErrorWithPrefix(TAG, "\u9700\u8981\u66f4\u65b0\u672c\u5730\u53ca\u670d\u52a1\u7aef\u7684deviceToken\u503c");
            uploadDeviceToken(context, deviceToken);
        }
    }

    /**
     * Sends the account, the current JPush registration id and the analytics channel. On success
     * the id is read again and saved as device_token, the value uploadDeviceTokenIfNeeded compares
     * against next time.
     */
    public static void uploadDeviceToken(final Context context, String token) {
        String demoAccount;
        // A missing cache root or user info gives null, and null or empty becomes "" just below,
        // so the request always gets a non-null account.
        if (AppCache.getInstance().cacheDataRoot == null || AppCache.getInstance().cacheDataRoot.userInfoDao == null) {
            demoAccount = null;
        } else {
            demoAccount = AppCache.getInstance().cacheDataRoot.userInfoDao.liveAccount;
        }
        if (TextUtils.isEmpty(demoAccount)) {
            LogUtil.logErrorWithPrefix("TAG", "demoAccount ");
            demoAccount = "";
        }
        // If the channel is null, the "" + in the request turns it into the text "null".
        String channel = AnalyticsConfig.getChannel(BaseApplication.getInstance()); //获取渠道名字
        UserApi userApi = new UserApi();
        String uToken = JPushInterface.getRegistrationID(BaseApplication.getContext());
        userApi.setDeviceId(new UserApi.SetDeviceIdRequest(demoAccount, uToken, channel + ""), new ProtoBase.ResultCallback<BaseErr>() {
            @Override
            public void onSuccess(BaseErr baseErr) {
                LogUtil.logErrorWithPrefix(TAG, "\u4e0a\u4f20\u6210\u529f");
                String token = JPushInterface.getRegistrationID(BaseApplication.getContext());
                SpUtils.putString(context, "device_token", token);
            }

            @Override
            public void onFailure(String message, BaseErr errInfo) {
                // Nothing is saved on failure, so the next uploadDeviceTokenIfNeeded call sees the
                // same missing or differing value and tries again.
                LogUtil.logErrorWithPrefix(TAG, "\u4e0a\u4f20\u5931\u8d25");
            }
        });
    }

    /**
     * Same lookup as getExtraValueFromIntent, but over the map from UmengData.getBody() instead of
     * the extra field.
     */
    public static String getBodyValue(Intent intent, String targetKey) {
        LogUtil.logErrorWithPrefix(TAG, "resolveBodyTargetKey");
        if (intent == null) {
            return "";
        }
        String body = intent.getStringExtra("body");
        LogUtil.logErrorWithPrefix(TAG, "\u63a5\u6536\u5230\u7684\u5185\u5bb9\u2014\u2014>" + body);
        if (StringUtils.isBlank(body) || StringUtils.isBlank(targetKey)) {
            return "";
        }
        UmengData umengData = null;
        try {
            umengData = new Gson().fromJson(body, UmengData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (umengData != null && umengData.getBody() != null) {
            for (Map.Entry<String, String> entry : umengData.getBody().entrySet()) {
                if (entry == null) {
                    continue;
                }
                if (StringUtils.isNotBlank(entry.getKey())) {
                    if (targetKey.equals(entry.getKey())) {
                        String value = entry.getValue();
                        if (StringUtils.isNotBlank(value)) {
                            return value;
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Returns the first non-blank value whose key equals targetKey, else "". For example,
     * {msgId=42} gives "42" for msgId, while {msgId=" "} gives "". A null targetKey throws once a
     * non-blank key is reached.
     */
    public static String getMapValue(Map<String, String> map, String targetKey) {
        LogUtil.logErrorWithPrefix(TAG, "resolveTargetKey");
        if (map == null) {
            return "";
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry == null) {
                continue;
            }
            if (StringUtils.isNotBlank(entry.getKey())) {
                if (targetKey.equals(entry.getKey())) {
                    String value = entry.getValue();
                    if (StringUtils.isNotBlank(value)) {
                        return value;
                    }
                }
            }
        }
        return "";
    }

    public static String getDeviceToken() {
        return deviceToken;
    }

    /**
     * Every call also runs HttpHelper.uploadFirstInstallData, so each successful registration with
     * a non-blank token triggers that upload.
     */
    public static void setDeviceToken(String deviceToken) {
        UmengHelper.deviceToken = deviceToken;
        HttpHelper.uploadFirstInstallData();
    }
}
