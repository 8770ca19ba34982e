/*
 * Shows toasts through app.util.ToastUtils, and can first log the message as an error under a tag.
 */
package app.extension

import android.content.Context
import app.util.LogUtil

/**
 * Toasts on the application context, and logging under a tag.
 */
object ToastUtils {

    fun showToast(msg: String) {
        // The name is fully qualified because a bare ToastUtils inside this object would mean the
        // object itself.
        app.util.ToastUtils.showDefault(msg)
    }

    /**
     * tag, when given, also logs msg under it.
     */
    fun show(msg: String, tag: String = "") {
        // The default empty tag skips logging.
        if (tag.isNotEmpty()) log(msg, tag)
        showToast(msg)
    }

    fun log(msg: String, tag: String) {
        LogUtil.logErrorWithPrefix(tag, msg)
    }
}

/**
 * Uses the receiver Context rather than the application-wide default path.
 */
fun Context.showToast(msg: String) {
    app.util.ToastUtils.showShort(this, msg)
}
