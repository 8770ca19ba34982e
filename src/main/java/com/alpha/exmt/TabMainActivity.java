/*
 * Hosts the app's main tabbed screen and owns three WebSocket clients: public prices, order-book
 * depth, and the logged-in user's position channel. onCreate starts the startup HTTP requests
 * (version check, launch ad popup, security key) and opens the price and depth sockets before
 * building the view pager, indicator, receiver and network callback. The position socket is opened
 * from onStart only when logged in, and the login and logout EventBus events rebuild it or send it
 * the open or close message. onRestart and later network-available callbacks reconnect any client
 * that dropped, with wsConnectType choosing which socket's open closes the loading dialog.
 * onDestroy unregisters the receiver and callback, then disconnects and clears all three clients.
 */
package com.alpha.exmt;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import cn.jpush.android.api.JPushInterface;

import com.alpha.exmt.Base.BaseApplication;
import com.alpha.exmt.Base.BasePhonePermissionActivity;
import com.alpha.exmt.activity.BrowserActivity;
import com.alpha.exmt.dao.AppCache;
import com.alpha.exmt.dao.basic.AppInfoDao;
import com.alpha.exmt.dao.basic.AppInfoEntity;
import com.alpha.exmt.dao.common.AdPicDao;
import com.alpha.exmt.dao.common.PicContent;
import com.alpha.exmt.dao.eventbus.AccountChangeEvent;
import com.alpha.exmt.dao.eventbus.ExchangeWsEvent;
import com.alpha.exmt.dao.eventbus.NewStatusEvent;
import com.alpha.exmt.dao.eventbus.WebviewEvent;
import com.alpha.exmt.dao.helper.ProtoHelper;
import com.alpha.exmt.dao.kline.request.ChiCangParamEntity;
import com.alpha.exmt.fragment.BrowserFragment;
import com.alpha.exmt.proto.ProtoBase;
import com.alpha.exmt.receiver.ApkInstallReceiver;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;

import app.ui.adapter.MainTabAdapter;
import api.request.CommonProto;
import app.net.http.HttpHelper;
import app.net.ws.WebSocketClient;
import app.net.ws.WsDataHelper;
import app.net.ws.WsManagerHelper;
import app.data.trade.OrderTypeInfo;
import app.net.callback.ConnectionErrorHandler;
import app.push.google.FireBaseHelper;
import app.push.umeng.UmengHelper;
import app.trade.home.TradeHomeFragment;
import app.util.AppUtils;
import app.util.ListUtils;
import app.util.LogUtil;
import app.util.NetworkHelper;
import app.util.ScreenUtils2;
import app.util.SpUtils;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.common.generic.ResultCallback;
import app.constants2.ApiEndpoints;
import app.statistics.StatisticHelper;
import app.statistics.StatisticKeys;
import app.dialog.transfer.DialogHelper;
import app.webshare.QrSharePopupWindow;

import com.google.gson.Gson;
import com.shizhefei.view.indicator.IndicatorViewPager;

import okhttp3.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabMainActivity extends BasePhonePermissionActivity {
    /**
     * Log tag for this screen, also used by DepthWsListener.
     */
    public final static String TAG8 = "TabMainActivity";

    public final static int REQUEST_CODE = 1000;
    /**
     * Tab indices for setCurrentItem; judgeToTradePage always switches to TAB_THIRD, and
     * onNewIntent uses TAB_FIRST for push opens.
     */
    public static final int TAB_FIRST = 0;
    public static final int TAB_SECOND = 1;
    public static final int TAB_THIRD = 2;
    public static final int TAB_FOURTH = 3;

    private FixedIndicatorView indicatorView;
    private SViewPager viewPager;
    private IndicatorViewPager tabIndicatorAdapter;

    private MainTabAdapter pagerAdapter;
    private int requestCode = 10001;
    /**
     * Tracks the scroll position from onPageScrolled and the wrapped index chosen in
     * handleSelectPosition.
     */
    private int currentPosition = 0;

    private ApkInstallReceiver apkInstallReceiver;

    private LinearLayout statusBarSpace;

    //连接公共频道的长连接manager
    private WebSocketClient realDataWsManager;
    //深度图的长连接manager
    private WebSocketClient depthWsManager;

    //已经订阅过的币种皆为
    private List<String> subscribedSymbols = new ArrayList<>();

    //WebSocket的连接类型,1为个人数据持仓,0为公共数据,主要用于再onOpen中加以区分
    private int wsConnectType = 0;

    //连接个人频道的长连接
    private WebSocketClient personDataWsManager;

    //是否已经调用过了onpause
    private boolean hasPaused = false;

    //是否是启动状态
    private boolean startupFlag = true;

    //是否为首次的网络可用回调,首次回调不进行重连
    private boolean canReconnect = true;

    //网络状态回调,页面销毁时注销
    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Static, so the double-press state is shared by every instance of this activity; a Timer
     * resets it to false 2000 ms after the first back press.
     */
    private static Boolean exitFlag = false;

    /**
     * 填充布局
     */
    @Override
    public void initLayout(int layoutId) {

    }

    /**
     * http相关的操作
     */
    private void loadStartupData() {
        // Both failure callbacks are empty, so a failed version or ad request leaves the screen as
        // it was.
        CommonProto mProto = new CommonProto();

        //请求App版本信息
        mProto.fetchAppVersion(new CommonProto.AppVersionParams(), new ProtoBase.ResultCallback<AppInfoDao>() {
            @Override
            public void onSuccess(AppInfoDao appInfoDao) {
                if (appInfoDao != null && appInfoDao.result != null) {
                    checkAppUpdate(appInfoDao.result);
                }
            }

            @Override
            public void onFailure(String message, AppInfoDao obj) {

            }
        });

        //请求启动广告图
        mProto.fetchAdPics(new CommonProto.AdPicParams(), false, "", new ProtoBase.ResultCallback<AdPicDao>() {
            @Override
            public void onSuccess(AdPicDao adPicDao) {
                // Only the first entry of a non-empty list is considered; it needs a non-blank
                // image, a found anchor view and a positive getNum() before the daily count is
                // read.
                if (adPicDao.data != null && adPicDao.data.getDataList() != null && adPicDao.data.getDataList().size() != 0) {
                    List<PicContent> pics = adPicDao.data.getDataList();
                    final PicContent content = pics.get(0);
                    if (content != null) {
                        if (StringUtils.isNotBlank(content.getApplica_img())) {
                            final View anchorView = TabMainActivity.this.findViewById(R.id.tabMainLl);
                            // getNum() is the daily show limit; a value of 0 or less disables the
                            // popup without touching the stored count.
                            if (anchorView != null && content.getNum() > 0) {
                                //首先判断之前弹起的次数
                                String lastDateAndTimes = SpUtils.get(TabMainActivity.this.getActivity(), "current_date_ad_show_times", "");
                                int showTimes = 0;
                                // The stored value has the form today + "_" + count, so a value
                                // from an earlier day fails the prefix test and counts as 0 shows.
                                // Example: stored today + "_2" gives showTimes 2; with getNum() 3
                                // the popup shows once more and today + "_3" is stored.
                                if (lastDateAndTimes.startsWith(StringUtils.getToday())) {
                                    String[] dataAndTimes = lastDateAndTimes.split("_");
                                    //表明已经获取过了
                                    if (dataAndTimes != null && dataAndTimes.length > 1 && StringUtils.isNotBlank(dataAndTimes[1])) {
                                        try {
                                            // A count that is not a number is caught and leaves
                                            // showTimes at 0.
                                            showTimes = Integer.parseInt(dataAndTimes[1]);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                LogUtil.logDebugWithPrefix(TAG8, "今天弹窗要求展示次数" + " " + " 已展示次数——>" + content.getNum() + " " + showTimes);

                                //如果要求展示的次数大于已展示的次数就展示,否则不展示
                                if (content.getNum() > showTimes) {
                                    // The count is written before the popup is built, so it
                                    // increases even if the popup later fails to appear.
                                    SpUtils.put(TabMainActivity.this.getActivity(), "current_date_ad_show_times", StringUtils.getToday() + "_" + (showTimes + 1));

                                    if (TabMainActivity.this.getActivity() != null) {
                                        // Posting through indicatorView moves popup creation onto
                                        // the UI thread, after this callback returns;
                                        // indicatorView is assigned in onCreate.
                                        indicatorView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                new QrSharePopupWindow(TabMainActivity.this.getActivity(), anchorView, content.getApplica_img(), content.getApplica_link());
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String message, AdPicDao obj) {

            }
        });

        //获取秘钥
        ProtoHelper.fetchSecurityKey(getApplicationContext());
    }

    private void initData() {
        LogUtil.logErrorWithPrefix(TAG8, "initData");
        // Called from onCreate before the pager and indicator are built, so these requests and the
        // price and depth sockets start before the layout exists; the position socket waits for
        // onStart and a login.
        loadStartupData();
        initRealDataWs();
        initDepthWs();
    }


    /**
     * 深度图的长连接,DepthWsListener 把收到的盘口转为 DepthDataDao 事件交给 DepthFragment.
     */
    private void initDepthWs() {
        LogUtil.logDebugWithPrefix(TAG8, "initDepthWs");
        // Each call builds a new client and overwrites the field. onWsStatusChanged and
        // exchangeWsDomain call this only when the current client is null or not connected.
        depthWsManager = WsManagerHelper.connect(this, ApiEndpoints.orderBookPath, new DepthWsListener(this));
    }

    /**
     * 返回一个apk下载完成的广播，用于下载安装
     */
    private void registerApkReceiver() {
        LogUtil.logErrorWithPrefix(TAG8, "initDownloadApkReceiver");
        IntentFilter filter = new IntentFilter();
        // Listens for the download-complete broadcast so ApkInstallReceiver can handle the
        // finished APK; it is registered once here and unregistered in onDestroy.
        filter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
        apkInstallReceiver = new ApkInstallReceiver();
        this.registerReceiver(apkInstallReceiver, filter);
    }

    /**
     * 监听页面的变化
     */
    private void initPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtil.logDebugWithPrefix(TAG8, "onPageScrolled->" + position);
                // Follows the page being scrolled, not only the page finally selected.
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.logDebugWithPrefix(TAG8, "onPageSelected->" + position);
                // Counts every tab selection for statistics; the mine tab is then sent an empty
                // WebviewEvent directly each time it is selected.
                StatisticHelper.addTabActionCount(position);
                if (position == MainTabAdapter.TAB_MINE && pagerAdapter != null && pagerAdapter.getMineFragment() != null) {
                    pagerAdapter.getMineFragment().receiveMessage(new WebviewEvent(""));
                }

                if (position == TAB_THIRD && pagerAdapter != null) {
                    pagerAdapter.animateIcon();
                }

                if (position == TAB_SECOND) {
                    StatisticHelper.addPageActionCount(StatisticKeys.ActionKeys.MARKET_OPTIONAL);
                }
            }
        });
    }

    /**
     * 初始化个人数据长连接
     */
    private void initPersonDataWs() {
        LogUtil.logDebugWithPrefix(TAG8, "initRealDataWs");
        // Built only when logged in, from onStart, changeAccountStatus or the network callback, or
        // unconditionally from exchangeWsDomain.
        personDataWsManager = WsManagerHelper.connect(this, ApiEndpoints.subPositionPath, new ConnectionErrorHandler() {

            @Override
            public void onResponse(Response response) {
                // Only the socket named by wsConnectType closes the loading dialog. A manual
                // reconnect sets it to 1 just before connecting this socket, and every open then
                // resends the subscribe message (flag 1).
                super.onResponse(response);
                LogUtil.logDebugWithPrefix(TAG8, "initPersonDataWs onOpen");
                //关闭进度条
                if (wsConnectType == 1) {
                    TabMainActivity.this.dismissLoadingDialog();
                }

                //如果因为网络或者其他的因素断开了需要重新订阅数据
                sendPersonDataWsMessage(true);
            }

            //获取ack信息
            @Override
            public void onMessage(String text) {
                super.onMessage(text);
                // Text frames on this socket are handed to WsDataHelper as command
                // acknowledgements.
                WsDataHelper.handleCommandAck(text);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // An error or failure posts a new default OrderTypeInfo as a sticky event,
                // replacing any earlier one EventBus holds for that type.
                OrderTypeInfo orderTypeInfo = new OrderTypeInfo();
                EventBus.getDefault().postSticky(orderTypeInfo);
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // Same sticky post as onError, so both close paths notify subscribers in the same
                // way.
                OrderTypeInfo orderTypeInfo = new OrderTypeInfo();
                EventBus.getDefault().postSticky(orderTypeInfo);
            }

        });
    }

    /**
     * 初始化实时数据的长连接
     */
    private void initRealDataWs() {
        LogUtil.logDebugWithPrefix(TAG8, "initRealDataWs");
        // The price socket carries K-line updates for the symbols listed in subscribedSymbols.
        realDataWsManager = WsManagerHelper.connect(this, ApiEndpoints.pricePath, new ConnectionErrorHandler() {

            @Override
            public void onResponse(Response response) {
                super.onResponse(response);
                LogUtil.logDebugWithPrefix(TAG8, "initRealDataWs onOpen");
                //关闭进度条
                if (wsConnectType == 0) {
                    TabMainActivity.this.dismissLoadingDialog();
                }

                //如果因为网络或者其他的因素断开了需要重新订阅数据
                if (ListUtils.isNotEmpty(subscribedSymbols)) {
                    // Every open, reconnects included, resends the whole list. Passing
                    // subscribedSymbols as both arguments adds nothing, since each entry is
                    // already present, so the list is unchanged and only the send happens.
                    updateSubscription(subscribedSymbols, true);
                }
            }

            @Override
            public void onMessage(String text) {
                super.onMessage(text);
                // Each text frame is handed to WsDataHelper.handleKLine.
                WsDataHelper.handleKLine(text);
            }
        });
    }

    /**
     * 操作角标
     */
    private void updateUnreadBadge() {
        // When logged out, the launcher badge is set to 0 and the tab badge is left as it is.
        if (!isLogin()) {
            me.leolin.shortcutbadger.ShortcutBadger.applyCount(this.getApplicationContext(), 0);
            return;
        }
        // Unread count cached under "unread_notice_num", defaulting to 0 when nothing is stored;
        // the same number goes to the tab and the launcher icon.
        int badge = SpUtils.get(this.getApplicationContext(), "unread_notice_num", 0);
        if (tabIndicatorAdapter != null && tabIndicatorAdapter.getAdapter() != null) {
            ((MainTabAdapter) tabIndicatorAdapter.getAdapter()).updateBadge(badge);
        }
        me.leolin.shortcutbadger.ShortcutBadger.applyCount(this.getApplicationContext(), badge);
    }

    /**
     * 如果有配置的地址就跳转过去
     */
    private void handleJumpUrl() {
        Intent activityIntent = getIntent();
        if (activityIntent != null) {
            Bundle bundle = activityIntent.getExtras();
            if (bundle != null) {
                // A URL passed from the splash screen opens in BrowserActivity; a missing or blank
                // extra skips the jump.
                String url = bundle.getString("sp_splash_jump_url", "");
                //如果有跳转地址，最先跳转
                if (StringUtils.isNotBlank(url)) {
                    Intent intent = new Intent(this, BrowserActivity.class);
                    intent.putExtra("url", url);
                    this.startActivity(intent);
                }
            }
        }
    }

    /**
     * 初始化页面
     *
     * @param savedInstanceState
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Turned on for this screen, which subscribes to NewStatusEvent, AccountChangeEvent and
        // ExchangeWsEvent below.
        eventBusEnabled = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabmain);
        // Runs before viewPager, indicatorView and pagerAdapter are assigned, so callbacks it
        // starts that touch those fields rely on arriving after the lines below.
        initData();

        viewPager = (SViewPager) findViewById(R.id.tabMainVp);
        // Swiping is turned off, so pages change only through the indicator or setCurrentItem.
        viewPager.setCanScroll(false);
        indicatorView = (FixedIndicatorView) findViewById(R.id.tabmain_indicator);
        tabIndicatorAdapter = new IndicatorViewPager(indicatorView, viewPager);
        pagerAdapter = new MainTabAdapter(getSupportFragmentManager(), this);
        tabIndicatorAdapter.setAdapter(pagerAdapter);
        // Keeps up to five pages on each side alive, so tab fragments are not torn down when
        // switching tabs.
        viewPager.setOffscreenPageLimit(5);
        statusBarSpace = (LinearLayout) findViewById(R.id.statusBarSpaceLl);

        //注册apk安装的广播
        registerApkReceiver();
        //监听页面的变化
        initPageListener();
        //如果启动页有跳转地址,进行跳转
        handleJumpUrl();

        //上报第一次安装的信息
        HttpHelper.uploadFirstInstallData();
        //打印域名地址
        LogUtil.logDebugWithPrefix(TAG8, "域名地址为->" + new Gson().toJson(ProtoBase.domains));

        FireBaseHelper.checkGooglePlay(this);

        AppUtils.getStatusBarHeightCached(this);

        //设置透明的状态栏
        this.setTransparentStatusBar();
        ScreenUtils2.adjustStatusBar(this, true);
        //上传pushID
        UmengHelper.uploadDeviceToken(getApplicationContext(), JPushInterface.getRegistrationID(BaseApplication.getContext()));

        //初始化networkCallback
        this.registerNetworkCallback();
    }

    //拦截物理返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press shows a toast and arms exitFlag for 2000 ms; a second press while
        // armed moves the task to the background instead of finishing, so onDestroy is not reached
        // from here. Example: presses at 0 ms and 1500 ms send the task back; presses at 0 ms and
        // 2500 ms each show the toast.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtil.logErrorWithPrefix(TAG8, "进入退出应用流程");
            if (exitFlag == false) {
                exitFlag = true;
                ToastUtils.showLong(TabMainActivity.this, getString(R.string.try_again_and_exit));
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    public void run() {
                        exitFlag = false;
                    }
                }, 2000);
            } else {
                moveTaskToBack(true);
            }
            return false;
        } else {
            return false;
        }

    }

    /**
     * 意图变化的时候执行的操作
     *
     * @param intent
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            LogUtil.logDebugWithPrefix(TAG8, "onNewIntent->" + intent.describeContents());
        }

        //目的是为了处理要切换到其他page的操作
        handleSelectPosition(intent);
        //处理是否要跳转到交易页面的意图
        judgeToTradePage(intent);
        // Checked after the tab and trade page switches above, so a "pushOpen" extra equal to
        // "pushOpen" overrides them and leaves the first tab selected.
        String pushOpen = intent.getStringExtra("pushOpen");
        if (pushOpen != null && pushOpen.equals("pushOpen")) {
            setCurrentItem(TAB_FIRST);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // hasPaused limits the domain connectivity test to the first pause of this instance.
        if (!hasPaused) {
            hasPaused = true;
            //只在第一次进入onPause时进行域名的连通性测试
            HttpHelper.testDomainConnectivity();
        }
    }


    /**
     * 页面回调
     *
     * @param requestCode  请求码
     * @param resultCode   结果返回码
     * @param data         回调的序列化输出接口
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logErrorWithPrefix(TAG8, "onActivityResult");
        // Any request code with RESULT_OK triggers the token upload with its flag set to true.
        if (resultCode == RESULT_OK) {
            LogUtil.logErrorWithPrefix(TAG8, "RESULT_OK");
            UmengHelper.uploadDeviceTokenIfNeeded(getApplicationContext(), true);
        }
    }

    /**
     * 授权信息回调
     *
     * @param requestCode  请求码
     * @param permissions  信息
     * @param grantResults 返回码
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.logErrorWithPrefix(TAG8, "onRequestPermissionsResult");
    }


    /**
     * 这个方法可以从后台恢复的时候被调用到
     * <p>
     * 不要在这个方法中做太多的操作
     */
    @Override
    public void onRestart() {
        // Each existing client is reconnected only if the network is up and it is not connected;
        // null clients are not created here. If the price and position sockets both reconnect,
        // wsConnectType ends at 1, so only the position socket's open closes the dialog; onStart
        // runs next and builds the position socket if it is still null.
        super.onRestart();
        LogUtil.logDebugWithPrefix(TAG8, "onRestart mWsManager mPersonDataWsManager->" + realDataWsManager + " " + personDataWsManager);
        //针对断网的情况做一些事情
        if (NetworkHelper.getInstance(getApplicationContext()).isNetworkAvailable()) {
            //如果断开了需要手动连接
            if (realDataWsManager != null && !realDataWsManager.isConnected()) {
                LogUtil.logDebugWithPrefix(TAG8, "即时数据的长连接断掉了，进行重连");
                this.wsConnectType = 0;
                realDataWsManager.connect();
            }

            //如果断开了需要手动连接
            if (personDataWsManager != null && !personDataWsManager.isConnected()) {
                LogUtil.logDebugWithPrefix(TAG8, "个人数据的长连接断掉了，进行重连");
                this.wsConnectType = 1;
                personDataWsManager.connect();
            }

            //如果断开了需要手动连接
            if (depthWsManager != null && !depthWsManager.isConnected()) {
                depthWsManager.connect();
            }
        }
        // The same upload also runs in onCreate, so it repeats on every return from the
        // background.
        HttpHelper.uploadFirstInstallData();

    }

    /**
     * 页面启动的时候的操作
     */
    @Override
    public void onStart() {
        // Runs on every start, so the badge refresh and statistics report repeat each time the
        // screen comes back; the position socket is built only while its field is null.
        super.onStart();
        //刷新角标信息
        updateUnreadBadge();
        //已登录且个人数据长连接尚未建立时建立新的长链接
        if (isLogin() && personDataWsManager == null) {
            initPersonDataWs();
        }
        //上报统计信息
        StatisticHelper.reportStatistics();
    }

    /**
     * Activity销毁的时候做的几个事情
     */
    @Override
    public void onDestroy() {
        //注销广播
        this.unregisterReceiver(apkInstallReceiver);
        //注销网络回调
        if (networkCallback != null) {
            // The callback is unregistered and cleared only when registerNetworkCallback managed
            // to create it.
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
            networkCallback = null;
        }
        // The close message (flag 0) is sent before disconnecting, and only while the socket is
        // still connected.
        if (personDataWsManager != null && personDataWsManager.isConnected()) {
            sendPersonDataWsMessage(false);
            personDataWsManager.disconnect();
        }
        // Each field is cleared even when its client was not connected, so a later onStart or
        // event builds a fresh client.
        personDataWsManager = null;

        if (realDataWsManager != null && realDataWsManager.isConnected()) {
            realDataWsManager.disconnect();
        }
        realDataWsManager = null;

        if (depthWsManager != null && depthWsManager.isConnected()) {
            depthWsManager.disconnect();
        }
        depthWsManager = null;

        // The parent's onDestroy runs last, after every socket has been torn down.
        super.onDestroy();
        LogUtil.logErrorWithPrefix(TAG8, "onDestroy");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWsStatusChanged(NewStatusEvent newStatusEvent) {
        LogUtil.logDebugWithPrefix(TAG8, "onWsStatusChanged->" + new Gson().toJson(newStatusEvent));
        // A null event is ignored.
        if (newStatusEvent == null) {
            return;
        }

        //是否触发重连深度图的数据
        if (newStatusEvent.isNeedDepthWsConnect() && (depthWsManager == null || !depthWsManager.isConnected())) {
            // A new depth client is built only when the event asks for it and the current client
            // is missing or disconnected.
            initDepthWs();
        }
    }

    /**
     * 在页面启动后监听登陆状态的变化,如果登陆了就重建长连接
     *
     * @param accountChangeEvent 信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeAccountStatus(AccountChangeEvent accountChangeEvent) {
        LogUtil.logDebugWithPrefix(TAG8, "changeAccountStatus");
        //如果没有登陆不开通长连接
        if (!isLogin()) {
            LogUtil.logDebugWithPrefix(TAG8, "未登录，不进行个人数据长连接，并取消之前已经连接中的长连接");
            if (personDataWsManager != null && personDataWsManager.isConnected()) {
                // Disconnected but not cleared, so onStart will not rebuild it; on the next login
                // the branch below builds a new client when this one is not connected.
                personDataWsManager.disconnect();
            }

            //当Tab页的tab数量发生变化之后,需要进行触发重试操作
            if (pagerAdapter != null) {
                LogUtil.logDebugWithPrefix(TAG8, "账户状态由登录变为未登录，刷新tablist数据");
                // Refreshes the market data in the tabs after logout, since the tab list changes
                // with the login state.
                pagerAdapter.refreshMarket();
            }

            //初始化设备信息
            UmengHelper.uploadDeviceTokenIfNeeded(getApplicationContext(), true);
            return;
        }
        //初始化设备信息
        UmengHelper.uploadDeviceTokenIfNeeded(getApplicationContext(), true);

        //如果已连接，发送消息给服务端
        if (personDataWsManager != null && personDataWsManager.isConnected()) {
            // Already connected: the open message (flag 1) is sent on the existing socket.
            // Otherwise a new client is built, and its open callback sends the same message.
            sendPersonDataWsMessage(true);
        } else {
            initPersonDataWs();
        }
    }


    /**
     * 接受到切换域名的操作，使用websocket的方式
     * <p>
     * 本方法被EventBus触发
     *
     * @param exchangeWsEvent exchangeWsEvent的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exchangeWsDomain(ExchangeWsEvent exchangeWsEvent) {
        // Only sockets that are missing or disconnected are rebuilt; connected ones are left as
        // they are. The position socket is rebuilt here without an isLogin check.
        LogUtil.logErrorWithPrefix(TAG8, "exchangeWsDomain 收到了切换域名的要求,进行websocket切换连接");

        //判断WS是否需要重新连接
        if (realDataWsManager == null || !realDataWsManager.isConnected()) {
            initRealDataWs();
        }

        //判断WS是否需要重新连接
        if (personDataWsManager == null || !personDataWsManager.isConnected()) {
            initPersonDataWs();
        }

        if (depthWsManager == null || !depthWsManager.isConnected()) {
            //初始化深度图的链接
            initDepthWs();
        }
    }

    /**
     * 判断是否需要跳转交易页面
     */
    private void judgeToTradePage(Intent intent) {
        if (intent == null) {
            return;
        }
        //获取分页类型
        int tradePosition = intent.getIntExtra("trade_page_position", -1);
        LogUtil.logDebugWithPrefix(TAG8, "judgeToTradePage->" + tradePosition);
        // The default of -1 means no trade page was requested; any value of 0 or more switches to
        // TAB_THIRD and becomes the child page index if that tab holds a TradeHomeFragment.
        if (tradePosition < 0) {
            return;
        }

        //当前需要进行页签切换
        setCurrentItem(TAB_THIRD);
        //如果是交易首页执行交易页面的切换
        if (pagerAdapter.getFragment(TAB_THIRD) instanceof TradeHomeFragment) {
            ((TradeHomeFragment) pagerAdapter.getFragment(TAB_THIRD)).switchToChildPage(tradePosition);
        }
    }

    /**
     * 根据页签的索引跳转
     *
     * @param intent intent
     */
    private void handleSelectPosition(Intent intent) {
        if (intent == null) {
            return;
        }
        int position = intent.getIntExtra("select_position", -1);
        //状态发生改变
        if (position != -1) {
            // The index wraps by the page count. With a count of 4, select_position 6 selects tab
            // 2, while -5 gives -1 (Java's remainder keeps the sign), which reaches setCurrentItem
            // unchanged.
            currentPosition = position % pagerAdapter.getCount();
            setCurrentItem(currentPosition);
            // A browser tab is reloaded each time it is chosen this way.
            if (pagerAdapter.getFragment(currentPosition) instanceof BrowserFragment) {
                ((BrowserFragment) pagerAdapter.getFragment(currentPosition)).reloadUrl();
            }
        }
    }

    /**
     * 发送登录成功/登出消息
     */
    private void sendPersonDataWsMessage(boolean isSend) {
        try {
            // If the cached user info or personDataWsManager is null, the exception is caught and
            // nothing is sent; a null account becomes the string "null".
            String account = "" + AppCache.getInstance().cacheDataRoot.userInfoDao.getAccount();
            // isSend true gives "1" and false gives "0"; the open callback and login use 1,
            // onDestroy uses 0.
            String isOpenSendData = (isSend ? 1 : 0) + "";
            ChiCangParamEntity chiCangParamEntity = new ChiCangParamEntity(account, isOpenSendData);
            String message = new Gson().toJson(chiCangParamEntity);
            personDataWsManager.send(message);
            LogUtil.logDebugWithPrefix(TAG8, "sendPersonDataWsMessage->" + message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过索引进行切换页签
     *
     * @param index 索引
     */
    public void setCurrentItem(int index) {
        LogUtil.logDebugWithPrefix(TAG8, "setCurrentItem->" + index);
        // Any exception, such as a NullPointerException when called before onCreate sets
        // tabIndicatorAdapter, is caught and printed. Switching happens without animation.
        try {
            //不需要动画
            tabIndicatorAdapter.setCurrentItem(index, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听网络恢复,首次回调跳过,之后检查并重连长连接
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void registerNetworkCallback() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // A request with no added requirements; the callback stays registered until onDestroy
            // unregisters it.
            NetworkRequest request = new NetworkRequest.Builder()
                    .build();

            connectivityManager.requestNetwork(request,
                    networkCallback = new ConnectivityManager.NetworkCallback() {
                        @Override
                        public void onAvailable(android.net.Network network) {
                            super.onAvailable(network);
                            // canReconnect starts true, so the first onAvailable only clears it
                            // and returns; every later one runs the reconnect below.
                            if (canReconnect) {
                                canReconnect = false;
                                return;
                            }
                            // Network callbacks run off the main thread, so the reconnect work
                            // moves to the UI thread, where the socket fields are also read and
                            // written.
                            TabMainActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Repeats onRestart's reconnect steps, then onStart's badge
                                    // refresh, position socket creation and statistics report.
                                    LogUtil.logDebugWithPrefix(TAG8, "onRestart mWsManager mPersonDataWsManager->" + realDataWsManager + " " + personDataWsManager);
                                    //针对断网的情况做一些事情
                                    if (NetworkHelper.getInstance(getApplicationContext()).isNetworkAvailable()) {
                                        //如果断开了需要手动连接
                                        if (realDataWsManager != null && !realDataWsManager.isConnected()) {
                                            LogUtil.logDebugWithPrefix(TAG8, "即时数据的长连接断掉了，进行重连");
                                            wsConnectType = 0;
                                            realDataWsManager.connect();
                                        }

                                        //如果断开了需要手动连接
                                        if (personDataWsManager != null && !personDataWsManager.isConnected()) {
                                            LogUtil.logDebugWithPrefix(TAG8, "个人数据的长连接断掉了，进行重连");
                                            wsConnectType = 1;
                                            personDataWsManager.connect();
                                        }

                                        //如果断开了需要手动连接
                                        if (depthWsManager != null && !depthWsManager.isConnected()) {
                                            depthWsManager.connect();
                                        }
                                    }
                                    //刷新角标信息
                                    updateUnreadBadge();
                                    //已登录且个人数据长连接尚未建立时建立新的长链接
                                    if (isLogin() && personDataWsManager == null) {
                                        initPersonDataWs();
                                    }

                                    StatisticHelper.reportStatistics();
                                }
                            });
                        }

                        @Override
                        public void onLost(android.net.Network network) {
                            super.onLost(network);
                        }
                    });
        }
    }

    //用户订阅公共数据频道,订阅的币种以逗号分隔发送
    public void updateSubscription(List<String> symbols, boolean isSubscription) {
        try {
            // Returns without changing the list when the price client has not been created yet.
            if (realDataWsManager == null || symbols == null || subscribedSymbols == null) {
                return;
            }

            for (int index = 0; index < symbols.size(); index++) {
                //需要订阅事件
                if (isSubscription) {
                    // Duplicates are skipped, so each symbol appears at most once and remove below
                    // clears it entirely.
                    if (!subscribedSymbols.contains(symbols.get(index))) {
                        subscribedSymbols.add(symbols.get(index));
                    }
                } else {
                    //如果有需要移除的对象,移除
                    if (subscribedSymbols.contains(symbols.get(index))) {
                        subscribedSymbols.remove(symbols.get(index));
                    }
                }
            }

            // When disconnected, the list is still updated and connect() is called; the open
            // callback then sends the full list. Example: with [A, B] subscribed, calling with [C]
            // and true while connected sends "A,B,C".
            if (realDataWsManager.isConnected()) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int subIndex = 0; subIndex < subscribedSymbols.size(); subIndex++) {
                    // A comma follows every entry but the last, so removing every symbol sends an
                    // empty string.
                    stringBuilder.append(subscribedSymbols.get(subIndex) + (subIndex == subscribedSymbols.size() - 1 ? "" : ","));
                }
                LogUtil.logDebugWithPrefix(TAG8, "开始订阅实时数据->" + stringBuilder.toString());
                realDataWsManager.send(stringBuilder.toString());
            } else {
                realDataWsManager.connect();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查程序更新的数据
     *
     * @param appInfoEntity 服务端返回的版本信息
     */
    private void checkAppUpdate(AppInfoEntity appInfoEntity) {
        //下载跳转链接
        if (StringUtils.isBlank(appInfoEntity.downloadUrl)) {
            // A blank download URL skips the check entirely, whatever the update flags say.
            return;
        }

        //如果是不需要后台更新,也不需要后台更新button,用户就不会启动更新窗口
        if ("100".equals(appInfoEntity.needForceUpdate) && "100".equals(appInfoEntity.needUpdate)) {
            // Both flags equal to "100" means no dialog. Any other pair shows one, forced only
            // when needForceUpdate is "111". Example: needForceUpdate "100" with needUpdate "110"
            // shows an optional dialog.
            LogUtil.logDebugWithPrefix(TAG8, "不需要更新App");
            return;
        }

        // Any needForceUpdate other than "111", null included, gives a non-forced dialog.
        boolean needForceUpdate = "111".equals(appInfoEntity.needForceUpdate);
        //弹出更新提示框
        new DialogHelper().showUpdateDialog(TabMainActivity.this.getActivity(), needForceUpdate, appInfoEntity.updateTitle, appInfoEntity.downloadUrl, new ResultCallback() {
        });
    }
}
