/*
 * Runs the splash screen and decides where the app goes next. initData inflates the layout,
 * finishes at once unless this activity is the root of its task, then starts UrlFetcher through
 * reportAppStart; only a successful fetch leads to routeToNextScreen, and a full failure retries
 * through LaunchHandler after 3 seconds. Routing refreshes the API address lists in the
 * background, then picks a mall deep link, the guide for a new version, a one second delay when
 * offline or with no ad, or an ad image with a two second countdown. The delay and the countdown
 * both end in goToTabMain, and onDestroy cancels pending timers and messages.
 */
package com.alpha.exmt.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.alpha.exmt.Base.BaseActivity;
import com.alpha.exmt.Base.BaseApplication;
import com.alpha.exmt.R;
import com.alpha.exmt.TabMainActivity;
import com.alpha.exmt.dao.common.ApiEntity;
import com.alpha.exmt.dao.common.ApiListDao;
import com.alpha.exmt.proto.ProtoBase;

import app.net.UrlFetcher;
import api.request.CommonProto;
import app.net.http.ProtocolType;
import app.util.AppUtils;
import app.util.LogUtil;
import app.util.NetworkHelper;
import app.util.SpUtils;
import app.util.StringUtils;
import app.db.helper.LitePalDbHelper;
import app.locale.SupportLanguageUtil;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {

    public static final String TAG = "WelcomeActivity";
    public LottieAnimationView lottieView;
    public FrameLayout skipFrame;
    public LinearLayout skipLayout;
    public TextView secondsTextView;
    public ImageView backgroundImageView;
    public CountDownTimer countDownTimer;
    public final int tickIntervalMs = 1000; // 秒倒计时
    public final int countdownMs = 2000; // 总共时长 1000 相当于1s
    public UrlFetcher splashAdHelper;
    public boolean navigated = false;

    private void initContentAndStatusBar() {
        setContentView(R.layout.activity_welcome);
        try {
            setStatusBarStyle();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initViews() {
        skipFrame = findViewById(R.id.skipFl);
        skipLayout = findViewById(R.id.skipLl);
        secondsTextView = findViewById(R.id.secondTv);

        backgroundImageView = findViewById(R.id.bgIv);
    }

    @Override
    public void initData() {

        super.initData();

        initContentAndStatusBar();

        // When another activity sits below this one in its task, the splash closes without
        // routing, and launchHandler is never created.
        if (!isTaskRoot()) { // 检查当前Activity是否是task中的root Activity
            LogUtil.logDebugWithPrefix(TAG, "不是根activity，直接finish");
            finish(); // 是的话直接跳出，不启动程序！！！
            return;
        } else {
            LogUtil.logDebugWithPrefix(TAG, "是根activity，走启动流程");
        }

        initViews();

        // Bound to the current thread's looper, so retries run on the thread that ran initData.
        launchHandler = new LaunchHandler(Looper.myLooper(), this);
        reportAppStart();
    }

    /**
     * Clears pending delayed launches, the countdown and any retry so none of them navigates or
     * refetches after the splash is gone. launchHandler stays null when initData returned early,
     * hence its check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: onDestroy" );
        delayHandler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (null != launchHandler) {
            launchHandler.removeCallbacksAndMessages(null);
        }

    }

    public LaunchHandler launchHandler;

    private void goToTabMain() {
        startActivity(new Intent(WelcomeActivity.this, TabMainActivity.class));
        finish();
    }

    // 秒倒计时
    private void startCountdown() {
        // Each tick shows the remaining whole seconds plus one: with about 1998 ms left it shows 2
        // s, then with about 998 ms it shows 1 s; onFinish opens the main screen.
        countDownTimer = new CountDownTimer(countdownMs, tickIntervalMs) {
            @Override
            public void onTick(long millisUntilFinished) {
                secondsTextView.setText((millisUntilFinished / 1000 + 1) + " s");
            }

            @Override
            public void onFinish() {
                goToTabMain();
            }
        }.start();
    }

    /**
     * Created with the no-argument Handler constructor, so it uses the looper of the thread
     * creating the activity; any message, whatever its what, opens the main screen.
     */
    public Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            goToTabMain();
        }
    };

    /**
     * Waits one second and then opens the main screen; used when offline or when no splash ad URL
     * is stored.
     */
    private void scheduleDelayedLaunch() {

        LogUtil.logErrorWithPrefix(TAG, "language——>" + SupportLanguageUtil.getSavedLanguage(getApplicationContext()));

        delayHandler.sendEmptyMessageDelayed(0, 1000);

    }

    /**
     * On success, entries with a null or empty domainUrl are skipped and the rest are split by
     * whether domainUrl starts with the lower-cased http or ws protocol name; both lists go to
     * LitePalDbHelper.replaceAllApiEntities even when empty. On failure nothing is written.
     */
    private void fetchApiList() {

        LogUtil.logDebugWithPrefix(TAG, "fetchApiList");

        CommonProto accountProto = new CommonProto();
        CommonProto.ApiListParams params = new CommonProto.ApiListParams();
        accountProto.fetchApiList(params, new ProtoBase.ResultCallback<ApiListDao>() {
            @Override
            public void onSuccess(ApiListDao result) {

                LogUtil.logDebugWithPrefix(TAG, "fetchApiList onSuccess");

                if (null != result) {
                    if (null != result.result && null != result.result.list) {
                        List<ApiEntity> httpList = new ArrayList<>();
                        List<ApiEntity> wsList = new ArrayList<>();
                        for (int i = 0; i < result.result.list.size(); i++) {
                            ApiEntity apiEntity = result.result.list.get(i);

                            if (null != apiEntity && !TextUtils.isEmpty(apiEntity.domainUrl)) {
                                if (apiEntity.domainUrl.startsWith(ProtocolType.http.toString().toLowerCase())) {
                                    // 当前就是http的
                                    httpList.add(apiEntity);
                                } else if (apiEntity.domainUrl.startsWith(ProtocolType.ws.toString().toLowerCase())) {
                                    // websocket
                                    wsList.add(apiEntity);
                                }
                            }
                        }

                        LitePalDbHelper.replaceAllApiEntities(httpList, ProtocolType.http.toString());
                        LitePalDbHelper.replaceAllApiEntities(wsList, ProtocolType.ws.toString());
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage, ApiListDao failureCode) {

            }
        });
    }

    /**
     * Called only from a successful UrlFetcher run. The API list request starts first but is not
     * awaited. A deep link whose mall_tag is from_mall ends the splash, opening the main screen
     * only when logged in; other links fall through to the normal checks.
     */
    private void routeToNextScreen() {
        // 先请求接口获取地址 ... ...
        fetchApiList();

        Uri data = getIntent().getData();
        if (data != null) {
            //通过 queryParameter 获取到 key="请求key" 这里获取到的就是请求key的 value
            String mallTag = data.getQueryParameter("mall_tag");
            LogUtil.logErrorWithPrefix(TAG, "mallTag->" + mallTag);
            if (StringUtils.isNotBlank(mallTag) && mallTag.equals("from_mall")) {
                // 代表是从mall跳转过来的
                if (isLoggedIn()) {
                    startActivity(new Intent(getActivity(), TabMainActivity.class));
                }
                finish();
                return;
            }
        }

        // 判断是否是最新版本
        if (AppUtils.isNewVersion(getApplicationContext())) {
            // For a new version the guide replaces the main screen, and no ad or delay runs.
            LogUtil.logDebugWithPrefix(TAG, "需要跳转至引导页");
            startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
            finish();
            return;
        }

        // Offline, the ad is skipped and only the one second delay runs.
        if (!NetworkHelper.getInstance(BaseApplication.getContext()).isNetworkAvailable()) {
            scheduleDelayedLaunch();
        } else {
            String openScreenPicUrl = SpUtils.getString(getApplicationContext(), "sp_splash_pic_url", "");
            if (StringUtils.isNotBlank(openScreenPicUrl)) {
                LogUtil.logErrorWithPrefix(TAG, "广告图片的地址——>" + openScreenPicUrl);
                skipFrame.setVisibility(View.VISIBLE);
                Glide.with(WelcomeActivity.this).load(openScreenPicUrl).centerCrop().into(backgroundImageView);
                startCountdown();

                // Tapping the ad works only when a jump URL is stored; it passes that URL to
                // TabMainActivity and cancels the timer so onFinish cannot open the main screen a
                // second time.
                backgroundImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String openScreenClickUrl = SpUtils.getString(getApplicationContext(), "sp_splash_jump_url", "");
                        if (StringUtils.isNotBlank(openScreenClickUrl)) {
                            startActivity(new Intent(WelcomeActivity.this, TabMainActivity.class).putExtra("sp_splash_jump_url", openScreenClickUrl));
                            // 取消计时操作
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                countDownTimer = null;
                            }
                            finish();
                        }
                    }
                });

                // Skip runs onFinish directly, which opens the main screen, then cancels the
                // timer; a second tap sees a null timer and does nothing.
                skipFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (countDownTimer != null) {
                            countDownTimer.onFinish(); // 此方法会执行到 onFinish 中相应的操作
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                    }
                });
            } else {
                scheduleDelayedLaunch();
            }
        }
    }

    /**
     * Back closes the splash without routing; pending messages and the timer are then cleared in
     * onDestroy.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtil.logDebugWithPrefix(TAG, "onWindowFocusChanged" + "->" + hasFocus);
        //窗口获得焦点或者失去焦点
        if (hasFocus) {
            setStatusBarStyle();
        }
    }

    /**
     * Routing starts only when UrlFetcher succeeds. If every attempt fails, the whole fetch
     * repeats after 3 seconds until one succeeds. Once the splash is closed, neither happens.
     */
    public void reportAppStart() {
        // The fetcher is built once and reused by each retry from LaunchHandler.
        if (null == splashAdHelper) {
            splashAdHelper = new UrlFetcher(new UrlFetcher.FetchCallback() {
                @Override
                public void onUrlsLoaded() {
                    if (!isFinishing()) routeToNextScreen();
                }

                @Override
                public void onAllFailed() {
                    if (!isFinishing()) launchHandler.sendEmptyMessageDelayed(0, 3000);
                }
            });
        }
        splashAdHelper.start();
    }

    /**
     * Holds the activity weakly so a pending 3 second retry does not keep a closed splash in
     * memory; any message restarts the fetch.
     */
    public static class LaunchHandler extends Handler {

        public WeakReference<WelcomeActivity> activityWeakReference;

        public LaunchHandler(@NonNull Looper looper, WelcomeActivity activity) {
            super(looper);
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            activityWeakReference.get().reportAppStart();
        }
    }

}
