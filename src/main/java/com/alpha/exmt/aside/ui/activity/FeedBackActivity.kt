/*
 * Collects a feedback opinion and, if it is not blank, shows an acceptance toast and closes the
 * screen; the text is not sent or stored here. The back icon and the submit text share one
 * debounced click handler, which tells them apart by comparing the clicked view with looked-up
 * views.
 */
package com.alpha.exmt.aside.ui.activity

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alpha.exmt.R
import com.alpha.exmt.aside.base.BaseActivity
import app.extension.setDebouncedOnClickListener
import app.extension.showToast
import com.alpha.exmt.aside.util.StatusBarUtils

class FeedBackActivity : BaseActivity(R.layout.activity_feedback) {

    /**
     * The transition is set after super.finish, so closing through back or submit both slide out
     * with the bottom-out animation.
     */
    override fun finish() {
        super.finish()
        this.overridePendingTransition(0, R.anim.bottom_out)
    }

    override fun initView() {
        StatusBarUtils.setStatusBarLightMode(this, false)
        StatusBarUtils.setStatusBarColor(this, R.color.blue_thumb)
        val ivBack: ImageView = findViewById(R.id.iv_back)
        val tvFeedback: TextView = findViewById(R.id.tv_feedback)

        setDebouncedOnClickListener(
            ivBack,
            tvFeedback
        ) {
            // the clicked view is the receiver
            when (this) {
                this@FeedBackActivity.findViewById<ImageView>(R.id.iv_back) -> finish()
                this@FeedBackActivity.findViewById<TextView>(R.id.tv_feedback) -> {
                    val etOpinion: EditText = this@FeedBackActivity.findViewById(R.id.et_opinion)

                    // Whitespace-only input counts as empty: the toast asks for input and the
                    // early return keeps the screen open.
                    if (etOpinion.text.toString().isBlank()){
                        showToast(getString(R.string.ipunt_feedback))
                        return@setDebouncedOnClickListener
                    }

                    showToast(getString(R.string.is_accept))
                    finish()
                }
            }
        }

    }

}
