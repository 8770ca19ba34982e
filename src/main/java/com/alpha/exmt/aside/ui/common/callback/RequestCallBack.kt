/*
 * The message passed to loadFail may be null, so implementations must handle a missing text.
 */
package com.alpha.exmt.aside.ui.common.callback

/**
 * Load state of a request: started, succeeded, or failed with a message.
 */
interface RequestCallBack {
    fun startLoading()

    fun loadSuccess()

    fun loadFail(s: String?)
}
