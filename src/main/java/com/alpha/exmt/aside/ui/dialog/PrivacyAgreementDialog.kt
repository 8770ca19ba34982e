/*
 * The dialog cannot be dismissed by back or by touching outside it. The user leaves it only
 * through agree, which writes the flag into AccountStorage, or disagree.
 */
package com.alpha.exmt.aside.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.constants.AppKeys
import com.alpha.exmt.R
import com.alpha.exmt.aside.storage.AccountStorage

/**
 * First-run privacy agreement: agreeing stores the agreed flag, disagreeing closes the screen.
 */
class PrivacyAgreementDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set on the fragment rather than on the dialog, so that DialogFragment applies it to the
        // dialog it shows.
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.privacy_agreement_title)
            .setMessage(R.string.privacy_agreement_content)
            .setPositiveButton(R.string.agree) { _, _ ->
                AccountStorage.getInstance().putBoolean(AppKeys.privacyAgreedKey(), true)
            }
            .setNegativeButton(R.string.disagree) { _, _ ->
                activity?.finish()
            }
            .create()
    }
}
