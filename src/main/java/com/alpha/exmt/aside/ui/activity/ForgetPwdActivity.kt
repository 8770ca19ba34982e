/*
 * Resets the stored password of an existing account. On commit it checks that both fields are
 * filled and that the password has at least six characters. It then overwrites the matching entry
 * in the map kept by AccountStorage and saves the whole map back. An unknown account name only
 * shows a toast and leaves storage unchanged.
 */
package com.alpha.exmt.aside.ui.activity

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alpha.exmt.R
import com.alpha.exmt.aside.base.BaseActivity
import app.constants.AppKeys
import app.extension.showToast
import com.alpha.exmt.aside.storage.AccountStorage

class ForgetPwdActivity : BaseActivity(R.layout.activity_forget_pwd) {

    override fun finish() {
        super.finish()
        this.overridePendingTransition(0, R.anim.bottom_out)
    }

    override fun initView() {

        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            this.onCommitClick()
        }


        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

    }


    private fun onCommitClick() {

        // Because && short-circuits, the password field is checked only after the account check
        // passes.
        val flag =
            checkInput(findViewById<EditText>(R.id.et_account), getString(R.string.input_account))
                    && checkInput(findViewById<EditText>(R.id.et_pwd), getString(R.string.input_pwd))

        if (!flag)
            return

        // Length counts typed characters, so a five-character password such as 12345 is rejected.
        if (findViewById<EditText>(R.id.et_pwd).text.toString().length < 6) {
            showToast(getString(R.string.pwd_length))
            return
        }

        val accountMap =
            AccountStorage.getInstance().getMap(AppKeys.MAP)
        accountMap.forEach { (key, _) ->
            if (key == findViewById<EditText>(R.id.et_account).text.toString()) {
                accountMap[findViewById<EditText>(R.id.et_account).text.toString()] =
                    findViewById<EditText>(R.id.et_pwd).text.toString()
                AccountStorage.getInstance().saveMap(AppKeys.MAP, accountMap)
                showToast(getString(R.string.pwd_edit_succ))
                finish()
                return
            }
        }

        showToast(getString(R.string.account_not_exist))

    }

}
