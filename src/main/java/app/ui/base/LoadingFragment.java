/*
 * Base fragment that shows a loading indicator. When the host is a BaseFragmentActivity, it uses
 * the activity's dialog. Otherwise it lazily builds the inherited loadingDialog and reuses it.
 * Dismissal goes through the host and then the inherited dismissLoading. EventBus registration
 * follows eventBusEnabled over the lifecycle, and attached is cleared in onDestroy.
 */
package app.ui.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.Nullable;

import com.alpha.exmt.Base.BaseFragmentActivity;
import com.alpha.exmt.dao.AppCache;
import com.apzx.epzx.R;

import app.util.StringUtils;
import app.ui.base2.BaseFragment;

import org.greenrobot.eventbus.EventBus;

public class LoadingFragment extends BaseFragment {

    public boolean eventBusEnabled = false;

    /**
     * Starts true and is set to false at the end of onDestroy.
     */
    public boolean attached = true;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (eventBusEnabled && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    public void showLoading(boolean cancelable) {
        if (getActivity() == null) {
            return;
        }
        // On this path showLoadingDialog always receives true. cancelable only affects the locally
        // built dialog.
        if (getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).showLoadingDialog(true);
        }else {
            // The dialog is built once. Its style is fixed by the cancelable value of the first
            // call, and later values are ignored.
            if (loadingDialog == null) {
                if (cancelable) {
                    // A cancelable request uses the loading_dialog style. Otherwise the default
                    // dialog theme is used.
                    loadingDialog = new Dialog(getActivity(), R.style.loading_dialog);
                }else{
                    loadingDialog = new Dialog(getActivity());
                }
                loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                loadingDialog.setContentView(R.layout.dialog_loading);
                loadingDialog.setCanceledOnTouchOutside(false);
            }

            // Returning when the dialog is already showing stops repeated calls from stacking show
            // requests.
            if (loadingDialog.isShowing()) {
                return;
            }
           loadingDialog.show();
        }
    }
    @Override
    public void dismissLoading() {
        // The host dialog is dismissed first when the host is a BaseFragmentActivity. The
        // inherited dismissLoading then runs in every case.
        if (getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).dismissLoadingDialog();
        }
        super.dismissLoading();
    }

    public boolean isLoggedIn() {
        // Logged in means every cached link is present and the token is not blank.
        return AppCache.getInstance() != null && AppCache.getInstance().cacheDataRoot != null
                && AppCache.getInstance().cacheDataRoot.userInfoDao != null
                && StringUtils.isNotBlank(AppCache.getInstance().cacheDataRoot.userInfoDao.token);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eventBusEnabled) {
            EventBus.getDefault().unregister(this);
        }
        // Cleared after the superclass teardown and unregistering.
        attached=false;
    }
}
