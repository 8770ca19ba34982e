/*
 * Registers a local account. An 11-character account and a password of at least 6 characters are
 * checked, then rejected if the account is already a key in the map AccountStorage keeps under
 * AppKeys.MAP, and otherwise added to that map. Success sets an isLogin flag, opens MainActivity
 * and closes this screen. Live counters show each field's typed length, and the two agreement
 * texts open their own screens.
 */
package com.alpha.exmt.aside.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.constants.AppKeys
import app.extension.setDebouncedOnClickListener
import app.extension.showToast
import com.alpha.exmt.aside.storage.AccountStorage
import com.alpha.exmt.R
import com.alpha.exmt.aside.base.BaseActivity

class RegisterActivity: BaseActivity(R.layout.activity_register) {

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.bottom_out)
    }

    private fun register() {
        // Length counts characters with no digit check, so a 10-character entry stops here with
        // the toast and any 11 characters pass.
        if (findViewById<EditText>(R.id.et_account).text.toString().length != 11) {
            showToast(getString(R.string.input_11_accout))
            return
        }

        // Only a lower bound is enforced here: a 6-character password passes and a 5-character one
        // stops with the toast.
        if (findViewById<EditText>(R.id.et_pwd).text.toString().length < 6) {
            showToast(getString(R.string.input_16_pwd))
            return
        }

        // The password field is only checked once the account field passed
        val flagAccount = checkNotEmpty(findViewById<EditText>(R.id.et_account), getString(R.string.input_account))
        val flagPwd = flagAccount && checkNotEmpty(findViewById<EditText>(R.id.et_pwd), getString(R.string.input_pwd))

        if (!flagAccount || !flagPwd) {
            return
        }

        val map: MutableMap<String, String> = mutableMapOf()

        val account = findViewById<EditText>(R.id.et_account).text.toString()
        val allMap = AccountStorage.getInstance().getMap(AppKeys.MAP)
        // Reject an account that is already stored
        allMap.forEach { (key, value) ->
            if (key == account) {
                showToast(getString(R.string.account_is_register))
                // Because forEach is inline, this return leaves register() itself, so nothing is
                // saved and no navigation happens.
                return
            }
        }

        map[findViewById<EditText>(R.id.et_account).text.toString()] = findViewById<EditText>(R.id.et_pwd).text.toString()

        // allMap + map builds a new map with the new account-to-password pair added, and the whole
        // map is written back. For example, two stored accounts become three.
        AccountStorage.getInstance().saveMap(AppKeys.MAP, allMap + map)

        showToast(getString(R.string.register_scuuess))
        // The flag is set before MainActivity starts, so the user counts as logged in straight
        // after registering.
        AccountStorage.getInstance().putBoolean("isLogin", true)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun initView() {

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // All three text views share one debounced listener, which picks its action by comparing
        // the clicked view with each id's lookup.
        arrayOf<View>(findViewById<TextView>(R.id.tv_register), findViewById<TextView>(R.id.tv_user_privacy), findViewById<TextView>(R.id.tv_privacy_agreement)).setDebouncedOnClickListener {
            if (it == findViewById<TextView>(R.id.tv_register)) {
                register()
            } else if (it == findViewById<TextView>(R.id.tv_user_privacy)) {
                startActivity(Intent(this, UserAgreementActivity::class.java))
            } else if (it == findViewById<TextView>(R.id.tv_privacy_agreement)) {
                startActivity(Intent(this, PrivacyAgreementActivity::class.java))
            }
        }

        findViewById<EditText>(R.id.et_account).addTextChangedListener(object : TextWatcher {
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

                // Shows the current length against 11, so 7 typed characters give "7/11" and a
                // null Editable gives "0/11".
                findViewById<TextView>(R.id.tv_number_count).text = "$textNumber/11"
            }
        })

        findViewById<EditText>(R.id.et_pwd).addTextChangedListener(object : TextWatcher {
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

                // This counter works the same way for the password. The 16 is display text only,
                // since register() checks just the lower bound.
                findViewById<TextView>(R.id.tv_pwd_count).text = "$textNumber/16"
            }
        })
    }
}
