/*
 * Hosts a four-tab bottom bar in which each tab shows one lazily created fragment inside
 * R.id.fl_fragment, and three seconds after startup asks a remote switch whether to leave for
 * WelcomeActivity. initView marks home as selected and the other three tabs as unselected, then
 * sends every tab click through changePage. changePage tints the tab, picks its icon and
 * status-bar colour, shows or hides its fragment through showFragment, and deselects the tab
 * recorded in lastView. When the countdown finishes it runs checkAb and the first-install upload.
 * checkAb maps the analytics channel to a market code and uses the "isA" preference and the
 * server's "switch" value to decide whether to hand off.
 */
package com.alpha.exmt.aside.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.alpha.exmt.Base.BaseApplication
import com.alpha.exmt.R
import com.alpha.exmt.activity.WelcomeActivity
import com.alpha.exmt.aside.base.BaseActivity
import app.base.BaseFragment
import app.constants.AppKeys
import app.extension.ToastUtils
import app.extension.setDebouncedOnClickListener
import com.alpha.exmt.aside.ui.dialog.PrivacyAgreementDialog
import app.fragment.HomeFragment
import com.alpha.exmt.aside.ui.fragment.MineFragment
import app.fragment.NewsFragment
import app.fragment.ProjectFragment
import com.alpha.exmt.aside.storage.AccountStorage
import com.alpha.exmt.aside.util.StatusBarUtils
import app.net.http.HttpHelper
import com.alpha.exmt.proto.ProtoBase
import app.util.SpUtils
import com.umeng.analytics.AnalyticsConfig
import org.json.JSONObject
import rxhttp.toStr
import rxhttp.wrapper.param.RxHttp
import java.util.Timer
import java.util.TimerTask

class MainActivity : BaseActivity(R.layout.activity_main) {

    /**
     * Set by the first back press and cleared by a timer 2000 ms later, so only a second press
     * inside that window finishes the activity.
     */
    private var isExit = false
    private val dialog by lazy { PrivacyAgreementDialog() }
    private val homeFragment by lazy {
        HomeFragment()
    }
    private val societyFragment by lazy {
        NewsFragment()
    }
    private val notifyFragment by lazy {
        ProjectFragment()
    }
    private val mineFragment by lazy {
        MineFragment()
    }
    /**
     * The interval equals the 3000 ms total and onTick is empty, so the timer only supplies a
     * one-off delay that ends in onFinish.
     */
    private val countDown by lazy {
        object : CountDownTimer(3000, 3000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                checkAb()
                HttpHelper.uploadFirstInstallData()
            }

        }
    }

    /**
     * Only positions 2 (news) and 3 (project) are handled, and any other value is ignored;
     * selecting goes through changePage, so the previous tab is deselected as well.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun selectTab(position: Int) {
        when (position) {
            2 -> {
                val layout = findViewById<LinearLayout>(R.id.news)
                changePage(layout, true)
            }
            3 -> {
                val layout = findViewById<LinearLayout>(R.id.project)
                changePage(layout, true)
            }
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isExit) {
                isExit = true
                ToastUtils.showToast(getString(R.string.click_again_exit))
                // The TimerTask runs on the Timer's own background thread, not the UI thread, and
                // resets isExit after 2000 ms.
                Timer().schedule(object : TimerTask() {
                    override fun run() {
                        isExit = false
                    }

                }, 2000)
            } else {
                finish()
            }
        }

        // Returns false for every key, including back, and super.onKeyDown is not called.
        return false

    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun initView() {
        // 首页初始展示是homeFragment
        val layout = findViewById<LinearLayout>(R.id.home)
        // lastView is still null here, so home is selected, its fragment is added, and no tab gets
        // deselected.
        changePage(layout)
        // 初始化信息Fragment
        val news = findViewById<LinearLayout>(R.id.news)
        // With isSelect false the tab is only tinted gray; showFragment hides nothing because the
        // fragment isn't added yet, so it is first attached when the tab is selected.
        changePage(news, false)
        // 初始化项目Fragment
        val projectLayout = findViewById<LinearLayout>(R.id.project)
        changePage(projectLayout, false)
        //初始化我的Fragment
        val mine = findViewById<LinearLayout>(R.id.mine)
        changePage(mine, false)

        setDebouncedOnClickListener(
            findViewById<LinearLayout>(R.id.home),
            findViewById<LinearLayout>(R.id.news),
            findViewById<LinearLayout>(R.id.project),
            findViewById<LinearLayout>(R.id.mine),
        ) {
            // Inside the listener, this is the clicked tab view, which is why changePage can
            // compare it against lastView and the tab ids.
            changePage(this)
        }

        // The privacy dialog appears only while the agreed flag in AccountStorage is false or
        // unset.
        if (!AccountStorage.getInstance().getBoolean(AppKeys.privacyAgreedKey())) {
            dialog.show(supportFragmentManager, "TAG")
        }
        StatusBarUtils.setLightStatusBar(this, false)
        countDown.start()
    }

    private fun checkAb() {
        launch(
            { //网络请求
                var marketType: String? = null
                // The channel string is mapped to a two-digit market code. For example "alp1021"
                // gives "21" and a request to baseUrl/home/getSwitch?market=21; an unlisted
                // channel leaves the code null.
                when (AnalyticsConfig.getChannel(BaseApplication.getInstance())) {
                    "alp1021" -> {
                        marketType = "21"
                    }
                    "alp1032" -> {
                        marketType = "32"
                    }
                    "alp1033" -> {
                        marketType = "33"
                    }
                    "alp1035" -> {
                        marketType = "35"
                    }
                    "alp1036" -> {
                        marketType = "36"
                    }
                    "alp1025" -> {
                        marketType = "25"
                    }
                    "alp1031" -> {
                        marketType = "31"
                    }
                    "alp1030" -> {
                        marketType = "30"
                    }
                    "alp1029" -> {
                        marketType = "29"
                    }
                    "alp1028" -> {
                        marketType = "28"
                    }
                }
                // Without a market code no request is made and the user goes straight to
                // WelcomeActivity.
                if (marketType == null) {
                    SpUtils.getBoolean(this@MainActivity,"isA",false)
                    startActivity(Intent(this, WelcomeActivity::class.java))
                    finish()
                    return@launch
                }
                val request = RxHttp.get("${ProtoBase.baseUrl}/home/getSwitch")
                    .add("market", marketType)
                val response = request.toStr().await()
                // The "isA" flag defaults to true when unset; once it has been stored as false,
                // later runs redirect as soon as the response arrives, without parsing it.
                if (!SpUtils.getBoolean(this,"isA",true)){
                    startActivity(Intent(this, WelcomeActivity::class.java))
                    finish()
                    return@launch
                }
                // The body must be JSON holding a "data" object with an integer "switch", or
                // JSONObject throws.
                val json = JSONObject(response).getJSONObject("data")
                val status = json.getInt("switch")
                // Only status 4 stores isA=false and redirects; any other value keeps this screen.
                if (status == 4) {
                    SpUtils.putBoolean(this,"isA",false)
                    startActivity(Intent(this, WelcomeActivity::class.java))
                    finish()
                }
            }, {
            })
    }

    /**
     * Holds the currently selected tab, so the next selection can deselect it and a repeated tap
     * can be ignored.
     */
    var lastView: View? = null

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun changePage(view: View, isSelect: Boolean = true) {
        // Tapping the tab that is already selected does nothing, which avoids recommitting its
        // fragment.
        if (view == lastView && isSelect) {
            return
        }
        val linearLayout = view as ViewGroup
        // Each tab layout must hold an ImageView at child 0 and a TextView at child 1, or these
        // casts throw.
        val iconImageView = linearLayout.getChildAt(0) as ImageView
        val fontTextView = linearLayout.getChildAt(1) as TextView
        if (isSelect) {
            iconImageView.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.blue_thumb))
        } else {
            iconImageView.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.gray_light))
        }

        // The label colour is only changed on API 23 and above, because getColor(int, Theme) needs
        // it; on older versions the label keeps its layout colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fontTextView.setTextColor(
                this.getResources().getColor(
                    if (isSelect) R.color.black
                    else R.color.grayDark, null
                )
            );
        }

        // The branch chosen by matching the view against each tab id shows or hides that tab's
        // fragment, sets the status bar colour on select, and returns the icon; a view outside the
        // four tabs yields 0.
        val resId = when (view) {
            findViewById<LinearLayout>(R.id.home) -> {
                showFragment(isSelect, homeFragment)
                if (isSelect) {
                    StatusBarUtils.setStatusBarColor(this, R.color.mt_text_blue)
                    R.mipmap.bar_home_selecet
                } else {
                    R.mipmap.bar_home
                }
            }
            findViewById<LinearLayout>(R.id.news) -> {
                showFragment(isSelect, societyFragment)
                if (isSelect) {
                    StatusBarUtils.setStatusBarColor(this, R.color.mt_text_blue)
                    R.mipmap.bar_index_selecet
                } else {
                    R.mipmap.bar_index
                }
            }
            findViewById<LinearLayout>(R.id.project) -> {
                showFragment(isSelect, notifyFragment)
                if (isSelect) {
                    StatusBarUtils.setStatusBarColor(this, R.color.mt_text_blue)
                    R.mipmap.bar_forum_selecet
                } else {
                    R.mipmap.bar_forum
                }
            }
            findViewById<LinearLayout>(R.id.mine) -> {
                showFragment(isSelect, mineFragment)
                if (isSelect) {
                    StatusBarUtils.setStatusBarColor(this, R.color.blue_thumb)
                    R.mipmap.bar_mine_selecet
                } else {
                    R.mipmap.bar_mine
                }
            }
            else -> 0
        }

        iconImageView.setImageResource(resId)

        // The old tab is deselected before lastView is reassigned, and the recursive call with
        // isSelect false never recurses again.
        if (lastView != null && isSelect) {
            changePage(lastView!!, false)
        }
        if (isSelect) {
            lastView = view
        }
    }

    /**
     * 切换显示Fragment
     */
    private fun showFragment(isShow: Boolean, baseFragment: BaseFragment) {
        val transaction = supportFragmentManager.beginTransaction()
        if (isShow) {
            // The first show adds the fragment to the container; after that it is only shown or
            // hidden, so its state survives tab switches.
            if (!baseFragment.isAdded) {
                transaction.add(R.id.fl_fragment, baseFragment)
            } else {
                transaction.show(baseFragment)
            }
        } else {
            if (baseFragment.isAdded) {
                transaction.hide(baseFragment)
            }
        }
        // Commits every time, even when no operation was queued, as happens when hiding a fragment
        // that was never added.
        transaction.commit()
    }
}
