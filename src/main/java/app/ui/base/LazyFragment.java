/*
 * Helper base for fragments. It fills text views, checks login state through AppCache's cached
 * user data, and saves a user mode while announcing the account change. It also toggles a back
 * icon and, when eventBusEnabled is set, registers with EventBus in onActivityCreated and
 * unregisters in onDestroy. checkLogin opens the login page in BrowserActivity when no token is
 * present.
 */
package app.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alpha.exmt.activity.BrowserActivity;
import com.alpha.exmt.dao.AppCache;
import com.alpha.exmt.dao.eventbus.AccountChangeEvent;
import com.apzx.epzx.R;

import app.util.StringUtils;
import app.common.generic.ResultCallback;
import app.constants2.H5Urls;
import app.ui.base2.BaseFragment;

import org.greenrobot.eventbus.EventBus;

public class LazyFragment extends BaseFragment {
    public static final String TAG = "MLazyFragment";

    public boolean eventBusEnabled = false;

    /**
     * When text is null the view is never looked up, so textView stays null and the color and
     * drawable settings are skipped as well.
     */
    public void setViewText(int viewId, String text, int color, int drawableId, final ResultCallback callback) {
        TextView textView = null;
        if (text != null) {
            textView = (TextView) findView(viewId);
            if (textView == null) return;
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            if (callback != null) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onAction();
                    }
                });
            }
        }
        if (textView == null) return;
        // Zero or negative ids count as "not given". A positive color is a resource id resolved
        // against the host context.
        if (color > 0) {
            textView.setTextColor(androidx.core.content.ContextCompat.getColor(getHostContext(), color));
        }
        if (drawableId > 0) {
            // The arguments are left, top, right and bottom, so the icon sits after the text. A
            // padding of 10 pixels separates them.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
            textView.setCompoundDrawablePadding(10);
        }
    }

    public void saveUserMode(String mode) {
        try {
            // Any exception from this chain, such as a null link, is caught. In that case the
            // event is not posted.
            AppCache.getInstance().cacheDataRoot.userInfoDao.setMode(mode);
            AccountChangeEvent accountChangeEvent = new AccountChangeEvent();
            // The posted event asks listeners to refresh web content after the mode change.
            accountChangeEvent.setNeedRefreshH5(true);
            EventBus.getDefault().post(accountChangeEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setTitle(String title){
        // A blank title leaves the current title text in place.
        if(StringUtils.isNotBlank(title)) {
            TextView tv = (TextView) findView(R.id.tv_title);
            if(tv!=null){
                tv.setText(title);
            }
        }
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (eventBusEnabled && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eventBusEnabled) {
            EventBus.getDefault().unregister(this);
        }
    }

    public boolean isLoggedIn() {
        // Each link is null-checked in turn. The user counts as logged in only when the cached
        // token is not blank.
        return AppCache.getInstance() != null && AppCache.getInstance().cacheDataRoot != null
                && AppCache.getInstance().cacheDataRoot.userInfoDao != null
                && StringUtils.isNotBlank(AppCache.getInstance().cacheDataRoot.userInfoDao.token);
    }

    public boolean checkLogin() {
        final boolean loggedIn = isLoggedIn();
        if (loggedIn) {
            return true;
        }
        // The login page is not opened when there is no activity or it is finishing. The result is
        // still false.
        if (getActivity() == null || getActivity().isFinishing()) {
            return false;
        }
        // Returns false even after starting the login page, so callers stop the guarded action and
        // the user retries once logged in.
        startActivity(new Intent(getActivity(), BrowserActivity.class).putExtra("url", H5Urls.loginJLUrl));
        return false;
    }
    public boolean isRealAccount(){
        try {
            // A null anywhere in the chain throws, which is caught, and the user is reported as
            // not a real account.
            return AppCache.getInstance().cacheDataRoot.userInfoDao.isRealAccount();
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public void setBackVisible(boolean visible) {
        if(visible) {
            findView(R.id.iv_back).setVisibility(View.VISIBLE);
            // The click listener is empty, so taps on the back icon have no effect of their own.
            findView(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }else{
            findView(R.id.iv_back).setVisibility(View.GONE);
        }
    }
}
