/*
 * Confirmation dialog whose positive button calls the listener set through setConfirmListener; the
 * negative button only closes it.
 */
package com.alpha.exmt.aside.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.alpha.exmt.R

/**
 * Asks before logging out; the confirm button calls the listener.
 */
class LoginOutDialog : DialogFragment() {

    interface ConfirmListener {
        fun confirm()
    }

    /**
     * Held only in this instance. After the fragment is recreated, for example on rotation, it is
     * null and confirming does nothing until it is set again.
     */
    private var confirmListener: ConfirmListener? = null

    fun setConfirmListener(listener: ConfirmListener) {
        confirmListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setMessage(R.string.login_out_hint)
            .setPositiveButton(R.string.confirm) { _, _ -> confirmListener?.confirm() }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }
}
