/*
 * Collects a phone number and a name, and after validation only shows a success toast and closes;
 * the handler stores and sends nothing. The back and submit views share one debounced listener.
 * The number field has a live length counter out of 11, and closing always plays
 * R.anim.bottom_out.
 */
package com.alpha.exmt.aside.ui.activity

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.extension.setDebouncedOnClickListener
import app.extension.showToast
import com.alpha.exmt.R
import com.alpha.exmt.aside.base.BaseActivity

class UnderStandProjectActivity: BaseActivity(R.layout.activity_understand_project) {

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.bottom_out)
    }


    override fun initView() {
        arrayOf(findViewById<ImageView>(R.id.iv_back), findViewById<TextView>(R.id.tv_commit)).setDebouncedOnClickListener {
            if (it == findViewById<ImageView>(R.id.iv_back)) {
                finish()
            } else if (it == findViewById<TextView>(R.id.tv_commit)) {
                // The name field is only checked once the number field passed
                val flagNumber = checkNotEmpty(findViewById<EditText>(R.id.et_number), getString(R.string.input_phone))
                val flagName = flagNumber && checkNotEmpty(findViewById<EditText>(R.id.et_name), getString(R.string.input_name))
                // Returning from the labeled lambda ends only this click, so the screen stays open
                // for correction.
                if (!flagNumber || !flagName) {
                    return@setDebouncedOnClickListener
                }

                // This check runs after the non-empty checks, so an empty number never reaches it.
                // A non-empty number of any other length, such as 10 characters, stops here with
                // the toast.
                if (findViewById<EditText>(R.id.et_number).text.toString().length != 11) {
                    showToast(getString(R.string.input_11_accout))
                    return@setDebouncedOnClickListener
                }

                showToast(getString(R.string.detail_commit_success))
                finish()
            }
        }

        findViewById<EditText>(R.id.et_number).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(editable: Editable?) {
                var textNumber = 0
                editable?.let {
                    textNumber = editable.length
                }

                // Four typed characters show "4/11", and a null Editable shows "0/11".
                findViewById<TextView>(R.id.tv_number_count).text = "$textNumber/11"
            }
        })
    }
}
