/*
 * Sets up process-wide state when the app starts and keeps it in static fields that other code
 * reads directly. attachBaseContext applies the saved language and installs multidex. onCreate
 * then, in this order, picks server domains from the local database, records the context and loads
 * the app cache, and starts the analytics, push and crash-reporting SDKs. The coin list, the
 * k-line and product-detail maps and the flags and strings live here as statics, so they last as
 * long as the process and every caller shares them.
 */
package com.alpha.exmt.Base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alpha.exmt.dao.AppCache;
import com.alpha.exmt.dao.child.SimpleCoinInfo;
import com.alpha.exmt.dao.trade.ProductDetailEntity;
import com.alpha.exmt.proto.ProtoBase;
import com.github.fujianlian.klinechart.KLineEntity;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import app.net.http.ProtocolType;
import app.push.umeng.UmengHelper;
import app.util.AppInstallUtils;
import app.util.LogUtil;
import app.util.SpUtils;
import app.constants2.ApiEndpoints;
import app.locale.LanguageUtil;
import app.db.helper.LitePalDbHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import me.weishu.reflection.Reflection;

import org.litepal.LitePalApplication;

public class BaseApplication extends LitePalApplication {

    public static final String TAG                                    = "BaseApplication";
    public static final String sharedKey = "YOUR_SHARED_KEY";

    public static String                         localHttpDomain;
    public static String                         localWsDomain;
    /**
     * Both appContext and instance are set only in initAppState, so they are null until onCreate
     * has reached that step.
     */
    public static   Context appContext;
    public static BaseApplication               instance;


    //这个是用来缓存所有币信息
    public static List<SimpleCoinInfo> simpleCoinInfos   ;
    static {
        // Filled when the class loads, so getSimpleCoinInfos returns an empty list rather than
        // null before any setSimpleCoinInfos call.
        simpleCoinInfos= new ArrayList<>();
    }

    public       static   boolean                  flag                                      = false;
    public       static   String                 stringValueA                                       = "";
    public       static   String                   stringValueB                                        = "";
    public       static   List<String>          stringList                                        = new ArrayList<>();

    /**
     * Concurrent maps, so several threads may read and write entries without outside locking; they
     * start empty and this class only declares them.
     */
    public static ConcurrentHashMap<String, KLineEntity> klineCache = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, ProductDetailEntity> productDetailCache = new ConcurrentHashMap<>();
    public static boolean enabledFlag                        = false;

    public static String availableBalance = "0";


    /**
     * Returns the live list held in the field, so a caller keeping it will see it emptied by a
     * later setSimpleCoinInfos.
     */
    public static List<SimpleCoinInfo> getSimpleCoinInfos() {
        return simpleCoinInfos;
    }


    /**
     * Same object as appContext but typed as Application; null until initAppState has run.
     */
    public static Application getInstance() {
        return instance;
    }


    @Override
    public void attachBaseContext(Context base) {
        LogUtil.logErrorWithPrefix(TAG, "attachBaseContext");
        // The language wrapper is applied before super, so the context the app attaches to already
        // carries the saved locale.
        super.attachBaseContext(LanguageUtil.applySavedLanguage(base));
        // MultiDex.install runs after super, once the base context is attached.
        androidx.multidex.MultiDex.install(this);
        Reflection.unseal(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // initServerDomains runs before initAppState, so nothing reached from the domain lookup
        // can rely on appContext or instance yet.
        initServerDomains();
        initAppState();
        // Exceptions inside initThirdPartySdks are caught there, but the push and crash-reporting
        // init calls below sit outside that try, so a failure in them escapes onCreate.
        initThirdPartySdks();
        //初始化极光
        JPushInterface.init(getApplicationContext());
        //初始化bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }

    /**
     * 获取服务器地址
     */
    private void initServerDomains(){
        // Called with an empty first argument; a non-empty result is the stored HTTP domain, and
        // an empty one leaves ProtoBase.reportUrl as it was.
        String usedHttpDomain = LitePalDbHelper.returnOrExchangeCanUseApiDomain("", ProtocolType.http.toString());
        if (!TextUtils.isEmpty(usedHttpDomain)) {
            // Adds a trailing slash so paths join cleanly: a stored "host" becomes "host/", and
            // the report URL becomes "host/report/".
            if  (!usedHttpDomain.endsWith("/")){
                usedHttpDomain=usedHttpDomain+"/";
            }
            LogUtil.logDebugWithPrefix(TAG, "当前能使用的本地存储的http域名->" + usedHttpDomain);
            //把当前的http接口域名取出来，拼接成上报域名
            ProtoBase.reportUrl = usedHttpDomain + "report/";
        } else {
            LogUtil.logDebugWithPrefix(TAG, "无本地能使用的http域名，使用默认域名");
        }

        //尝试获取ws前缀地址
        String usedWsDomain = LitePalDbHelper.returnOrExchangeCanUseApiDomain("", ProtocolType.ws.toString());
        //把要连接的ws域名取出来赋值给ApiEndpoints
        if (!TextUtils.isEmpty(usedWsDomain)) {
            if  (!usedWsDomain.endsWith("/")){
                usedWsDomain=usedWsDomain+"/";
            }
            LogUtil.logDebugWithPrefix(TAG, "当前能使用的本地存储的ws域名->" + usedWsDomain);
            // The prefix is set before reloadPaths is called, so reloadPaths sees the new domain.
            ApiEndpoints.prefix = usedWsDomain;
            ApiEndpoints.reloadPaths();
        } else {
            LogUtil.logDebugWithPrefix(TAG, "无本地能使用的ws域名，使用默认域名");
        }
    }

    /**
     * 初始化第三方SDK
     */
    private void initThirdPartySdks(){
        //初始化第三方SDK
        try{
            //友盟初始化方法
            UMConfigure.setLogEnabled(true);
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY",
                    null, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");
            PlatformConfig.setWeixin("", "");
            PlatformConfig.setSinaWeibo("", "", "http://sns.whalecloud.com");
            // Registration comes after UMConfigure.init in the same try, so if init throws it
            // never runs.
            UmengHelper.register(this);
            //友盟设置页面场景
            MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
            //友盟页面采集模式设为手动
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
            //打印设备信息
            LogUtil.logErrorWithPrefix(TAG, "该设备的测试信息——>" + AppInstallUtils.getDeviceInfo(getApplicationContext()));
        }catch (Exception e){
            // An SDK exception is only printed, and startup continues without whatever setup came
            // after the failing call.
            e.printStackTrace();
        }
    }

    /**
     * 初始化应用状态
     */
    private void initAppState(){
        //设置默认时区
        TimeZone.setDefault(TimeZone.getTimeZone("ETC/GMT"));
        // The default time zone set just above applies to the whole process, so any date
        // formatting that does not set its own zone uses it.
        appContext = this;
        instance = this;
        // The cache loads after instance and appContext are set, with this application as its
        // context.
        AppCache.getInstance().load(this);

        //判断第一次进入的标志
        long firstInstallTime = SpUtils.getLong(this, "first_install_time", (long) 0);
        // Zero or less means no time has been stored yet. The value saved is in seconds, so 5000
        // ms would store 5, and later starts leave it unchanged.
        if (firstInstallTime <= 0) {
            //到此处，说明是第一次进入
            SpUtils.putLong(this, "first_install_time", System.currentTimeMillis() / 1000);
        }
    }

    /**
     * The old list is cleared before the new one is swapped in, so any caller still holding the
     * old list sees it empty.
     */
    public static void setSimpleCoinInfos(List<SimpleCoinInfo> simpleCoinInfos) {
        if (BaseApplication.simpleCoinInfos!=null){
            BaseApplication.simpleCoinInfos.clear();
        }
        BaseApplication.simpleCoinInfos = simpleCoinInfos;
    }


    /**
     * Null until initAppState runs during onCreate.
     */
    public static Context getContext() {
        return appContext;
    }

}
