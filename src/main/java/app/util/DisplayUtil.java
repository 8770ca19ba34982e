/*
 * Converts the window's pixel width into layout sizes, and also converts between dp and px, sets
 * view margins and measures text. It has two helpers that reset session state. The conversions
 * cache the display density in a static field on first use. Most size getters start from
 * getScreenWidth, may subtract twice the activity_horizontal_margin dimension, and divide or
 * multiply by a fixed factor before truncating to int. clearToken and resetAppState change shared
 * state in AppCache, SpUtils and BaseApplication fields, not anything on screen.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.Layout;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.alpha.exmt.Base.BaseApplication;
import com.alpha.exmt.dao.AppCache;
import com.apzx.epzx.R;

public class DisplayUtil {
    public static final String TAG = "DisplayUtil";
    /**
     * Caches the display density; 0 means it has not been read yet. Once set, it is reused even
     * when a different Context is passed later.
     */
    public static float density;

    /**
     * dp转换为像素
     */
    public static int dp2px(Context context, float dp) {
        if (density == 0) {
            density = context.getResources().getDisplayMetrics().density;
        }
        // Adding 0.5 before the int cast rounds half up for positive values. Example: 15 dp at
        // density 1.5 gives 22.5 + 0.5 = 23 px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 像素转换为dp
     */
    public static int px2dp(Context context, float px) {
        // 获取像素密度
        if (density == 0) {
            density = context.getResources().getDisplayMetrics().density;
        }
        // Applies the same rounding in reverse. Example: 45 px at density 2.0 gives 22.5 + 0.5 =
        // 23 dp.
        return (int) (px / density + 0.5f);
    }

    /**
     * A款的banner高度
     */
    public static int getBannerHeightA(Context mContext) {
        int mScreenWidth = getScreenWidth(mContext);
        float activity_horizontal_margin = mContext.getResources().getDimension(R.dimen.activity_horizontal_margin);
        float marginsPx = activity_horizontal_margin * 2;
        // The two margins are truncated to int before the subtraction. Example: width 1080 and
        // margin 48 px give (1080 - 96) / 1.3914 = 707.2, returned as 707.
        int px = (int) marginsPx;
        double v = (mScreenWidth - px) / 1.3914;
        int bannerHeight = (int) v;
        LogUtil.logErrorWithPrefix(TAG,"banner的高度为——>"+bannerHeight);
        return bannerHeight;
    }


    /**
     * B款的banner高度
     */
    public static int getBannerHeightB(Context mContext) {
        int mScreenWidth = getScreenWidth(mContext);
        float activity_horizontal_margin = mContext.getResources().getDimension(R.dimen.activity_horizontal_margin);
        float marginsPx = activity_horizontal_margin * 2;
        int px = (int) marginsPx;
        double v = (mScreenWidth - px) / 1.3019;
        int bannerHeight = (int) v;
        LogUtil.logErrorWithPrefix(TAG,"banner的高度为——>"+bannerHeight);
        return bannerHeight;
    }

    /**
     * C款banner的高度
     */
    public static int getBannerHeightC(Context mContext) {
        // No margins are subtracted here. Example: width 1080 gives 1080 / 2.68 = 402.9, returned
        // as 402.
        double v = getScreenWidth(mContext) / 2.68;
        int bannerHeight = (int) v;
        LogUtil.logErrorWithPrefix(TAG,"banner的高度为——>"+bannerHeight);
        return bannerHeight ;
    }

    /**
     * D款banner的高度
     */
    public static int getBannerHeightD(Context mContext) {
        double v = getScreenWidth(mContext) / 2.1;
        int bannerHeight = (int) v;
        LogUtil.logErrorWithPrefix(TAG,"banner的高度为——>"+bannerHeight);
        return bannerHeight ;
    }

    /**
     * E款banner的高度
     */
    public static int getBannerHeightE(Context mContext) {
        int mScreenWidth = getScreenWidth(mContext);
        float activity_horizontal_margin = mContext.getResources().getDimension(R.dimen.activity_horizontal_margin);
        float marginsPx = activity_horizontal_margin * 2;
        int px = (int) marginsPx;
        double v = (mScreenWidth - px) / 1.2567;
        int bannerHeight = (int) v;
        LogUtil.logErrorWithPrefix(TAG,"banner的高度为——>"+bannerHeight);
        return bannerHeight;
    }

    /**
     * 获取动态获得图标布局宽度
     */
    public static int getRecommendItemWidth(Context mContext) {
        int mScreenWidth = getScreenWidth(mContext);
        float activity_horizontal_margin = mContext.getResources().getDimension(R.dimen.activity_horizontal_margin);
        float marginsPx = activity_horizontal_margin * 2;
        // Unlike the banner heights, the margins stay float until after the division by 4.
        // Example: width 1080 with margin 48.5 gives (1080 - 97.0) / 4 = 245.75, returned as 245.
        double v = mScreenWidth - marginsPx;
        int size = (int) (v / 4);
        LogUtil.logErrorWithPrefix(TAG,"推荐的应用item宽度——>" + size);
        return size;
    }

    /**
     * 获取我的页面顶部的高度
     */
    public static int getMinePageTopHeight(Context mContext) {
        double v = getScreenWidth(mContext) / 2.466666666666667;
        int i = (int) v;
        LogUtil.logErrorWithPrefix(TAG, "我的页面顶部的高度为——>"+i);
        return i;
    }

    /**
     *  获取屏幕高度象素
     */
    public static int getScreenHeight(Context mContext) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    /**
     *  获取屏幕宽度象素
     */
    public static int getScreenWidth(Context mContext) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * 获取屏幕高度
     */
    public static float getScreenHeightFloat(Context mContext){
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getWidth();
        return wm.getDefaultDisplay().getHeight();
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's status_bar_height dimen by name. If it isn't found, the id is 0
        // and the method returns 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * 计算首页赏花看水图高度
     */
    public static int getHeightByRatio(Context mContext){
        // Multiplies instead of dividing, so the result exceeds the screen width. Example: width
        // 1080 gives 1180.76, returned as 1180.
        double v = DisplayUtil.getScreenWidth(mContext) *1.0933;
       return  (int)v;
    }


    public static void clearToken(Context context,String action) {
        // Blanks the cached token, then update persists the cache through the application
        // instance. The SpUtils flag below records that the login is no longer valid.
        AppCache.getInstance().cacheDataRoot.userInfoDao.token = "";
        AppCache.getInstance().update(BaseApplication.getInstance());
        //记录用户登录态已经失效
        SpUtils.put(context, "is_token_validate", false);
    }


    public static void setViewMargins(View view, int left, int top, int right, int bottom) {
        // Only views whose layout params support margins are changed; all other views are left as
        // they are. requestLayout makes the new margins take effect.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view
                    .getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * 测量TextView中文本的宽度
     */
    public static int measureTextWidth(TextView textView, String text) {
        TextPaint textPaint = textView.getPaint();
        //计算出text文本占用的像素
        float textPx = Layout.getDesiredWidth(text, 0, text.length(), textPaint);
        return (int) textPx;
    }

    /**
     * 复位APP状态
     */
    public static void resetAppState(){
        BaseApplication.flag = false;
        BaseApplication.stringValueA = "";
        BaseApplication.stringValueB = "";
    }

    /**
     * 空实现
     */
    public static void showMessage(Context context, int type, String title, String message) {
    }
}
