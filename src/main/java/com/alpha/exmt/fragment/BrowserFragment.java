/*
 * Hosts a WebView that shows a page whose address comes from the fragment arguments. The page
 * loads at once if the fragment is already visible when its view is built, and otherwise on the
 * first visible call after the activity exists. A JavaScript bridge exposed as "app" gets the
 * current address as its base, updated on navigation and when a page finishes. EventBus events
 * write the account type into the page's localStorage and call the page's receiveMessage function.
 * File picks requested by the page launch an image picker, whose result returns through
 * onActivityResult to whichever stored callback is pending.
 */
package com.alpha.exmt.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alpha.exmt.Base.BaseFragmentActivity;
import com.alpha.exmt.R;
import com.alpha.exmt.dao.AppCache;
import com.alpha.exmt.dao.eventbus.AccountChangeEvent;
import com.alpha.exmt.dao.eventbus.WebviewEvent;

import app.ui.base.LoadingFragment;
import app.image.browse.ImageClickWebViewClient;
import app.util.LogUtil;
import app.util.StringUtils;
import app.webview.KeyboardListener;
import app.webview.WebViewJsInterface;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 浏览器
 */
public class BrowserFragment extends LoadingFragment {

	public static final String TAG = "BrowserFragment";

	private WebView webView;

	/**
	 * Current page address, starting empty; set from arguments, replaced by
	 * shouldOverrideUrlLoading and reloadUrl, and sent to the page after an account change.
	 */
	private String url = "";

	// 加载网页的进度条
	private ProgressBar progressBar = null;

	private WebViewJsInterface jsBridge;

	private KeyboardListener webViewHelper;

	/**
	 * Matches the picker result in onActivityResult; both callback kinds share this code.
	 */
	private int fileChooserRequestCode = 1000;

	/**
	 * 适用于5.0以下版本
	 */
	private ValueCallback<Uri> uploadMessage;

	/**
	 * 适用于5.0及以上版本
	 */
	private ValueCallback<Uri[]> uploadMessageAboveL;

	/**
	 * Set once onActivityCreated has run; the first load in setUserVisibleHint waits for it.
	 */
	private boolean activityCreated = false;

	private boolean userVisible;

	private boolean needReloadInLoginState = false;// 是否需要在登录状态下重新加载
	private boolean loginStateLoaded = false;
	/**
	 * Guards the first load, so later visibility changes do not load the page again.
	 */
	private boolean urlLoaded = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtil.logDebugWithPrefix(TAG, "onCreateView");
		// With no attached activity no view is built, so webView stays null.
		if (getActivity() == null)
			return null;
		View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_browser, null);
		initView(root);
		return root;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		// 开启事件总线
		eventBusEnabled = true;
		super.onActivityCreated(savedInstanceState);
		activityCreated = true;
	}

	@Override
	public void onDestroy() {
		// Stops loading, detaches children, clears history and destroys the view, then nulls the
		// field so receiveMessage returns early for events that arrive later.
		if (webView != null) {
			webView.stopLoading();
			webView.removeAllViews();
			webView.clearHistory();
			webView.destroy();
			webView = null;
			LogUtil.logErrorWithPrefix(TAG, "执行了webview的销毁处理");
		}
		if (webViewHelper != null) {
			webViewHelper.release();
		}
		super.onDestroy();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.userVisible = isVisibleToUser;
		LogUtil.logDebugWithPrefix(TAG, "setUserVisibleHint->" + isVisibleToUser);
		// Runs only once the activity exists, the fragment is visible and nothing has loaded yet.
		// When needReloadInLoginState is set and the host is not a BaseFragmentActivity, urlLoaded
		// stays false and the next visible call tries again.
		if (activityCreated && isVisibleToUser && !urlLoaded) {
			LogUtil.logDebugWithPrefix(TAG, "第一次加载");
			showLoading(true);
			if (needReloadInLoginState) {
				if (getActivity() instanceof BaseFragmentActivity) {
					loginStateLoaded = true;
					webView.loadUrl(url);
					urlLoaded = true;
				}
			} else {
				webView.loadUrl(url);
				urlLoaded = true;
			}
		}
		// Runs on every visible call, including the first, where it is queued right after
		// loadUrl(url).
		if (isVisibleToUser && webView != null) {
			LogUtil.logDebugWithPrefix(TAG, "准备调用webViewWillAppear");
			webView.loadUrl("javascript:webViewWillAppear();");
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void changeAccountStatus(AccountChangeEvent event) {
		LogUtil.logDebugWithPrefix(TAG, "changeAccountStatus");

		// Events without the refresh flag leave the page unchanged.
		if (event == null || !event.isNeedRefreshH5()) {
			LogUtil.logDebugWithPrefix(TAG, "不需要更新用户状态信息至H5——>返回");
			return;
		}

		try {
			String status = "100";
			//实盘账号为100，模拟账号为111，写入H5的localStorage
			if (AppCache.getInstance().cacheDataRoot.userInfoDao.isRealAccount()) {
				status = "100";
			} else {
				//如果是模拟账号
				status = "111";
			}

			//SDK19以上版本兼容
			String jsReal = "window.localStorage.setItem('cptAppAccount','"+status+"');";
			String jsFake = "javascript:(function(){ var localStorage = window.localStorage;localStorage.setItem('cptAppAccount','"+status+"') })()";
			// On API 19 and above, evaluateJavascript runs the script in the current page without
			// navigating; below it, a javascript: URL is loaded and the page is reloaded. The
			// current url is then passed straight to receiveMessage, not through the bus.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				webView.evaluateJavascript(jsReal,null);
			} else {
				webView.loadUrl(jsFake);
				webView.reload();
			}

			//刷新H5消息
			receiveMessage(new WebviewEvent(url));
		} catch (Exception e) {
			// Any exception, including one from a null webView, is only printed.
			e.printStackTrace();
		}
	}


	/***
	 * 粘性事件，当EventBus执行无注册者时，将消息缓存起来
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void receiveMessage(WebviewEvent event) {
		// Sticky events delivered before the view exists or after onDestroy are dropped here.
		if (webView == null || event == null) {
			return;
		}
		LogUtil.logDebugWithPrefix(TAG, "receiveMessage进行回传调用->" + event.getUrl());
		// 转义后再拼入JS字符串，防止脚本注入
		String escapedUrl = String.valueOf(event.getUrl()).replace("\\", "\\\\").replace("'", "\\'");
		webView.loadUrl("javascript:receiveMessage('" + escapedUrl + "')");
	}

	private void initView(View root) {
		// Without arguments url stays empty and needReloadInLoginState stays false.
		if (getArguments() != null) {
			url = getArguments().getString("url");
			needReloadInLoginState = getArguments().getBoolean("need_reload_in_login_state");
			LogUtil.logDebugWithPrefix(TAG, "initView isNeedReloadInLoginState->" + url + " " + needReloadInLoginState);
		}
		webView = new WebView(getActivity(), null);
		webViewHelper = new KeyboardListener(getActivity());
		// The bridge starts with the argument url as its base; the client callbacks below keep it
		// current.
		jsBridge = new WebViewJsInterface(getActivity(), webView, null, url);

		// 设置内部链接不用外部浏览器打开
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view, final SslErrorHandler handler,
					SslError error) {
				// Any SSL error cancels the load, so such pages are not shown.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String url) {
				// Blank targets leave url and the bridge untouched; returning false lets the
				// WebView load the link itself.
				if (StringUtils.isNotBlank(url)) {
					BrowserFragment.this.url = url;
					if (jsBridge != null) {
						jsBridge.setBaseUrl(url);
					}
				}
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Hides the loading indicator, adds image click handlers and gives the bridge the
				// address of the finished page.
				view.getSettings().setJavaScriptEnabled(true);
				super.onPageFinished(view, url);
				dismissLoading();
				ImageClickWebViewClient.addImageClickListener(view);
				LogUtil.logErrorWithPrefix(TAG, "onPageFinished ——>" + System.currentTimeMillis());

				if (jsBridge != null) {
					jsBridge.setBaseUrl(url);
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				view.getSettings().setJavaScriptEnabled(true);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
				LogUtil.logVerbose(TAG, "onLoadResource");
				// Other click handlers are added again on every resource load.
				ImageClickWebViewClient.addOtherClickListener(view);
			}
		});
		// 添加一个对WebChromeClient的引用
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(null, url, message, result);
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
				return super.onJsConfirm(view, url, message, result);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				if (progressBar != null) {
					if (newProgress >= 100) {
						progressBar.setVisibility(View.GONE);
					} else {
						if (progressBar.getVisibility() != View.VISIBLE) {
							progressBar.setVisibility(View.VISIBLE);
						}
						progressBar.setProgress(newProgress);
					}
				}
			}

			// The single-callback variants store into uploadMessage; onShowFileChooser stores into
			// uploadMessageAboveL.
			public void openFileChooser(ValueCallback<Uri> valueCallback) {
				uploadMessage = valueCallback;
				launchFileChooser();
			}

			public void openFileChooser(ValueCallback valueCallback, String acceptType) {
				uploadMessage = valueCallback;
				launchFileChooser();
			}

			public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType,
					String capture) {
				uploadMessage = valueCallback;
				launchFileChooser();
			}

			@Override
			public boolean onShowFileChooser(WebView webView,
					ValueCallback<Uri[]> filePathCallback,
					FileChooserParams fileChooserParams) {
				uploadMessageAboveL = filePathCallback;
				launchFileChooser();
				// Returning true means the callback will be answered; handleFileChooserResult
				// answers it once and clears it.
				return true;
			}
		});

		FrameLayout flayout = root.findViewById(R.id.browserFl);
		if (getActivity() != null) {
			webView.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
			webView.setBackgroundResource(android.R.color.transparent);
		}
		flayout.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Page scripts reach the bridge as window.app.
		webView.addJavascriptInterface(jsBridge, "app");
		WebSettings webSettings = webView.getSettings();
		// 支持访问文件
		webSettings.setAllowFileAccess(true);
		//文本视图排版
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		// 支持缩放
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		// 不允许弹窗
		webSettings.setSupportMultipleWindows(false);
		// 缓存
		webSettings.setAppCacheEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDomStorageEnabled(true);//必须启用，否则localStorage不可用
		webSettings.setJavaScriptEnabled(true);
		// 设置可以在客户端打开js页面
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
		if (getActivity() != null) {
			webSettings.setAppCachePath(getActivity().getDir("appcache", 0).getPath());
			webSettings.setDatabasePath(getActivity().getDir("databases", 0).getPath());
		}

		webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		long start = System.currentTimeMillis();
		// Loads only if the fragment is already visible when the view is built, and sets urlLoaded
		// so setUserVisibleHint does not load again; loginStateLoaded follows the host's login
		// state.
		if (userVisible) {
			LogUtil.logErrorWithPrefix(TAG, "开始加载，url——>" + url);
			webView.loadUrl(url);
			urlLoaded = true;
			if (getActivity() instanceof BaseFragmentActivity) {
				if (((BaseFragmentActivity) getActivity()).isLogin()) {
					loginStateLoaded = true;
				}
			}
		}
		LogUtil.logErrorWithPrefix(TAG, "时间——> " + System.currentTimeMillis() + "   花费时间——>"
				+ (System.currentTimeMillis() - start));

		// Creates and syncs the cookie manager before third-party cookies are allowed on API 21
		// and above.
		CookieSyncManager.createInstance(getActivity());
		CookieSyncManager.getInstance().sync();
		//允许第三方Cookie
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}
	}

	/**
	 * A non-blank first argument replaces url and loads it. With no usable argument the current
	 * page reloads only if an address is known, so reloadUrl() while url is empty does nothing.
	 */
	public void reloadUrl(String... url) {
		LogUtil.logDebugWithPrefix(TAG, "reloadUrl");
		if (url != null && url.length > 0 && StringUtils.isNotBlank(url[0])) {
			if (StringUtils.isBlank(this.url)) {
				this.url = url[0];
				webView.loadUrl(this.url);
				return;
			}
			this.url = url[0];
			LogUtil.logDebugWithPrefix(TAG, "要加载的url->" + this.url);
			webView.loadUrl(this.url);
			return;
		}
		if (StringUtils.isNotBlank(this.url)) {
			webView.reload();
		}
	}

	private void launchFileChooser() {
		// Limits the picker to openable image content; the result comes back to this fragment's
		// onActivityResult.
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		startActivityForResult(Intent.createChooser(i, "Image Chooser"), fileChooserRequestCode);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
		// Handles only the array callback; the single-URI callback is answered in
		// onActivityResult.
		if (requestCode != fileChooserRequestCode || uploadMessageAboveL == null) {
			return;
		}

		Uri[] results = null;

		if (resultCode == Activity.RESULT_OK) {
			if (data != null) {
				String dataString = data.getDataString();
				ClipData clipData = data.getClipData();

				// Clip data gives one URI per item, so three picked images give three URIs. If the
				// intent also has a data string, a single URI from it replaces that array. A
				// cancelled pick or missing data leaves results null.
				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}

				if (dataString != null) {
					results = new Uri[]{Uri.parse(dataString)};
				}
			}
		}

		// The callback is always answered, with null on cancel, and then cleared so the next
		// chooser request can be served.
		uploadMessageAboveL.onReceiveValue(results);
		uploadMessageAboveL = null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.logErrorWithPrefix(TAG, "onActivityResult, requestCode:" + requestCode + ",resultCode:"
				+ resultCode);
		// Results for other request codes, or with no pending callback, are ignored.
		if (requestCode == fileChooserRequestCode && getActivity() != null) {
			if (null == uploadMessage && null == uploadMessageAboveL) {
				return;
			}
			// Single URI for the single-URI callback; null on cancel or when there is no data.
			Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
			// When both callbacks are pending, the array callback is answered and uploadMessage is
			// kept.
			if (uploadMessageAboveL != null) {
				handleFileChooserResult(requestCode, resultCode, data);
			} else if (uploadMessage != null) {
				uploadMessage.onReceiveValue(result);
				uploadMessage = null;
			}
		}
	}
}
