/*
 * Base activity that the app's screens extend. It sets up each screen's window, language,
 * analytics and push hooks, and offers helpers for title bars, toolbars, keyboards, login checks
 * and a shared loading dialog. onCreate calls the overridable hooks in a fixed order:
 * registerViews, initActivity, initData, then the status bar colour, initTitle, EventBus
 * registration, initView and initListener. Anything a later step depends on, such as
 * eventBusEnabled, must be set in an earlier hook. The title and toolbar helpers write to shared
 * view fields (rightTextView, toolbar, toolbarTitle), so some helpers act on the view that an
 * earlier call stored. The three show-loading methods create one dialog lazily and reuse it until
 * onDestroy clears it.
 */
package com.alpha.exmt.Base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.alpha.exmt.R;
import com.alpha.exmt.TabMainActivity;
import com.alpha.exmt.activity.BrowserActivity;
import com.alpha.exmt.dao.AppCache;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotifyClickActivity;

import app.net.http.HttpHelper;
import app.push.umeng.UmengHelper;
import app.util.DialogUtil;
import app.util.LogUtil;
import app.util.StringUtils;
import app.common.generic.ResultCallback;
import app.constants2.H5Urls;
import app.locale.LanguageUtil;
import app.ui.statusbar.StatusBarUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends UmengNotifyClickActivity {
    /**
     * Used as the log prefix by setCancelTextAction and setNavigationBarVisible.
     */
    public static final String TAG = "BaseActivity";

    public static final int MODE_NONE = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;

    /**
     * Assigned in onCreate; hideKeyboard, toggleKeyboard and the touch handler dereference it, so
     * they must not run before onCreate.
     */
    public InputMethodManager inputMethodManager;
    /**
     * Built lazily by whichever show-loading method runs first and then shared by all of them. The
     * style chosen on creation (transparent or plain) sticks for every later call until onDestroy
     * nulls it.
     */
    public Dialog loadingDialog = null;
    public View loadingView = null;
    public Context context = this;

    public final int defaultDelay = 200;
    /**
     * Same values as ViewGroup.LayoutParams.MATCH_PARENT (-1) and WRAP_CONTENT (-2).
     */
    public final int matchParent = -1;
    public final int wrapContent = -2;
    public ImageView backButton;
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public HashMap<String, Object> extras = new HashMap<>();

    public TextView cancelView;
    /**
     * Reassigned by the right and cancel button helpers to the view they looked up
     * (R.id.tv_cancel, R.id.rightTv or a caller-given id), so it holds whichever of those was
     * touched last.
     */
    public TextView rightTextView;

    public ImageView rightImageView;
    /**
     * title part
     */
    public View titleSectionView;
    public RelativeLayout titleSectionLayout;

    /**
     * Read by onBackPressed; when true, pressing back also starts TabMainActivity.
     */
    public boolean returnToMain = false;

    public boolean eventBusEnabled = false;

    /**
     * alive turns false only at the end of onDestroy; started is true between onStart and onStop.
     */
    public boolean  alive  = true;
    public boolean started = false;

    @Override
    public void attachBaseContext(Context newBase) {
        // The context returned here, not newBase, becomes the base context, so every resource
        // lookup in this activity goes through the saved language setting.
        Context newP = LanguageUtil.applySavedLanguage(newBase);
        super.attachBaseContext(newP);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window win = this.getWindow();
        win.setBackgroundDrawableResource(R.color.APP_BACKGROUND);

        //竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // getSystemService(Class) exists only from API 23, so older devices look the service up by
        // its string name.
        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.M ) {
            inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        }else {
            inputMethodManager = this.getSystemService(InputMethodManager.class);
        }


        // The hooks run once each in this order. The status bar colour is set after initData, so a
        // subclass that changes the status bar in initTitle or initView wins over it.
        this.registerViews();
        this.initActivity();
        this.initData();

        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.CL_APP_MAIN));

        this.initTitle();

        // Registration comes after initTitle and before initView, so events delivered during
        // initView and initListener already reach this instance.
        registerEventBus();

        this.initView();

        this.initListener();

        // Reports an app start to the push SDK from every activity's onCreate, not only the first
        // one.
        reportAppStart();

    }

    public void registerEventBus() {
        if ( eventBusEnabled ) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroy() {
 
        // Drops the references without dismissing; a later show-loading call would build a new
        // dialog.
        loadingView = null;
        loadingDialog = null;


        super.onDestroy();
        // Unregisters only under the same flag that guarded registration in registerEventBus.
        if ( eventBusEnabled ) {
            EventBus.getDefault().unregister(this);
        }
        alive = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every subclass reports the fixed page name "SplashScreen". onPageEnd here pairs with the
        // onPageStart call in onResume.
        MobclickAgent.onPageEnd("SplashScreen");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SplashScreen");
        MobclickAgent.onResume(this);
    }

    /**
     * Returns this object, so it is never null; the null checks on it further down always pass.
     */
    public Activity getActivity(){
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
        // Runs on every onStart, including each return from another screen, not only on first
        // creation.
        DialogUtil.showPlainDialog(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;
    }

    @Override
    public void onMessage(Intent intent) {
        // An exception from the push SDK's handler is printed and swallowed, so marking the
        // notices read below still happens.
        try {
            super.onMessage(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Both mark-read calls run on every message, each with whatever value UmengHelper
        // extracted for its key ("noticeInfoId" or "msgId"), whether or not that key was present.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String noticeInfoId = UmengHelper.getExtraValueFromIntent(intent, "noticeInfoId");
                HttpHelper.markSystemNoticeRead(getApplicationContext(), noticeInfoId);
                String personNocId = UmengHelper.getExtraValueFromIntent(intent, "msgId");
                HttpHelper.markPersonNoticeRead(personNocId);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches no child view consumed, so tapping empty
        // space hides the keyboard before default handling.
        hideKeyboardOnTouch(event);
        return super.onTouchEvent(event);
    }

    /**
     * Empty hooks for subclasses, each called once from onCreate in the order shown there;
     * initExtras is not called from this class.
     */
    public void registerViews() {
    }

    public void initActivity() {
    }

    public void initData() {
    }

    public void initView() {
    }

    public void initListener() {
    }

    /**
     * 标题
     */
    public void initTitle() {
    }

    public void initExtras() {
    }

    public boolean isStarted(){
        return started;
    }


    public boolean isLoggedIn() {
        // Logged in means the cache chain AppCache → cacheDataRoot → userInfoDao exists and holds
        // a non-blank token; any null link counts as logged out.
        if ( AppCache.getInstance() != null && AppCache.getInstance().cacheDataRoot != null && AppCache.getInstance().cacheDataRoot.userInfoDao != null && StringUtils.isNotBlank(AppCache.getInstance().cacheDataRoot.userInfoDao.token) ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false and opens BrowserActivity with the "url" extra set to H5Urls.loginJLUrl. The
     * launch is skipped while finishing, but false is still returned, so callers should abandon
     * their action.
     */
    public boolean checkLoginOrRedirect() {
        if ( isLoggedIn() ) {
            return true;
        } else {
            if ( this.getActivity() != null && !this.getActivity().isFinishing() ) {
                startActivity(new Intent(this.getActivity(), BrowserActivity.class).putExtra("url", H5Urls.loginJLUrl));
            }
            return false;
        }
    }

    public void finishActivity() {
        this.finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes only when all of these hold: the request code is REQUEST_VALIDATE (123456), the
        // result is RESULT_OK with data, and the extra "validate_fail_and_exit" is true. Every
        // other result is ignored.
        if ( requestCode == REQUEST_VALIDATE ) {
            if ( resultCode == RESULT_OK && data != null ) {
                if ( data.getBooleanExtra("validate_fail_and_exit", false) ) {
                    this.finish();
                }
            }
        }

    }

    /**
     * REQUEST CODE
     */
    public static final int REQUEST_VALIDATE = 123456;



    /**
     * At the task root, back opens TabMainActivity instead of calling super, so the app does not
     * drop to the launcher. In that branch this screen is finished too.
     */
    @Override
    public void onBackPressed() {
        // This start runs in addition to the branches below, which still execute afterwards.
        if ( returnToMain ) {
            startActivity(new Intent(this.getActivity(), TabMainActivity.class));
        }
        if ( isTaskRoot() ) {
            startActivity(new Intent(this.getActivity(), TabMainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    // 标题栏不可见时使用透明状态栏
    public void applyTranslucentStatusBar() {
        // The layout must contain R.id.titleSectionLayout, since its view is dereferenced without
        // a null check. Nothing changes while the title section is visible.
        if ( findViewById(R.id.titleSectionLayout).getVisibility() != View.VISIBLE ) {
            Window window = this.getWindow();
            // The translucent flag is added first and then cleared on API 21 and up. Only API
            // 19–20 keep it; newer versions get a transparent status bar colour instead.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the content draw under the status bar
                // while the insets stay stable.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    public void setStatusBarStyle() {
        Window window = this.getWindow();
        //设置透明状态栏,这样才能让 ContentView 向上
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
            int option;
            // LIGHT_STATUS_BAR exists only from API 23 and makes status icons dark for light
            // backgrounds. On API 21–22 the icons stay light.
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
                option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(option);
        }

    }

    public void hideKeyboard() {
        if ( this.getCurrentFocus() == null || this.getCurrentFocus().getWindowToken() == null ) {
            return;
        }
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was opened with SHOW_FORCED.
        inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void toggleKeyboard() {
        // Shows the keyboard if it is hidden and hides it if it is shown; 0 passes no show flags.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    public void setTitleText(String title) {
        // A blank title leaves the previous text in place. setTitleRes below applies any id
        // without such a check.
        if ( StringUtils.isNotBlank(title) ) {
            TextView textView = (TextView) findViewById(R.id.tv_title);
            if ( textView != null ) {
                textView.setText(title);
            }
        }
    }

    public void setTitleRes(@StringRes int title) {
        TextView textView = (TextView) findViewById(R.id.tv_title);
        if ( textView != null ) {
            textView.setText(title);
        }
    }

    /**
     * When text is blank, no lookup happens and the colour and icon steps act on whatever
     * rightTextView already held. That field must then have been set by an earlier helper.
     */
    public void setCancelTextViewById(int textViewId,String text,int textColor,int resId, ResultCallback resultCallback) {

        if ( !StringUtils.isBlank(text)) {
            rightTextView = findViewById(textViewId);
            if ( rightTextView == null ) return;
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText(text);
            if ( resultCallback != null ) {
                rightTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resultCallback.onResult();
                    }
                });
            }
        }
        // textColor and resId are resource ids; 0 or any negative value means "not given" and
        // skips the step.
        if ( textColor > 0 ) {
            rightTextView.setTextColor(ContextCompat.getColor(this.getApplicationContext(), textColor));
        }
        if ( resId > 0 ) {
            rightTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
            // setCompoundDrawablePadding takes raw pixels, so 10 is 10 px regardless of screen
            // density.
            rightTextView.setCompoundDrawablePadding(10);
        }
    }

    /**
     * Same flow as setCancelTextViewById but fixed to R.id.tv_cancel; the view is only made
     * visible when text is given.
     */
    public void setCancelTextButton(String text,int textColor,int resId, ResultCallback resultCallback) {
        if ( !StringUtils.isBlank(text)) {
            rightTextView = (TextView) findViewById(R.id.tv_cancel);
            if ( rightTextView == null ) return;
            rightTextView.setText(text);
            rightTextView.setVisibility(View.VISIBLE);
            if ( resultCallback != null ) {
                rightTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resultCallback.onResult();
                    }
                });
            }
        }


        if ( textColor > 0 ) {
            rightTextView.setTextColor(ContextCompat.getColor(this.getApplicationContext(), textColor));
        }

        if ( resId > 0 ) {
            rightTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
            rightTextView.setCompoundDrawablePadding(10);
        }
    }

    /**
     * Unlike setCancelTextButton, the view is shown even with blank text. When both text and icon
     * are given, the listener is set twice with the same action, and the second replaces the
     * first.
     */
    public void setupCancelButton(String text,int textColor,int resId, ResultCallback resultCallback) {
        TextView textView = (TextView) findViewById(R.id.tv_cancel);
        if ( textView == null ) return;
        textView.setVisibility(View.VISIBLE);
        if ( !StringUtils.isBlank(text)) {
            if ( textView == null ) return;
            textView.setText(text);
            if ( resultCallback != null ) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resultCallback.onResult();
                    }
                });
            }
        }

        if ( textColor > 0 ) {
            textView.setTextColor(ContextCompat.getColor(this.getApplicationContext(), textColor));
        }

        if ( resId > 0 ) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
            textView.setCompoundDrawablePadding(10);
            if ( resultCallback != null ) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resultCallback.onResult();
                    }
                });
            }
        }
    }

    /**
     * Never changes visibility, so R.id.rightTv must already be visible in the layout. With blank
     * text the view is still looked up and stored for the colour and icon steps.
     */
    public void setRightTextButton(String text,int textColor,int resId, ResultCallback resultCallback) {
        rightTextView = (TextView) findViewById(R.id.rightTv);
        if ( !StringUtils.isBlank(text)) {
            if ( rightTextView == null ) return;
            rightTextView.setText(text);
            if ( resultCallback != null ) {
                rightTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resultCallback.onResult();
                    }
                });
            }
        }


        if ( textColor > 0 ) {
            rightTextView.setTextColor(ContextCompat.getColor(this.getApplicationContext(), textColor));
        }

        if ( resId > 0 ) {
            rightTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
            rightTextView.setCompoundDrawablePadding(10);
            if ( resultCallback != null ) {
                rightTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resultCallback.onResult();
                    }
                });
            }
        }
    }

    /**
     * Only the listener and end icon change; any existing text on R.id.rightTv stays.
     */
    public void setRightIconAction(int iconResourceId, ResultCallback rightListener) {
        rightTextView = (TextView) findViewById(R.id.rightTv);
        if ( rightTextView == null ) return;

        if ( rightListener != null ) {
            rightTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightListener.onResult();
                }
            });
        }
        if ( iconResourceId > 0 ) {
            rightTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResourceId, 0);
            rightTextView.setCompoundDrawablePadding(10);
        }
    }

    /**
     * Calls onViewClicked(v) with the clicked view, not onResult as the other helpers do.
     * R.id.rightTv is not null-checked, so the layout must contain it.
     */
    public void setRightText(String text, ResultCallback resultCallback) {

        if ( StringUtils.isBlank(text) ) return;
        rightTextView = (TextView) findViewById(R.id.rightTv);
        rightTextView.setText(text);
        if ( resultCallback != null ) {
            rightTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resultCallback.onViewClicked(v);
                }
            });
        }
    }

    /**
     * With hasImage true, the work is posted via runOnUiThread, so the caller may be on any
     * thread. runOnUiThread runs immediately when already on the UI thread, so the second log line
     * can come before or after the update. The else branch touches the view directly and needs the
     * UI thread. rightListener must be non-null when hasImage is true.
     */
    public void setCancelTextAction(boolean hasImage, String text, ResultCallback rightListener) {
        if ( hasImage ) {
            LogUtil.logErrorWithPrefix(TAG, hasImage + "   " + text);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.tv_cancel).setVisibility(View.VISIBLE);
                    if ( text != null ) {
                        ((TextView) findViewById(R.id.tv_cancel)).setText(text);
                    }
                    findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rightListener.onResult();
                        }
                    });
                }
            });
            LogUtil.logErrorWithPrefix(TAG, "设置完成");
        } else {
            findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        }
    }

    /**
     *
     * @param hasImage
     * @param rightListener
     */
    public void setCrossClickListener(boolean hasImage, ResultCallback rightListener) {
        //设置退出

        if ( hasImage ) {
            // Layout must contain R.id.iv_cross; it is looked up without a null check.
            findViewById(R.id.iv_cross).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_cross).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getActivity returns this, so the callback runs on every click and
                    // rightListener must be non-null when hasImage is true.
                    if ( getActivity() != null ) {
                        rightListener.onResult();
                    }
                }
            });
        } else {
            findViewById(R.id.iv_cross).setVisibility(View.GONE);
        }
    }


    /**
     * Despite the method name, true hides the bars. IMMERSIVE_STICKY lets a swipe reveal them
     * briefly before they hide again. SYSTEM_UI_FLAG_VISIBLE (0) clears every earlier flag,
     * including the status bar layout flags set by setStatusBarStyle.
     */
    public void setNavigationBarVisible(boolean hide) {
        LogUtil.logDebugWithPrefix(TAG, "hideNavigationBar->" + hide);
        if ( hide ) {
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            this.getWindow().getDecorView().setSystemUiVisibility(flags);
        } else {
            int flags = View.SYSTEM_UI_FLAG_VISIBLE;
            this.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     *
     * @param fullScreen
     */
    public void setFullScreen(boolean fullScreen) {

        // Each branch reverses the other: FLAG_FULLSCREEN in the attributes and
        // FLAG_LAYOUT_NO_LIMITS are set or cleared together, then the navigation bar follows. Any
        // exception is printed rather than thrown.
        try {
            if ( fullScreen ) {
                WindowManager.LayoutParams lp = this.getWindow().getAttributes();
                lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                this.getWindow().setAttributes(lp);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else {
                WindowManager.LayoutParams attr = this.getWindow().getAttributes();
                // ANDing with the complement clears only the fullscreen bit and keeps every other
                // attribute flag.
                attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                this.getWindow().setAttributes(attr);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
            setNavigationBarVisible(fullScreen);
        } catch ( Exception e ) {
            e.printStackTrace();
        }

    }

    /**
     *
     * @param motionEvent
     */
    private void hideKeyboardOnTouch(MotionEvent motionEvent) {

        // Acting only on ACTION_DOWN hides the keyboard once per gesture rather than on every move
        // event.
        if ( motionEvent.getAction() == MotionEvent.ACTION_DOWN ) {
            if (this.getCurrentFocus() == null || this.getCurrentFocus().getWindowToken() == null ) {
                return;
            }

            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }


    public void setLineVisible(boolean lineVisible) {
        if ( findViewById(R.id.lineView) == null ) return;
        if ( lineVisible ) {
            findViewById(R.id.lineView).setVisibility(View.GONE);
        } else {
            findViewById(R.id.lineView).setVisibility(View.GONE);
        }
    }

    /**
     * Same checks as isLoggedIn; returns an empty string when logged out, so it never returns
     * null.
     */
    public String getToken2() {
        if ( AppCache.getInstance() != null && AppCache.getInstance().cacheDataRoot != null && AppCache.getInstance().cacheDataRoot.userInfoDao != null && StringUtils.isNotBlank(AppCache.getInstance().cacheDataRoot.userInfoDao.token) ) {
            return AppCache.getInstance().cacheDataRoot.userInfoDao.token;
        } else {
            return "";
        }
    }

    /**
     * @param show
     * @param resultCallback
     */
    public void setBackClickListener(boolean show, ResultCallback resultCallback) {
        // The layout must contain the iv_back view from this R class, and resultCallback must be
        // non-null when show is true.
        if ( show ) {
            findViewById(com.apzx.epzx.R.id.iv_back).setVisibility(View.VISIBLE);
            findViewById(com.apzx.epzx.R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resultCallback.onResult();
                }
            });
        } else {
            findViewById(com.apzx.epzx.R.id.iv_back).setVisibility(View.GONE);
        }
    }

    /**
     * 返回
     * @param show
     */
    public void setBackButton(boolean show) {
        // At the task root it opens TabMainActivity before finishing, like the root branch of
        // onBackPressed; returnToMain is not consulted here.
        if ( show ) {
            findViewById(com.apzx.epzx.R.id.iv_back).setVisibility(View.VISIBLE);
            findViewById(com.apzx.epzx.R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if( isTaskRoot() ){
                        startActivity( new Intent(getActivity(), TabMainActivity.class));
                    }
                    finish();
                }
            });
        } else {
            findViewById(com.apzx.epzx.R.id.iv_back).setVisibility(View.GONE);
        }
    }

    /**
     * With white false it returns at once, leaving the toolbar and toolbarTitle fields as they
     * were.
     */
    public void initToolbar(boolean white) {
        if ( !white ) {
            return;
        }
        toolbar = findViewById(R.id.toolbar);
        if ( toolbar != null ) {
            toolbar.setBackgroundResource(R.mipmap.hd_icon_title_bar_bg);
            toolbarTitle = findViewById(R.id.toolbar_title);
            if ( toolbarTitle != null ) {
                toolbarTitle.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.white));
            }
        }
    }

    /**
     * @param life
     */
    public void setupToolbar(int life, int navStyle) {
        // navStyle 2 skips everything, and 0 also sets the back icon. Any other value keeps the
        // existing navigation icon but still installs the click handler. life is a string resource
        // id; a value of 0 or less leaves an empty title.
        if ( navStyle == 2 ) return;
        // Layout must contain R.id.toolbar for every navStyle except 2; it is not null-checked.
        toolbar = findViewById(R.id.toolbar);

        if ( life > 0 ) {
            toolbar.setTitle(this.getString(life));
            toolbar.setTitleTextAppearance(this, R.style.ToolBarReturnText);
        } else {
            toolbar.setTitle("");
        }

        if ( navStyle == 0 ) {
            toolbar.setNavigationIcon(R.mipmap.back);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Goes through finishActivity, so a subclass overriding that method changes what
                // the navigation click does.
                finishActivity();
            }
        });

    }

    public void setToolbarTitle(String title) {
        // A null title is ignored; otherwise R.id.toolbar_title must exist in the layout.
        if ( title != null ) {
            toolbarTitle = findViewById(R.id.toolbar_title);
            toolbarTitle.setText(title);
        }
    }


    public void setToolbarTitleWithAction(String title, int endIconResId, ResultCallback resultCallback) {
        // With a null title, toolbarTitle keeps the view from an earlier initToolbar or
        // setToolbarTitle call, and it must already be set for the lines below.
        if ( title != null ) {
            toolbarTitle = findViewById(R.id.toolbar_title);
            toolbarTitle.setText(title);
        }
        if ( endIconResId > 0 ) {
            toolbarTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, endIconResId, 0);
            toolbarTitle.setCompoundDrawablePadding(10);
        }
        // The listener is attached even for a null callback; a click then does nothing.
        toolbarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( resultCallback != null ) {
                    resultCallback.onResult();
                }
            }
        });
    }

    /**
     * transparent only matters when the dialog is first created; once a dialog exists it is reused
     * with its original style.
     */
    public void showLoading( boolean transparent) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ( loadingDialog == null ) {
                        if( transparent ) {
                            loadingDialog = new Dialog(getActivity(), R.style.loading_dialog);
                        }else {
                            loadingDialog = new Dialog(getActivity());
                        }
                        loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_loading, null);
                        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        loadingDialog.setContentView(loadingView);
                        loadingDialog.setCanceledOnTouchOutside(false);
                    }
                    // Returning while already showing keeps repeated calls from stacking show
                    // requests.
                    if ( loadingDialog.isShowing() ) {
                        return;
                    }
                    loadingDialog.show();
                }
            });
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Same as showLoading(false): it uses the default dialog style and posts the work to the UI
     * thread.
     */
    public void showSimpleLoading( ) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ( loadingDialog == null ) {
                        loadingDialog = new Dialog(getActivity());
                        loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_loading, null);
                        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        loadingDialog.setContentView(loadingView);
                        loadingDialog.setCanceledOnTouchOutside(false);
                    }
                    if ( loadingDialog.isShowing() ) {
                        return;
                    }
                    loadingDialog.show();
                }
            });
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Not posted to the UI thread, so the caller must already be on it. If the dialog is already
     * showing, the new message is ignored.
     */
    public void showLoadingWithMessage(String loadingMsg) {
        if ( loadingDialog == null ) {
            loadingDialog = new Dialog(this);
            loadingView = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(loadingView);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if ( loadingDialog.isShowing() ) {
            return;
        }
        if ( loadingView != null ) {
            // dialog_loading must contain R.id.contentTv, since it is dereferenced without a
            // check.
            TextView textView = loadingView.findViewById(R.id.contentTv);
            textView.setText(loadingMsg);
        }
        loadingDialog.show();
    }

    /**
     * Posted to the UI thread. It does nothing if the dialog was never built or is hidden, and the
     * dialog is kept for the next show call.
     */
    public void dismissLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ( loadingDialog != null && loadingDialog.isShowing() ) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Has an effect only after initToolbar or setupToolbar has assigned toolbar.
     */
    public void setToolbarNavIcon(int iconSourceId) {
        if ( toolbar != null ) {
            toolbar.setNavigationIcon(iconSourceId);
        }
    }

    private void reportAppStart() {
        PushAgent.getInstance(this).onAppStart();
    }

    /**
     *
     * @param show
     */
    public void setRightIcon(int show) {
        // show is a drawable resource id; 0 or less does nothing. toolbarTitle must have been
        // assigned by an earlier toolbar helper. The bounds use the drawable's minimum width and
        // height, because setCompoundDrawables draws using the bounds exactly as given.
        if ( show > 0 ) {
            Drawable right = ContextCompat.getDrawable(getApplicationContext(), show);
            // 必须setBounds否则不显示图片
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            toolbarTitle.setCompoundDrawables(null, null, right, null);
        }
    }


}
