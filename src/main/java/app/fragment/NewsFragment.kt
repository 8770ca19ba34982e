/*
 * Builds a five-tab news screen. Five NewsChildFragment pages go into a ViewPager that the
 * TabLayout follows, and the tab titles come from string resources in the same order as the pages.
 */
package app.fragment

import androidx.fragment.app.Fragment
import app.base.BaseFragment
import app.feed.adapter.FragmentTabAdapter
import com.apzx.epzx.R
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

class NewsFragment : BaseFragment() {

    override fun bindLayout(): Int = R.layout.fragment_news

    override fun initView() {
        val tab = requireView().findViewById<TabLayout>(R.id.tab)
        val vp_news = requireView().findViewById<ViewPager>(R.id.vp_news)
        val newList = arrayListOf(
            getString(R.string.recommend),
            getString(R.string.business_experience),
            getString(R.string.franchise_policy),
            getString(R.string.product_show),
            getString(R.string.shop)
        )

        for (i in newList.indices) {
            tab.addTab(tab.newTab())
        }

        val fragList = arrayListOf<Fragment>()
        repeat(5) {
            // fragList.size is read before each add, so the pages get indices 0, 1, 2, 3, 4, which
            // match the title order.
            fragList.add(NewsChildFragment(fragList.size))
        }

        vp_news.adapter = FragmentTabAdapter(childFragmentManager, fragList)
        tab.setupWithViewPager(vp_news)
        // Titles are set after setupWithViewPager because that call rebuilds the tabs from the
        // adapter, so text set earlier would be lost.
        newList.forEachIndexed { index, name ->
            tab.getTabAt(index)?.text = name
        }
    }
}
