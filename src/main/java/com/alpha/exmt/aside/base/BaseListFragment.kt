/*
 * Base for data-loading fragments that manages a progress bar and an error view inflated on
 * demand. The layout is inflated once and rootView is reused. The first onResume runs initView and
 * then initObserver, followed by onFirstResume; later resumes call onResumeAgain. initObserver
 * turns every message from the view model into loadFail, so a subclass must call getViewModel
 * before that first resume or no errors are observed. isRefresh decides whether startLoading shows
 * the progress bar.
 */
package com.alpha.exmt.aside.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.StringViewModel as BaseViewModel
import com.apzx.epzx.R
import com.alpha.exmt.aside.storage.AccountStorage
import com.alpha.exmt.aside.ui.common.callback.RequestCallBack

abstract class BaseListFragment : BaseFragment() , RequestCallBack, LifecycleObserver {
    private var loadingProgressBar: ProgressBar? = null
    private var loadingErrorView: View? = null
    private var viewModel: BaseViewModel? = null
    private var reConnect = false
    private var isRefresh = false
    private var isFirstLoad = true
    private var isInit = false
    /**
     * Passing null clears any earlier view model and returns null; otherwise the model is scoped
     * to this fragment and built with the activity's Application.
     */
    protected fun getViewModel(clazz: Class<out BaseViewModel>?): BaseViewModel? {
        viewModel = null
        if (clazz != null) {
            viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)).get(clazz)
        }
        return viewModel
    }
    protected fun setRefresh(value: Boolean) {
        isRefresh = value
    }
    fun setReConnect(value: Boolean) {
        reConnect = value
    }
    override fun initObserver() {
        viewModel?.let {
            it.messageLiveData?.observe(this, Observer {
                loadFail(it)
            })
        }

        startLoading()
    }
    fun isLogin(): Boolean {
        return AccountStorage.getInstance().getBoolean("isLogin")
    }
    protected fun isRefresh(): Boolean {
        return isRefresh
    }
    fun isReConnect(): Boolean {
        return reConnect
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reusing rootView means the progress bar is looked up only when the layout is first
        // inflated.
        if (rootView == null) {
            rootView = inflater.inflate(bindLayout(), container, false)
            rootView?.let {
                loadingProgressBar = rootView?.findViewById(R.id.progress)
            }
        }
        return rootView
    }
    override fun onResume() {
        super.onResume()
        // isInit makes initView and initObserver run once per fragment instance, however often it
        // resumes.
        if (!isInit){
            initView()
            initObserver()
            isInit = true
        }
        if (isFirstLoad) {
            onFirstResume()
            isFirstLoad = false
        } else {
            onResumeAgain()
        }
    }

    override fun startLoading() {
        // Every loading attempt marks reConnect as true.
        reConnect = true
        if (isRefresh) {
            loadingProgressBar?.visibility = View.VISIBLE
        }
        loadingErrorView?.visibility = View.GONE
    }
    override fun loadSuccess() {
        loadingProgressBar?.visibility = View.GONE
        loadingErrorView?.visibility = View.GONE
        isRefresh = false
    }
    override fun loadFail(s: String?) {
        loadingProgressBar?.visibility = View.GONE
        // A ViewStub can be inflated only once, so the first failure inflates it and keeps the
        // view; later failures just show the stored view.
        if (loadingErrorView == null) {
            rootView?.let {
                val viewStub: ViewStub = it.findViewById(com.alpha.exmt.R.id.view_load_stub) ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewStub")
                loadingErrorView = viewStub.inflate()
                loadingErrorView?.visibility = View.VISIBLE
            }
            return
        }
        loadingErrorView?.visibility = View.VISIBLE
    }

    /**
     * Sets isRefresh so the next load shows the progress bar, but the text and click handler are
     * applied only once loadFail has inflated the error view.
     */
    protected fun showErrorMessage(s: String?, block: View.() -> Unit) {
        isRefresh = true
        loadingErrorView?.let {
            it.findViewById<TextView>(com.alpha.exmt.R.id.tv_load_error_content).text = s
            // A click on the error area passes the clicked view to block.
            it.findViewById<View>(com.alpha.exmt.R.id.view_load_error).setOnClickListener(BaseListFragmentClickListener(s, block))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
