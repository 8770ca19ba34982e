/*
 * Hosts a WebView that opens the url passed under the "url" argument and can later load a new url
 * or reload the current one through reloadUrl. initView sets everything up. It adds a back-key
 * listener that walks back through the page history and a client that records each navigated url
 * without intercepting it. It also adds a chrome client for JavaScript alerts and settings that
 * enable JavaScript, DOM storage, databases and the app cache. The url field is shared state: it
 * is set from the arguments, updated on each navigation, and read by reloadUrl.
 */
package app.fragment

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.base.BaseFragment
import com.apzx.epzx.R

class BrowserFragment2 : BaseFragment() {

    private var webView: WebView? = null

    /**
     * Navigation and reloadUrl only write non-empty values here. The argument value is stored as
     * given.
     */
    private var url: String? = null

    override fun bindLayout(): Int {
        return R.layout.fragment_browser
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        arguments?.let {
            url = it.getString("url")
        }
        // When rootView or the view is missing, webView stays null and every later step is skipped
        // by the safe calls.
        webView = rootView?.findViewById(R.id.web_view)
        webView?.let {
            it.setOnKeyListener(BackKeyListener(it))
        }
        webView?.webViewClient = object : WebViewClient() {
            // Returning false lets the WebView load the link itself. The override only records it,
            // so reloadUrl with no arguments reloads the latest page rather than the first.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (!TextUtils.isEmpty(url)) {
                    this@BrowserFragment2.url = url
                }
                return false
            }
        }
        webView?.webChromeClient = BrowserChromeClient()
        webView?.let {
            it.settings.run {
                //允许访问文件
                setAllowFileAccess(true)
                //设置布局方式
                layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
                //支持缩放
                setSupportZoom(true)
                //设置宽支持双击缩放
                setUseWideViewPort(false)
                //设置支持新的窗口
                setSupportMultipleWindows(false)
                //图片适配
                setLoadWithOverviewMode(false)
                //支持缓存
                setAppCacheEnabled(true)
                //设置缓存模式
                cacheMode = WebSettings.LOAD_DEFAULT
                //支持数据库缓存，数据库存储API
                setDatabaseEnabled(true)
                //开启 DOM storage API 功能,DOM存储API
                domStorageEnabled = true
                setJavaScriptEnabled(true)
                //设置js修改窗户
                javaScriptCanOpenWindowsAutomatically = true

                setAppCacheMaxSize(Long.MAX_VALUE)
                activity?.let { ac ->
                    setAppCachePath(ac.getDir("appcache", 0).path)
                }

                activity?.let { ac ->
                    setDatabasePath(ac.getDir("databases", 0).path)
                }
                setPluginState(WebSettings.PluginState.ON_DEMAND)
            }
        }
        // Loads only when the arguments supplied a url. Otherwise the view stays blank until
        // reloadUrl is given one.
        if (url != null) {
            webView?.loadUrl(url!!)
        }
    }

    // Loads the first given url, or reloads the current one when none is given
    fun reloadUrl(vararg url: String) {
        // Trace: with url "a" stored, reloadUrl("b") sets url to "b", loads it and returns early
        // so it is not loaded twice. With no url stored, reloadUrl("b") stores "b" and falls
        // through to the load below. reloadUrl() reloads the stored url, or does nothing when none
        // is stored.
        if (url.isNotEmpty() && !TextUtils.isEmpty(url[0])) {
            if (!TextUtils.isEmpty(this.url)) {
                this.url = url[0]
                if (this@BrowserFragment2.url != null) {
                    webView?.loadUrl(this@BrowserFragment2.url!!)
                }
                return
            }
            this.url = url[0]
        }
        // A null or empty stored url means nothing is loaded.
        if (!TextUtils.isEmpty(this.url)) {
            if (this.url != null) {
                webView?.loadUrl(this.url!!)
            }
        }
    }

    /**
     * Hands every alert to the base WebChromeClient handler with the same url, message and result.
     */
    class BrowserChromeClient : WebChromeClient() {
        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            return super.onJsAlert(null, url, message, result)
        }
    }

    class BackKeyListener(private val webView: WebView) : View.OnKeyListener {
        override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
            // With no history left, it returns false so the back key reaches the host and its
            // normal back handling runs.
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                // Go back only once per key press, not again on the key release
                if (event?.action != KeyEvent.ACTION_UP) {
                    webView.goBack()
                }
                // Consumes both the down and the up event of the back key, so neither one reaches
                // the activity.
                return true
            }
            return false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
