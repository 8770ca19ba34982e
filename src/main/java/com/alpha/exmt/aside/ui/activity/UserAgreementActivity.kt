/*
 * Shows the user agreement page in a WebView under a colored status bar, with a back icon that
 * closes the screen.
 */
package com.alpha.exmt.aside.ui.activity

import android.widget.ImageView
import android.webkit.WebView
import com.alpha.exmt.aside.util.StatusBarUtils
import com.alpha.exmt.R
import com.alpha.exmt.aside.base.BaseActivity

class UserAgreementActivity : BaseActivity(R.layout.activity_user_agreement) {
    override fun initView() {
        StatusBarUtils.setLightStatusBar(this, false)
        StatusBarUtils.setStatusBarColor(this, R.color.blue_thumb)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<WebView>(R.id.web_view).loadUrl("http://www.sample-app.example/agreement")
    }

    /**
     * Overridden so every way of closing, including the back icon, uses the bottom_out exit
     * animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.bottom_out)
    }
}
