/*
 * Shows up to three image resources, passed as varargs and kept in the arguments, in three fixed
 * image views. A tap on the "more" view opens UnderStandProjectActivity with a custom transition.
 * Resources beyond the third are ignored, and slots without a resource keep what the layout gives
 * them.
 */
package app.fragment

import android.content.Intent
import android.os.Bundle
import app.base.BaseFragment
import android.view.View
import android.widget.ImageView
import app.extension.setDebouncedOnClickListener
import com.apzx.epzx.R
import com.alpha.exmt.aside.ui.activity.UnderStandProjectActivity

class ProjectChildFragment() : BaseFragment() {

    // Kept in the arguments, so the fragment the system rebuilds after a restart shows the same images.
    constructor(vararg resId: Int) : this() {
        arguments = Bundle().apply { putIntArray("resId", resId) }
    }

    /**
     * This is null when there are no arguments or no stored array, so a bare instance shows no
     * images instead of throwing.
     */
    val intArray: IntArray? get() = arguments?.getIntArray("resId")

    override fun bindLayout(): Int = R.layout.fragment_project_child

    override fun initView() {
        val iv_img1 = requireView().findViewById<ImageView>(R.id.iv_img1)
        val iv_img2 = requireView().findViewById<ImageView>(R.id.iv_img2)
        val iv_img3 = requireView().findViewById<ImageView>(R.id.iv_img3)
        val ll_more = requireView().findViewById<View>(R.id.ll_more)
        intArray?.let { intArray ->
            if (intArray.isNotEmpty()) iv_img1.setImageResource(intArray[0])
            if (intArray.size > 1) iv_img2.setImageResource(intArray[1])
            if (intArray.size > 2) iv_img3.setImageResource(intArray[2])
        }

        setDebouncedOnClickListener(ll_more){
            activity?.startActivity(Intent(this.context,UnderStandProjectActivity::class.java))
            // This must follow startActivity to apply to that transition.
            activity?.overridePendingTransition(R.anim.bottom_in, R.anim.stay)
        }
    }
}
