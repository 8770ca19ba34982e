/*
 * Click listener that runs the given block with the clicked view.
 */
package com.alpha.exmt.aside.base

import android.view.View

class BaseListFragmentClickListener(private val message: String?, private val block: (View) -> Unit) : View.OnClickListener {

    override fun onClick(v: View) {
        block(v)
    }

}
