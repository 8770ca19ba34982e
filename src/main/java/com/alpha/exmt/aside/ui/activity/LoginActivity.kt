/*
 * Login screen. The back arrow and every other finish play a slide-out animation, and the
 * forgot-password and register links open their screens sliding up. The login button checks the
 * field lengths, then compares the typed password with the account map stored under AppKeys.MAP in
 * AccountStorage. The result is saved as the "isLogin" flag. On a match, MainActivity starts as a
 * fresh task; otherwise an error toast is shown. Two text watchers keep the character counters
 * beside the fields up to date.
 */
package com.alpha.exmt.aside.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alpha.exmt.R
import com.alpha.exmt.aside.base.BaseActivity
import app.constants.AppKeys
import app.extension.ToastUtils
import app.extension.setDebouncedOnClickListener
import com.alpha.exmt.aside.storage.AccountStorage

class LoginActivity : BaseActivity(R.layout.activity_login) {
    /**
     * Every close of this screen runs the bottom_out exit animation, including the back arrow and
     * the finish after a successful login.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.bottom_out)
    }

    override fun initView() {
        val backImageView: ImageView = findViewById(R.id.iv_back)
        backImageView.setOnClickListener {
            finish()
        }

        val forgetPwdTextView: TextView = findViewById(R.id.tv_forget_pwd)
        val registerTextView: TextView = findViewById(R.id.tv_register)
        val loginTextView: TextView = findViewById(R.id.tv_login)
        // The click block runs with the clicked view as its receiver
        setDebouncedOnClickListener(forgetPwdTextView, registerTextView, loginTextView) {
            // The clicked view is matched by equality against the three registered views, so any
            // other receiver does nothing.
            when (this) {
                forgetPwdTextView -> {
                    startActivity(Intent(this@LoginActivity, ForgetPwdActivity::class.java))
                    overridePendingTransition(R.anim.bottom_in, R.anim.stay)
                }
                registerTextView -> {
                    startActivity(Intent(this@LoginActivity, RegisterActivity::class.java))
                    overridePendingTransition(R.anim.bottom_in, R.anim.stay)
                }
                loginTextView -> {
                    val account: EditText = this@LoginActivity.findViewById(R.id.et_account)
                    // The account must be exactly 11 characters long, so both 10 and 12 are
                    // rejected. Each failed check shows a toast and leaves the click block before
                    // storage is read.
                    if (account.text.toString().length != 11) {
                        ToastUtils.show(getString(R.string.input_11_accout))
                        return@setDebouncedOnClickListener
                    }
                    val pwd: EditText = this@LoginActivity.findViewById(R.id.et_pwd)
                    // Only a lower bound of 6 is checked here. A 20-character password passes this
                    // step.
                    if (pwd.text.toString().length < 6) {
                        ToastUtils.show(getString(R.string.input_16_pwd))
                        return@setDebouncedOnClickListener
                    }
                    // Login goes on only when isEditTextEmpty returns true for both fields. On a
                    // false result the block returns without a toast of its own.
                    if (!isEditTextEmpty(
                            this@LoginActivity.findViewById(R.id.et_account),
                            getString(R.string.input_account)
                        )
                    ) {
                        return@setDebouncedOnClickListener
                    }
                    if (!isEditTextEmpty(this@LoginActivity.findViewById(R.id.et_pwd), getString(R.string.input_pwd))) {
                        return@setDebouncedOnClickListener
                    }
                    // Stored accounts, mapped from account to password
                    val accountMap = AccountStorage.getInstance().getMap(AppKeys.MAP)
                    ToastUtils.log(accountMap.keys.toString(), "")
                    // An account that is not in the map looks up null. Null never equals the typed
                    // String, so unknown accounts always fail, even with an empty password.
                    val isLogin: Boolean = accountMap[this@LoginActivity.findViewById<EditText>(R.id.et_account).text.toString()] == this@LoginActivity.findViewById<EditText>(R.id.et_pwd).text.toString()
                    // The flag is written on both outcomes, so a failed attempt sets a stored true
                    // back to false.
                    AccountStorage.getInstance().putBoolean("isLogin", isLogin)
                    if (isLogin) {
                        val intent = Intent(this@LoginActivity, MainActivity::class.java)
                        // CLEAR_TASK together with NEW_TASK clears the whole current task, so back
                        // from MainActivity cannot return here.
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                        finish()
                    } else {
                        ToastUtils.show(getString(R.string.error_account))
                    }
                }
            }
        }

        val accountEditText: EditText = findViewById(R.id.et_account)
        accountEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            @SuppressLint("")
            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as 0. Typing 7 characters shows "7/11".
                val len = s?.length ?: 0
                ((findViewById<TextView>(R.id.tv_number_count).apply {
                    text = "$len/11"
                }))
            }
        })

        val pwdEditText: EditText = findViewById(R.id.et_pwd)
        pwdEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            @SuppressLint("")
            override fun afterTextChanged(s: Editable?) {
                // This works the same way as the account counter, against 16. For example, 6
                // characters shows "6/16".
                val len = s?.length ?: 0
                ((findViewById<TextView>(R.id.tv_pwd_count).apply {
                    text = "$len/16"
                }))
            }
        })
    }
}
