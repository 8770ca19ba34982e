/*
 * Drives the account tab: once the base class has inflated fragment_mine, initView sends every
 * tappable view to one debounced click handler that opens a screen or the logout dialog. It then
 * adjusts the header and the logout row to the login state. The fragment registers itself as the
 * dialog's confirm listener, so confirm() runs when the user accepts. Confirming stores the login
 * flag as false and restarts MainActivity in a fresh task.
 */
package com.alpha.exmt.aside.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alpha.exmt.R
import com.alpha.exmt.aside.base.BaseListFragment
import app.extension.setDebouncedOnClickListener
import com.alpha.exmt.aside.ui.activity.FeedBackActivity
import com.alpha.exmt.aside.ui.activity.LoginActivity
import com.alpha.exmt.aside.ui.activity.MainActivity
import com.alpha.exmt.aside.ui.activity.NotifyActivity
import com.alpha.exmt.aside.ui.activity.PrivacyAgreementActivity
import com.alpha.exmt.aside.ui.activity.UserAgreementActivity
import com.alpha.exmt.aside.ui.dialog.LoginOutDialog
import com.alpha.exmt.aside.storage.AccountStorage

class MineFragment : BaseListFragment(), LoginOutDialog.ConfirmListener {
    /**
     * Created on the first logout tap and reused afterwards, so confirm() dismisses the same
     * instance that was shown.
     */
    private val dialog: LoginOutDialog by lazy { LoginOutDialog() }

    override fun initView() {
        val tvFollowCount = requireView().findViewById<TextView>(R.id.tv_follow_count)
        val tvFollow = requireView().findViewById<TextView>(R.id.tv_follow)
        val llFeedback = requireView().findViewById<LinearLayout>(R.id.ll_feedback)
        val llNotify = requireView().findViewById<LinearLayout>(R.id.ll_notify)
        val llUserAgreement = requireView().findViewById<LinearLayout>(R.id.ll_user_agreement)
        val llPrivacyAgreement = requireView().findViewById<LinearLayout>(R.id.ll_privacy_agreement)
        val llLoginOut = requireView().findViewById<LinearLayout>(R.id.ll_login_out)
        val tvLoginStatus = requireView().findViewById<TextView>(R.id.tv_login_status)
        val tvLoginHint = requireView().findViewById<TextView>(R.id.tv_login_hint)
        val ivHead = requireView().findViewById<ImageView>(R.id.iv_head)
        val ivHint = requireView().findViewById<ImageView>(R.id.iv_hint)

        // All eleven views share one handler, and the when below tells them apart by identity; it
        // has no else branch, so a view added here without its own branch does nothing when
        // tapped.
        val views = arrayOf(
            tvFollowCount,
            tvFollow,
            llFeedback,
            llNotify,
            llUserAgreement,
            llPrivacyAgreement,
            llLoginOut,
            tvLoginStatus,
            tvLoginHint,
            ivHead,
            ivHint
        )
        setDebouncedOnClickListener(*views) {
            when (this) {
                // The avatar, the follow counter and the login texts act as a login entry: they
                // open LoginActivity only while isLogin() is false, and do nothing once logged in.
                tvFollowCount, tvFollow, tvLoginStatus, tvLoginHint, ivHead -> {
                    if (context != null) {
                        if (!isLogin()) {
                            context.startActivity(Intent(context, LoginActivity::class.java))
                            // Each screen opened from this handler slides in from the bottom while
                            // this one stays still.
                            activity?.overridePendingTransition(R.anim.bottom_in, R.anim.stay)
                        }
                    }
                }
                llFeedback -> {
                    if (context != null) {
                        context.startActivity(Intent(context, FeedBackActivity::class.java))
                        activity?.overridePendingTransition(R.anim.bottom_in, R.anim.stay)
                    }
                }
                llNotify, ivHint -> {
                    if (context != null) {
                        context.startActivity(Intent(context, NotifyActivity::class.java))
                        activity?.overridePendingTransition(R.anim.bottom_in, R.anim.stay)
                    }
                }
                llUserAgreement -> {
                    if (context != null) {
                        context.startActivity(Intent(context, UserAgreementActivity::class.java))
                        activity?.overridePendingTransition(R.anim.bottom_in, R.anim.stay)
                    }
                }
                llPrivacyAgreement -> {
                    if (context != null) {
                        context.startActivity(Intent(context, PrivacyAgreementActivity::class.java))
                        activity?.overridePendingTransition(R.anim.bottom_in, R.anim.stay)
                    }
                }
                llLoginOut -> {
                    // Setting the listener again on every tap has no extra effect, because it is
                    // always this fragment on the same lazy dialog.
                    dialog.show(childFragmentManager, "TAG")
                    dialog.setConfirmListener(this@MineFragment)
                }
            }
        }

        // This check runs once per view creation, so the header does not change until the view is
        // rebuilt; when logged out, the logout row is hidden.
        if (isLogin()) {
            tvLoginStatus.text = getString(R.string.tourist)
            tvLoginHint.text = getString(R.string.say_something)
        } else {
            llLoginOut.visibility = View.GONE
        }
    }

    override fun bindLayout(): Int {
        return R.layout.fragment_mine
    }

    override fun confirm() {
        dialog.dismiss()
        // The flag is written before the relaunch, so the new task starts from the logged-out
        // value.
        AccountStorage.getInstance().putBoolean("isLogin", false)
        val intent: Intent = Intent(activity, MainActivity::class.java)
        // CLEAR_TASK with NEW_TASK finishes every activity in the current task and makes
        // MainActivity its only root, so Back cannot return to earlier screens.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK //清空当前任务栈
        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
