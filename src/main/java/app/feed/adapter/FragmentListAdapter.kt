/*
 * Serves a pager from a fixed list of list fragments. Each page is the fragment at that index, and
 * the page count is the list size.
 */
package app.feed.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alpha.exmt.aside.base.BaseListFragment

class FragmentListAdapter(fragmentManager: FragmentManager, fragmentList: List<BaseListFragment>) : FragmentPagerAdapter(fragmentManager) {

    /**
     * getCount and getItem both read this field, so they always agree on which pages exist.
     */
    var fragments: List<BaseListFragment>

    init {
        fragments = fragmentList
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        // Throws IndexOutOfBoundsException for any position outside 0 until getCount().
        return fragments[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
    }
}
