/*
 * Builds the home screen: a pager of five banner pages, a row of indicator items kept in step with
 * the pager, four debounced shortcut tiles and a vertical feed list. initView does all of this in
 * order. It fills the banner list, attaches the pager adapter and adds one indicator item per
 * page. It then registers this fragment as the page listener, so onPageSelected moves the
 * highlighted indicator, and wires the tiles before loading the feed. Two tiles open activities
 * with a slide-up animation, and the other two switch MainActivity to tabs 2 and 3.
 */
package app.fragment

import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment
import app.extension.setDebouncedOnClickListener
import app.feed.adapter.FragmentTabAdapter as BaseViewPagerAdapter
import app.feed.adapter.HomeAdapter
import app.feed.adapter.PointAdapter
import app.feed.model.BannerData
import com.alpha.exmt.aside.ui.activity.ForumCenterActivity
import com.alpha.exmt.aside.ui.activity.HotProjectActivity
import com.alpha.exmt.aside.ui.activity.MainActivity
import com.apzx.epzx.R
import com.alpha.exmt.R as ExmtR

class HomeFragment : BaseFragment(), ViewPager.OnPageChangeListener {

    /**
     * The pager adapter reads this list, and its size sets the number of indicator items.
     */
    private val list: ArrayList<HomePageFragment> by lazy { ArrayList<HomePageFragment>() }

    private var pagerAdapter: BaseViewPagerAdapter? = null

    override fun bindLayout(): Int {
        return R.layout.fragment_home
    }

    private fun addData() {
        // Each page gets a BannerData built from three strings, and the order of these calls is
        // the page order in the pager.
        list.add(HomePageFragment(BannerData("https://qiniu.hqjmimg.hqjm.cn/image/2020/1204/Img_1607062986_51830.jpg", "https://mip.hqjm.cn/toutiao_hangqing/23707.html?stye=1", "缤纷鸟少儿美术加盟先进教学理念 开班无忧")))
        list.add(HomePageFragment(BannerData("https://qiniu.hqjmimg.hqjm.cn/image/2020/1204/Img_1607062731_59358.jpg", "https://mip.hqjm.cn/toutiao_hangqing/23705.html?stye=1", "伊蔻干洗加盟六大优势 助你轻松赢得市场")))
        list.add(HomePageFragment(BannerData("https://qiniu.hqjmimg.hqjm.cn/image/2020/1204/Img_1607062449_93800.jpg", "https://mip.hqjm.cn/toutiao_hangqing/23703.html?stye=1", "一汁鸡仔加盟多线揽客 生意不打烊")))
        list.add(HomePageFragment(BannerData("https://qiniu.hqjmimg.hqjm.cn/image/2020/1204/Img_1607051700_69622.png", "https://mip.hqjm.cn/toutiao_hangqing/23699.html?stye=1", "潘塔王子蛋糕 真正实现烘培低投入高收入")))
        list.add(HomePageFragment(BannerData("https://qiniu.hqjmimg.hqjm.cn/image/2020/1204/Img_1607052097_96863.png", "https://mip.hqjm.cn/toutiao_hangqing/23698.html?stye=1", "甜丫丫西点 创业首选原料精心挑选严格把关")))
    }

    private var pointAdapter: PointAdapter? = null

    override fun initView() {
        addData()
        // Created after addData, so the list already holds all five pages when the adapter
        // receives it.
        pagerAdapter = BaseViewPagerAdapter(childFragmentManager, list)
        val viewPager: ViewPager = requireView().findViewById(ExmtR.id.vp_home)
        viewPager.adapter = pagerAdapter

        // When context is null, no indicator adapter exists, and the later addItem and
        // setSelectedPosition calls do nothing through the safe calls.
        context?.run {
            pointAdapter = PointAdapter(this)
            requireView().findViewById<RecyclerView>(ExmtR.id.rv_point).adapter = pointAdapter
            requireView().findViewById<RecyclerView>(ExmtR.id.rv_point).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        }
        // One item per page: five banners give indicator positions 0 to 4, matching the pager
        // positions that onPageSelected receives.
        for (i in list.indices) {
            pointAdapter?.addItem("")
        }
        // From here on, each page change reaches onPageSelected below.
        viewPager.addOnPageChangeListener(this)
        val llHotProject = requireView().findViewById<LinearLayout>(ExmtR.id.ll_hot_project)
        val llForum = requireView().findViewById<LinearLayout>(ExmtR.id.ll_forum)
        val llNewCenter = requireView().findViewById<LinearLayout>(ExmtR.id.ll_new_center)
        val llProjectCenter = requireView().findViewById<LinearLayout>(ExmtR.id.ll_project_center)
        val array = arrayOf<View>(llHotProject, llForum, llNewCenter, llProjectCenter)
        // One debounced listener serves all four tiles, and the clicked view is matched against
        // each of them below.
        array.setDebouncedOnClickListener {
            when (it) {
                llHotProject -> {
                    activity?.run {
                        startActivity(Intent(this, HotProjectActivity::class.java))
                        overridePendingTransition(R.anim.bottom_in, R.anim.stay)
                    }
                }
                llForum -> {
                    activity?.run {
                        startActivity(Intent(this, ForumCenterActivity::class.java))
                        overridePendingTransition(R.anim.bottom_in, R.anim.stay)
                    }
                }
                llNewCenter -> {
                    // Requires the host to be MainActivity. The cast throws for any other host,
                    // and also when the fragment is detached and activity is null.
                    val mainActivity = (activity as MainActivity)
                    // selectTab is only called on Lollipop or later, so on older versions this
                    // tile does nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mainActivity.selectTab(2)
                    }
                }
                llProjectCenter -> {
                    val mainActivity = (activity as MainActivity)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mainActivity.selectTab(3)
                    }
                }
            }
        }


        // The feed list is only set up and loaded when a context is available.
        context?.let {
            val adapter = HomeAdapter(it)
            requireView().findViewById<RecyclerView>(ExmtR.id.rv_home).layoutManager = LinearLayoutManager(it)
            requireView().findViewById<RecyclerView>(ExmtR.id.rv_home).adapter = adapter
            adapter.loadData()
        }
    }


    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // The pager position is used directly as the indicator position, since both have one entry
        // per page.
        pointAdapter?.setSelectedPosition(position)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
