/*
 * Shares one click listener across several views, dropping repeat taps on the same view within 500
 * ms; a tap on another view always runs.
 */
package app.extension

import android.view.View

/**
 * 为多个 View 设置点击监听，同一 View 在 500ms 内的重复点击会被忽略
 */
fun setDebouncedOnClickListener(vararg views: View, block: View.() -> Unit) {
    val debounceListener = object : View.OnClickListener {
        private var lastViewId: Int = 0
        private var lastClickTime: Long = 0
        override fun onClick(v: View?) {
            val currentViewId = v!!.id
            val currentTime = System.currentTimeMillis()
            // E.g. a click on this id at 1000 ms: a repeat at 1400 is dropped, one at 1500 runs.
            if (currentViewId != lastViewId || currentTime - lastClickTime >= 500) {
                // Perform the click action
                v.block()
                // Read after block, so the window starts when the action ends.
                lastClickTime = System.currentTimeMillis()
                lastViewId = currentViewId
            }
        }
    }

    for (view in views) {
        view.setOnClickListener(debounceListener)
    }
}

/**
 * 同上，点击的 View 作为参数传给 block
 */
@JvmName("setDebouncedOnClickListenerOnArray")
fun Array<out View>.setDebouncedOnClickListener(block: (View) -> Unit) {
    setDebouncedOnClickListener(*this) { block(this) }
}
