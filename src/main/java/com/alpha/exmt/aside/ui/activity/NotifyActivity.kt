/*
 * Shows a notification menu in which three views share one debounced click listener. The back icon
 * closes the screen, the system row opens SystemNotifyActivity with R.anim.bottom_in over
 * R.anim.stay, and the click row only shows an in-development toast. Closing always plays
 * R.anim.bottom_out through the finish override.
 */
package com.alpha.exmt.aside.ui.activity

import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import app.extension.setDebouncedOnClickListener
import app.extension.showToast
import com.alpha.exmt.aside.util.StatusBarUtils
import com.alpha.exmt.R
import com.alpha.exmt.aside.base.BaseActivity

class NotifyActivity: BaseActivity(R.layout.activity_notify) {

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.bottom_out)
    }

    override fun initView() {
        StatusBarUtils.setStatusBarLight(this,false)
        StatusBarUtils.setStatusBarColor(this, R.color.blue_thumb)

        // The listener tells views apart by comparing the clicked view with a fresh findViewById
        // lookup of each id, so each id must stay in this layout.
        arrayOf(findViewById<ImageView>(R.id.iv_back), findViewById<LinearLayout>(R.id.ll_system_notify), findViewById<LinearLayout>(R.id.ll_click_notify)).setDebouncedOnClickListener {
            if (it == findViewById<ImageView>(R.id.iv_back)) {
                finish()
            } else if (it == findViewById<LinearLayout>(R.id.ll_system_notify)) {
                startActivity(Intent(this, SystemNotifyActivity::class.java))
                overridePendingTransition(R.anim.bottom_in, R.anim.stay)
            } else if (it == findViewById<LinearLayout>(R.id.ll_click_notify)) {
                showToast(getString(R.string.in_development))
            }
        }
    }
}
