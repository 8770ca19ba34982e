/*
 * Shows a hot-project image; a debounced tap opens UnderStandProjectActivity, which slides in from
 * the bottom while this screen stays in place, and closing this screen plays the bottom-out
 * animation.
 */
package com.alpha.exmt.aside.ui.activity

import android.content.Intent
import android.widget.ImageView
import com.alpha.exmt.R
import com.alpha.exmt.aside.base.BaseActivity
import app.extension.setDebouncedOnClickListener

class HotProjectActivity : BaseActivity(R.layout.activity_hot_project) {

    override fun finish() {
        super.finish()
        this.overridePendingTransition(0, R.anim.bottom_out)
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_img1).setImageResource(R.mipmap.canyin_01)

        val ivImg1 = findViewById<ImageView>(R.id.iv_img1)

        setDebouncedOnClickListener (
            ivImg1
        ) {
            // Inside the handler, this is the clicked view, so the intent is built from its
            // context.
            var intent1 = Intent(this.context,UnderStandProjectActivity::class.java)
            startActivity(intent1)
            this@HotProjectActivity.overridePendingTransition(R.anim.bottom_in, R.anim.stay)
        }

    }

}
