package app.feed.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import b.m.a.f_2
import b.m.a.j_2
import com.alpha.exmt.aside.base.BaseListFragment

/**
 * Pages come straight from the given list, so page order and count follow it.
 */
class FragmentListAdapter(fragmentManager: f_2, fragmentList: List<BaseListFragment>) : j_2(fragmentManager) {

    var fragments: List<BaseListFragment>

    init {
        fragments = fragmentList
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * Position must be below getCount(), otherwise the list lookup throws.
     */
    override fun a(position: Int): Fragment {
        return fragments[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
    }
}
