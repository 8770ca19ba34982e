/*
 * Abstract activity base that locks the screen to portrait, tints the status bar, reports the app
 * start to the push agent and then runs a fixed chain of empty hooks that subclasses override to
 * build their screen. It also offers shared helpers for the title bar, back and cancel buttons, a
 * single reusable loading dialog, the soft keyboard, login checks and status bar layout. The
 * loading dialog and its view are kept in fields, built on the first show call, reused by later
 * calls and dropped in onDestroy. EventBus registration and unregistration both follow
 * eventBusEnabled, so a subclass must set that flag before onCreate reaches registerEventBus.
 */
package com.alpha.exmt.Base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alpha.exmt.R;
import com.alpha.exmt.TabMainActivity;
import com.alpha.exmt.activity.BrowserActivity;
import com.alpha.exmt.dao.AppCache;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import app.common.generic.ResultCallback;
import app.constants2.H5Urls;
import app.locale.LanguageUtil;
import app.net.ws.WebSocketClient;
import app.util.AppUtils;
import app.util.DialogUtil;
import app.util.LogUtil;
import app.util.StringUtils;
import app.ui.statusbar.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义Fragment 基础类
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {

    /**
     * log tag
     */
    public static final String TAG = "BaseFragmentActivity";


    /**
     * 软键盘管理实例变量
     */
    public InputMethodManager inputMethodManager;
    /**
     * 加载窗口
     */
    public Dialog loadingDialog = null;
    /**
     * 加载视图
     */
    public View loadingView = null;
    /**
     * 在 onDestroy 中释放
     */
    public WebSocketClient helper;

    /**
     * 标题
     */
    public TextView titleView;

    /**
     * 后退按钮
     */
    public ImageView backView;


    /**
     * 由子类实现
     */
    public abstract void initLayout(int layoutId);

    /**
     * 是否启用EventBus
     */
    public boolean eventBusEnabled = false;


    @Override
    public void attachBaseContext(Context newBase) {
        LogUtil.logErrorWithPrefix(TAG, "attachBaseContext");
        // The saved language is applied to the base context before it is attached, so every
        // resource this activity resolves uses the chosen locale.
        super.attachBaseContext(LanguageUtil.applySavedLanguage(newBase));
    }

    public void setTitle(String title) {
        // A blank title leaves the current text in place, and a layout with no tv_title view is
        // skipped without error.
        if (StringUtils.isNotBlank(title)) {
            TextView titleTv = (TextView) findViewById(R.id.tv_title);
            if (null != titleTv) {
                titleTv.setText(title);
            }
        }
    }

    /**
     * 加载视图
     *
     * @return 加载视图
     */
    public static View getLoadingView(BaseFragmentActivity instance) {
        // Static read of the instance's field; showLoadingDialog uses it to hand the freshly
        // stored view to the dialog.
        return instance.loadingView;
    }

    /**
     * 切换软键盘
     */
    public void toggleSoftInput() {
        // inputMethodManager is only assigned in onCreate, so this must not be called before
        // onCreate has run.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 获取Activity上下文
     *
     * @return Activity上下文
     */
    public Activity getActivity() {
        return this;
    }

    public Activity getActivityContext() {
        return this;
    }

    public void setStatusBarSpace(boolean useFullScreen) {
        // If the layout has no status bar spacer, one is inflated and put first in the content
        // root, but only when that root is a LinearLayout; any other root type is logged and the
        // method stops without changing the layout.
        LinearLayout frameLayout = (LinearLayout) findViewById(R.id.statusBarSpaceLl);
        if (null == frameLayout) {
            ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
            if (null != contentView && 0 < contentView.getChildCount()) {
                View rootView = contentView.getChildAt(0);
                if (rootView instanceof LinearLayout) {
                    LayoutInflater inflater = LayoutInflater.from(this);
                    frameLayout = (LinearLayout) inflater.inflate(R.layout.layout_status_bar_space, null);
                    ((LinearLayout) rootView).addView(frameLayout, 0);
                } else {
                    LogUtil.logDebugWithPrefix(TAG, "rootView的类型是->" + rootView.getClass().getCanonicalName());
                    return;
                }
            } else {
                return;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The spacer is looked up again by id so that a spacer inflated just above is also
            // found, and its height is then set to the measured status bar height.
            frameLayout = (LinearLayout) findViewById(R.id.statusBarSpaceLl);
            frameLayout.setVisibility(View.GONE);
            int statusBarHeight = AppUtils.getStatusBarHeight(this);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) (frameLayout.getLayoutParams());
            layoutParams.height = statusBarHeight;
            frameLayout.setLayoutParams(layoutParams);
        }
        frameLayout.setVisibility(View.VISIBLE);
        frameLayout.setBackgroundResource(R.color.CL_APP_MAIN);
        if (useFullScreen) {
            // Full screen uses the sticky immersive flags, which hide both the status and
            // navigation bars until the user swipes from an edge.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * 设置分割线可见性
     *
     * @param lineVisible 分割线可见布尔值, 值为true表示可见, 反之为不可见
     */
    public void setLineViewVisible(boolean lineVisible) {
        // Layouts without a lineView are skipped, so this is safe to call from any screen.
        if (findViewById(R.id.lineView) == null) {
            return;
        }
        if (lineVisible) {
            findViewById(R.id.lineView).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.lineView).setVisibility(View.GONE);
        }
    }

    public void setBackButtonVisible(boolean visible) {
        if (visible) {
            findViewById(com.apzx.epzx.R.id.iv_back).setVisibility(View.VISIBLE);
            findViewById(com.apzx.epzx.R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //任务栈的根部
                    if (isTaskRoot()) {
                        startActivity(new Intent(getActivity(), TabMainActivity.class));
                    }
                    finish();
                }
            });
        } else {
            findViewById(com.apzx.epzx.R.id.iv_back).setVisibility(View.GONE);
        }
    }

    /**
     * 设置返回按钮监听
     *
     * @param rightBackVisible
     * @param backButtonListener
     */
    public void setBackButtonListener(boolean rightBackVisible, final ResultCallback backButtonListener) {
        if (rightBackVisible) {
            findViewById(com.apzx.epzx.R.id.iv_back).setVisibility(View.VISIBLE);
            findViewById(com.apzx.epzx.R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The activity does not finish here; closing or any other back behaviour is
                    // left entirely to the callback's onClose.
                    backButtonListener.onClose();
                }
            });
        } else {
            findViewById(com.apzx.epzx.R.id.iv_back).setVisibility(View.GONE);
        }
    }

    /**
     * 设置Cancel按钮可见
     */
    public void setCancelVisible(boolean visible) {
        LogUtil.logErrorWithPrefix(TAG, "setRightTextCancelVisible " + visible);
        if (visible) {
            findViewById(R.id.tv_cancel).setVisibility(View.VISIBLE);

        } else {
            findViewById(R.id.tv_cancel).setVisibility(View.GONE);

        }
    }

    /**
     * Cancel按钮监听
     *
     * @param cancelListener
     */
    public void setCancelListener(final ResultCallback cancelListener) {
        // Setting a listener also forces the cancel button visible, so a separate
        // setCancelVisible(true) call is not needed.
        findViewById(R.id.tv_cancel).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelListener.onClose();
            }
        });
    }

    /**
     * 显示加载窗口
     *
     * @param transparent 是否使用loading_dialog样式
     */
    public void showLoadingDialog(final boolean transparent) {
        // The work is posted to the UI thread, so this may be called from a background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is built once. The transparent flag only matters on that first call:
                // a later call with a different flag reuses the dialog with its original style.
                if (loadingDialog == null) {
                    if (transparent) {
                        loadingDialog = new Dialog(getActivity(), R.style.loading_dialog);
                    } else {
                        loadingDialog = new Dialog(getActivity());
                    }
                    // setLoadingView stores the inflated view in loadingView and returns it, so
                    // the field and the dialog content are the same view.
                    loadingView = setLoadingView(BaseFragmentActivity.this, (LayoutInflater.from(getActivity()).inflate(R.layout.dialog_loading, null)));
                    loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    loadingDialog.setContentView(getLoadingView(BaseFragmentActivity.this));
                    loadingDialog.setCanceledOnTouchOutside(false);
                }
                // A dialog that is already showing is left alone, so repeated calls never stack a
                // second show.
                if (loadingDialog.isShowing()) {
                    return;
                }
                loadingDialog.show();
            }
        });

    }

    /**
     * 显示加载窗口
     *
     * @param title       内容文字
     * @param transparent 是否使用loading_dialog样式
     */
    public void showLoadingDialogWithMessage(String title, boolean transparent) {
        // Unlike showLoadingDialog, this runs on the calling thread with nothing posted to the UI
        // thread. It shares the same dialog, so a dialog first built by showLoadingDialog keeps
        // that call's style.
        if (loadingDialog == null) {
            if (transparent) {
                loadingDialog = new Dialog(this, R.style.loading_dialog);
            } else {
                loadingDialog = new Dialog(this);
            }
            loadingView = (LayoutInflater.from(this).inflate(R.layout.dialog_loading, null));
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(loadingView);
            loadingDialog.setCanceledOnTouchOutside(false);
        }

        // 已显示则返回
        if (loadingDialog.isShowing()) {
            return;
        }

        // 设置内容文字
        if (loadingView != null) {
            TextView contentTv = (TextView) loadingView.findViewById(R.id.contentTv);
            contentTv.setText(title);
        }
        loadingDialog.show();
    }



    /**
     * 关闭加载窗口
     */
    public void dismissLoadingDialog() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The null check sits inside the runnable because the field can change between
                    // posting and running; for example, onDestroy sets it to null.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftInput() {
        // The keyboard is hidden only when some view has focus and is attached to a window,
        // because a window token is needed to hide it.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onBackPressed() {
        //任务栈的根部
        if (isTaskRoot()) {
            startActivity(new Intent(getActivity(), TabMainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The class-typed getSystemService overload exists from API 23, and older versions use the
        // string service name with a cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            inputMethodManager = getSystemService(InputMethodManager.class);
        } else {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        StatusBarUtil.setColor(this, getResources().getColor(R.color.CL_APP_MAIN));
        PushAgent.getInstance(this).onAppStart();
        //初始化
        initExtras();
        initView();
        initViews();
        onInitView();
        onInitTabs();
        initListener();
        reportAppStart();
        registerEventBus();
    }


    @Override
    public void onDestroy() {
        // The dialog references are dropped without calling dismiss; any open dialog is released
        // only by losing these references.
        loadingDialog = null;
        loadingView = null;
        super.onDestroy();
        // The socket helper is disconnected and cleared here, so a subclass that opens one in
        // helper has it closed when the activity is destroyed.
        if (helper != null) {
            helper.disconnect();
            helper = null;
        }
        // Unregistering uses the same flag as registerEventBus, so the flag must not change
        // between creation and destruction.
        if (eventBusEnabled) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // MobclickAgent pause and resume calls are paired with the lifecycle so the analytics SDK
        // can measure time spent on this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called on every start; the dialog itself shows only once while the app runs.
        DialogUtil.showPlainDialog(getActivity());
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the start of a touch that no view consumed closes the keyboard, and the event is
        // still passed to the default handler.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }




    /**
     * 供子类重写
     */
    public void initExtras() {
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void onInitView() {
    }

    public void onInitTabs() {
    }

    public void initListener() {
    }

    /**
     * 供子类重写
     */
    public void reportAppStart() {

    }

    public void registerEventBus() {
        // Registration happens only when eventBusEnabled is already true at this point in
        // onCreate, for example when a subclass sets it in a field initializer.
        if (eventBusEnabled) {
            EventBus.getDefault().register(this);
        }
    }


    public boolean isLogin() {
        // A user counts as logged in only when every link from the cache to the token is non-null
        // and the token is not blank.
        return AppCache.getInstance() != null && AppCache.getInstance().cacheDataRoot != null
                && AppCache.getInstance().cacheDataRoot.userInfoDao != null
                && StringUtils.isNotBlank(AppCache.getInstance().cacheDataRoot.userInfoDao.token);
    }


    /**
     * 确保登录
     */
    public boolean ensureLogin() {
        if (isLogin()) {
            return true;
        }
        // When not logged in, the login web page opens in BrowserActivity through its "url" extra,
        // and false is returned so the caller can stop its action.
        startActivity(new Intent(getActivity(), BrowserActivity.class)
                .putExtra("url", H5Urls.loginUrl)
        );

        return false;
    }


    /**
     * 设置透明状态栏
     */
    public void setTransparentStatusBar() {
        final Window window = getWindow();
        // The translucent flag is the fallback for versions before Lollipop. From Lollipop on it
        // is swapped for a transparent status bar that the window draws itself, with content laid
        // out underneath.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * Static setter that stores the view on the given activity and returns the same view so the
     * call can be chained.
     */
    public static View setLoadingView(BaseFragmentActivity base, View loadingView) {
        base.loadingView = loadingView;
        return loadingView;
    }

}
