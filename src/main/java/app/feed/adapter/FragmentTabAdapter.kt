/*
 * Feeds a fixed list of fragments to a pager. The page count is the list size, and each position
 * returns the fragment at the same index, so a position outside the list throws.
 */
package app.feed.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentTabAdapter constructor(fragmentManager: FragmentManager, fragmentList: List<Fragment>) : FragmentPagerAdapter(fragmentManager){

    var fragments: List<Fragment> = fragmentList

    /**
     * Only delegates to the superclass and adds no cleanup of its own.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments.get(position)
    }
}
