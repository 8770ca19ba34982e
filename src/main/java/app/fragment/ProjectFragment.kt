/*
 * Builds an eight-tab project screen from eight hard-coded category titles and eight
 * ProjectChildFragment pages, each given one or two image resources. The pages go into a ViewPager
 * that the TabLayout follows, and the titles are applied only after the tabs are linked. Titles
 * and pages are matched purely by position, so both lists must keep the same order and length.
 */
package app.fragment

import androidx.fragment.app.Fragment
import app.base.BaseFragment
import app.feed.adapter.FragmentTabAdapter
import com.apzx.epzx.R
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

class ProjectFragment : BaseFragment() {
    override fun bindLayout(): Int = R.layout.fragment_project

    override fun initView() {
        val tab = requireView().findViewById<TabLayout>(R.id.tab)
        val vp_project = requireView().findViewById<ViewPager>(R.id.vp_project)
        val newList = arrayListOf<String>().apply {
            add("全部")
            add("餐饮")
            add("教育")
            add("家纺")
            add("母婴")
            add("美容")
            add("干洗")
            add("酒店")
        }
        for (i in 0 until newList.size) {
            tab.addTab(tab.newTab())
        }

        // The order must match newList. For example, the second page gets canyin_01 alone and
        // appears under the second title.
        val fragList = arrayListOf<Fragment>().apply {
            add(ProjectChildFragment(R.mipmap.quanbu_01, R.mipmap.quanbu_02))
            add(ProjectChildFragment(R.mipmap.canyin_01))
            add(ProjectChildFragment(R.mipmap.jiaoyu_01, R.mipmap.jiaoyu_02))
            add(ProjectChildFragment(R.mipmap.jiafang_01))
            add(ProjectChildFragment(R.mipmap.muying_01, R.mipmap.muying_02))
            add(ProjectChildFragment(R.mipmap.meirong_01, R.mipmap.meirong_02))
            add(ProjectChildFragment(R.mipmap.ganxin_01, R.mipmap.ganxin_02))
            add(ProjectChildFragment(R.mipmap.jiudian_01, R.mipmap.jiudian_02))
        }

        vp_project.adapter = FragmentTabAdapter(childFragmentManager, fragList)
        tab.setupWithViewPager(vp_project)
        // indexOf returns the first equal title, so with duplicate titles the later one would
        // overwrite the earlier tab's text and leave its own tab untitled.
        for (index in newList) {
            // getTabAt gives null for an index past the last page, so a title without a page is
            // skipped.
            tab.getTabAt(newList.indexOf(index))?.let {
                it.text = index
            }
        }
    }
}
