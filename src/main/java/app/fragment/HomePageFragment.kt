/*
 * Shows one banner from a serializable bean passed in at construction: its image and text fill two
 * views, and a tap on the image starts BrowserActivity with the bean's content link as the "url"
 * extra. The bean lives only in the fragment arguments, so every read of it goes back to that
 * Bundle.
 */
package app.fragment

import android.content.Intent
import android.os.Bundle
import app.base.BaseFragment
import android.widget.ImageView
import android.widget.TextView
import app.extension.loadUrl
import app.extension.setDebouncedOnClickListener
import app.feed.model.BannerData as HomePageBean
import com.apzx.epzx.R
import com.alpha.exmt.activity.BrowserActivity

class HomePageFragment() : BaseFragment() {

    // Kept in the arguments, so the fragment the system rebuilds after a restart shows the same page.
    constructor(bean: HomePageBean) : this() {
        arguments = Bundle().apply { putSerializable("bean", bean) }
    }

    /**
     * Deserialized again on each access. It throws if there are no arguments, and the non-null
     * cast fails if the "bean" key is missing.
     */
    private val bean get() = requireArguments().getSerializable("bean") as HomePageBean

    override fun bindLayout(): Int = R.layout.fragment_home_page

    override fun initView() {
        val iv_content = requireView().findViewById<ImageView>(R.id.iv_content)
        val tv_content = requireView().findViewById<TextView>(R.id.tv_content)
        iv_content.loadUrl(bean.imageUrl)
        tv_content.text = bean.content
        setDebouncedOnClickListener(iv_content){
            // The bean is read from the arguments at click time, not captured when the view was
            // built.
            startActivity(Intent(this.context,BrowserActivity::class.java).putExtra("url", bean.contentUrl))
        }
    }
}
