package app.fragment

import android.content.Intent
import app.base.BaseFragment
import com.alpha.exmt.aside.extension.loadUrl
import com.alpha.exmt.aside.extension.setDebouncedOnClickListener
import com.alpha.exmt.aside.response.HomePageBean
import com.apzx.epzx.R
import com.alpha.exmt.aside.ui.activity.BrowserActivity
import kotlinx.android.synthetic.main.fragment_home_page.*

class HomePageFragment(private val bean: HomePageBean) : BaseFragment() {

    override fun bindLayout(): Int = R.layout.fragment_home_page

    override fun initView() {
        iv_content.loadUrl(bean.imageUrl)
        tv_content.text = bean.content
        // Tapping the image opens BrowserActivity and passes the bean's contentUrl under the "url"
        // extra key.
        setDebouncedOnClickListener(iv_content){
            startActivity(Intent(this.context,BrowserActivity::class.java).putExtra("url", bean.contentUrl))
        }
    }
}
