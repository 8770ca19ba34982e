/*
 * Base fragment that keeps the content view, inflater and container between onCreateView and
 * onDestroyView. It also shows a reusable loading dialog, hides the soft keyboard when the content
 * view is tapped, and reports visibility changes. A page counts as visible only between onStart
 * and onStop while its user-visible hint is true. onStart, onStop and setUserVisibleHint all feed
 * dispatchVisibilityChange, which compares against lastVisible and posts onVisibilityChanged, then
 * onPageVisibleChanged, for subclasses to override.
 */
package app.ui.base2;

import android.app.Dialog;
import androidx.fragment.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

import com.apzx.epzx.R;

import java.lang.reflect.Field;

public class BaseFragment extends Fragment {
    public String TAG = "AppBaseFragment";
    public Context appContext;
    public LayoutInflater layoutInflater;
    public View contentView;
    public ViewGroup container;

    public InputMethodManager inputMethodManager;
    public Dialog loadingDialog = null;

    /**
     * Fires only on a change against lastVisible; for example, onStart with the hint true moves
     * false to true and posts one call, while a repeat with nothing changed posts none.
     */
    private void dispatchVisibilityChange() {
        if (lastVisible != isVisibleToUser()) {
            if (getActivity() != null && getActivity().getWindow() != null) {
                // The callback runs 200 ms later and reads isVisibleToUser at that moment, not the
                // value seen here, so a stop within 200 ms of a start delivers false twice.
                getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onVisibilityChanged(isVisibleToUser());
                    }
                }, 200);
            }
        }
        // This is recorded even when there was no activity or window to post to, so that change is
        // then never delivered.
        lastVisible = isVisibleToUser();
    }

    public void initInputMethodManager(Bundle savedInstanceState) {
        if (getActivity() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                inputMethodManager = getActivity().getSystemService(InputMethodManager.class);
            } else {
                inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            }
        }
    }

    public Context getAppContext() {
        return appContext;
    }

    public View getContentView() {
        return contentView;
    }

    public void hideSoftKeyboard() {
        // inputMethodManager is set by initInputMethodManager, which onCreateView calls, so this
        // does nothing before then.
        if (getActivity() == null || inputMethodManager == null) {
            return;
        }
        try {
            if (getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite its name, this is true from onStart to onStop, not from onResume to onPause.
     */
    public boolean resumed = false;
    public boolean lastVisible = false;

    public boolean isVisibleToUser() {
        // getUserVisibleHint stays true unless setUserVisibleHint(false) was called, so without
        // that call this is just the started state.
        return resumed && getUserVisibleHint();
    }

    public void showLoading() {
        if(getActivity()==null) {
            return;
        }
        // Built once per view lifetime and reused; onDestroyView drops the reference, so the first
        // call after a recreated view builds a new dialog.
        if(loadingDialog==null) {
            loadingDialog =new Dialog(getActivity());
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(R.layout.dialog_loading);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if(loadingDialog.isShowing()){
            return;
        }
        loadingDialog.show();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // contentView must already be set by now, otherwise taps never hide the keyboard.
        if (getContentView() != null) {
            getContentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSoftKeyboard();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the application context rather than the activity itself.
        appContext = getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.layoutInflater = inflater;
        this.container = container;

        initInputMethodManager(savedInstanceState);
        if (contentView == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        } else {
            return contentView;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, findView returns null and setContentLayout fails on the null inflater until
        // the next onCreateView.
        contentView = null;
        container = null;
        layoutInflater = null;
        loadingDialog=null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        resumed = true;
        dispatchVisibilityChange();
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
        dispatchVisibilityChange();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchVisibilityChange();
    }

    public void onVisibilityChanged(boolean visible) {
        onPageVisibleChanged(visible);
    }

    public void onPageVisibleChanged(boolean visible) {
    }

    public boolean isPageVisible() {
        return isVisibleToUser();
    }

    public boolean isStarted() {
        return resumed;
    }

    public boolean isFinishing() {
        return getActivity() == null || getActivity().isFinishing();
    }

    public Context getHostContext() {
        return getContext();
    }

    /**
     * Needs the inflater and container that onCreateView saved, so call it after that point and
     * before onDestroyView; attachToRoot is false, so the view is stored, not added to container.
     */
    public void setContentLayout(int layoutId) {
        setContentView(layoutInflater.inflate(layoutId, container, false));
    }

    public void setContentView(View view) {
        contentView = view;
    }

    public View findView(int viewId) {
        if (contentView != null) {
            return contentView.findViewById(viewId);
        }
        return null;
    }

    public void dismissLoading() {
        if(loadingDialog!=null&&loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

}
