/*
 * Startup screen that reports install data, goes fullscreen, loads a URL list through
 * ApiListConfig and then picks the next screen. If every URL fetch fails, a handler on this
 * activity's looper tries again after three seconds. The handler holds only a weak reference, so
 * an activity that has been collected is skipped. Once URLs load, getAb maps the analytics channel
 * to a market code and asks the server's getSwitch endpoint. It then opens MainActivity or
 * WelcomeActivity, sometimes storing the choice in the "isA" preference, and finishes this
 * activity.
 */
package com.alpha.exmt.activity

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.WindowManager
import com.alpha.exmt.Base.BaseApplication
import com.alpha.exmt.R
import app.net.UrlFetcher as ApiListConfig
import com.alpha.exmt.aside.base.BaseActivity
import com.alpha.exmt.aside.storage.AppPreloader
import com.alpha.exmt.aside.ui.activity.MainActivity
import app.net.http.HttpHelper
import com.alpha.exmt.proto.ProtoBase
import app.util.LogUtil
import app.util.SpUtils
import com.umeng.analytics.AnalyticsConfig
import org.json.JSONObject
import rxhttp.toStr
import rxhttp.wrapper.param.RxHttp
import java.lang.ref.WeakReference

class EmptyActivity  : BaseActivity(R.layout.activity_empty) {
    private var listConfig: ApiListConfig? = null
    override fun initView() {
        HttpHelper.uploadFirstInstallData()

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // If the calling thread has no looper, the handler stays null and failed URL loads are
        // never retried.
        getUrlHandler = Looper.myLooper()?.let { ReGetUrlHandler(it,this) }
        getUrlList()
    }
    private fun getAb(){
        launchRequest({
            AppPreloader.init()
            // Market code is derived from the Umeng channel name
            val channelName = AnalyticsConfig.getChannel(BaseApplication.getInstance())
            // Only the listed channels give a market, e.g. "alp1028" gives "28"; any other channel
            // leaves it null.
            var market: String? = null
            when (channelName) {
                "alp1021" -> {
                    market = "21"
                }
                "alp1025" -> {
                    market = "25"
                }
                "alp1028" -> {
                    market = "28"
                }
                "alp1029" -> {
                    market = "29"
                }
                "alp1030" -> {
                    market = "30"
                }
                "alp1031" -> {
                    market = "31"
                }
                "alp1032" -> {
                    market = "32"
                }
                "alp1033" -> {
                    market = "33"
                }
                "alp1035" -> {
                    market = "35"
                }
                "alp1036" -> {
                    market = "36"
                }
            }
            // With no market, the switch request is skipped and the user goes straight to
            // WelcomeActivity.
            if (market == null) {
                SpUtils.getBoolean(this, "isA", false)
                startActivity(Intent(this, WelcomeActivity::class.java))
                finish()
                return@launchRequest
            }
            val result: String = RxHttp.get(ProtoBase.baseUrl + "/home/getSwitch")
                .add("market", market)
                .toStr()
                .await()
            // The default is true, so a device with no stored "isA" goes on to the switch; only a
            // stored false sends it to WelcomeActivity, after the request has already finished.
            val isSendFirstInstall: Boolean = SpUtils.getBoolean(this, "isA", true)
            if (!isSendFirstInstall) {
                startActivity(Intent(this, WelcomeActivity::class.java))
                finish()
                return@launchRequest
            }
            val jsonObject = JSONObject(result)
            // A missing "data" object or "switch" key makes org.json throw a JSONException.
            val switchValue = jsonObject.getJSONObject("data").getInt("switch")
            LogUtil.logErrorWithPrefix("result", "market $market result $switchValue ${ProtoBase.baseUrl}")
            // Values 0 to 2 open MainActivity without touching "isA". Value 3 stores true and
            // value 4 stores false before navigating. Any other value starts nothing and leaves
            // this screen open.
            when (switchValue) {
                0, 1, 2 -> {
                    if (isSendFirstInstall) {
                        startActivity(Intent(this, MainActivity::class.java))
                        finish()
                    }
                }
                3 -> {
                    SpUtils.putBoolean(this, "isA", true)
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                }
                4 -> {
                    SpUtils.putBoolean(this, "isA", false)
                    startActivity(Intent(this, WelcomeActivity::class.java))
                    finish()
                }
            }
        }, {
            // On error the same default-true rule applies: only a stored false for "isA" leads to
            // WelcomeActivity.
            LogUtil.logErrorWithPrefix("result", "error")
            val isA = SpUtils.getBoolean(this, "isA", true)
            if (!isA){
                startActivity(Intent(this, WelcomeActivity::class.java))
                finish()
                return@launchRequest
            }else{
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        })
    }
    /**
     * Created in initView from the current looper and used to schedule retries of getUrlList.
     */
    internal var getUrlHandler: ReGetUrlHandler? = null

    private fun getUrlList(){
        // Each call builds a new fetcher that replaces the previous one, so a retry starts from
        // scratch.
        listConfig = ApiListConfig(object : ApiListConfig.FetchCallback {
            override fun onUrlsLoaded() {
                getAb()
            }

            override fun onAllFailed() {
                // Sends message 0 after 3000 ms; ReGetUrlHandler answers any message by calling
                // getUrlList again.
                getUrlHandler?.sendEmptyMessageDelayed(0, 3000)
            }
        })
        listConfig?.start()
    }

    class ReGetUrlHandler(looper: Looper, activity: EmptyActivity) : Handler(looper) {
        var activityRef: WeakReference<EmptyActivity> = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity: EmptyActivity? = activityRef.get()
            if (activity != null ) {
                activity.getUrlList()
            }
        }
    }
}
