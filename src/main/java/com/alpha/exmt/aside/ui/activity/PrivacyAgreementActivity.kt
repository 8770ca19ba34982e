/*
 * Shows the privacy page with a dark-content-off status bar in R.color.blue_thumb. The back icon
 * finishes with the R.anim.bottom_out exit animation. A WebView loads the page from a fixed remote
 * address each time the view is built.
 */
package com.alpha.exmt.aside.ui.activity

import android.webkit.WebView
import android.widget.ImageView
import com.alpha.exmt.aside.util.StatusBarUtils
import com.alpha.exmt.R
import com.alpha.exmt.aside.base.BaseActivity

class PrivacyAgreementActivity : BaseActivity(R.layout.activity_privacy_agreement) {

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.bottom_out)
    }


    override fun initView() {
        StatusBarUtils.setStatusBarLight(this,false)
        StatusBarUtils.setStatusBarColor(this, R.color.blue_thumb)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        val web = findViewById<WebView>(R.id.web_view)
        web.loadUrl("https://docs.example/privacy/app_privacy.html")
    }
}
