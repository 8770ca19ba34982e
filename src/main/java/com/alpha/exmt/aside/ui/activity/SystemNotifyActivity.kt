/*
 * Shows a system notification screen with a dark-content-off status bar in R.color.blue_thumb and
 * a round head image from R.mipmap.icon_head2 via loadRound. A back icon with a debounced click
 * finishes the screen with the R.anim.bottom_out exit animation.
 */
package com.alpha.exmt.aside.ui.activity

import android.view.View
import android.widget.ImageView
import app.extension.loadRound as loadRoundResource
import app.extension.setDebouncedOnClickListener
import com.alpha.exmt.aside.util.StatusBarUtils
import com.alpha.exmt.R
import com.alpha.exmt.aside.base.BaseActivity

class SystemNotifyActivity : BaseActivity(R.layout.activity_system_notify) {

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.bottom_out)
    }

    override fun initView() {
        StatusBarUtils.setStatusBarLight(this, false)
        StatusBarUtils.setStatusBarColor(this, R.color.blue_thumb)
        arrayOf<View>(
            findViewById<ImageView>(R.id.iv_back),
        ).setDebouncedOnClickListener {
            // Only the back icon is in the array, so this is the sole branch that can match.
            when (it) {
                findViewById<ImageView>(R.id.iv_back) -> {
                    finish()
                }
            }
        }
        findViewById<ImageView>(R.id.iv_head).loadRoundResource(R.mipmap.icon_head2)
    }
}
