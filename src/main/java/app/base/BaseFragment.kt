/*
 * Base fragment that inflates its layout once and keeps reusing that view. On the first resume it
 * runs initView and onViewReady. Every resume then goes to onFirstResume the first time and to
 * onResumeAgain after that. findCachedView stores id lookups until onDestroyView clears them.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    var rootView: View? = null

    // 视图是否已经初始化
    private var initialized = false

    // 已缓存的findViewById结果
    private var viewCache: HashMap<Int, View>? = null

    // 是否是第一次显示
    private var firstResume = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Because rootView survives view destruction, a fragment that comes back from the back
        // stack returns the same inflated view instead of a new one.
        if (rootView == null) {
            rootView = inflater.inflate(bindLayout(), container, false)
        }
        return rootView
    }

    override fun onResume() {
        super.onResume()
        if (!initialized) {
            initView()
            onViewReady()
            initialized = true
        }
        if (firstResume) {
            onFirstResume()
            firstResume = false
        } else {
            onResumeAgain()
        }
    }

    /**
     *  布局文件资源 id
     */
    abstract fun bindLayout(): Int

    /**
     * 布局文件初始化
     */
    abstract fun initView()

    /**
     * 注册数据观察
     */
    open fun initObserver() {

    }

    /**
     * Fragment View 已经创建完成，刷新页面
     */
    open fun onViewReady() {

    }

    /**
     * 页面第一次可见，加载数据，更新页面
     */
    open fun onFirstResume() {

    }

    /**
     * 页面处于可见状态或者重新显示状态
     */
    open fun onResumeAgain() {

    }

    /**
     * 缓存根布局 View 中执行过的 findViewById 的结果，避免重复查找
     *
     * @param id view id
     * @return  根布局中的子 View
     */
    open fun findCachedView(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        // Only found views are stored; a missing id or a null view gives null and is searched
        // again on the next call.
        return cache[id] ?: view?.findViewById<View>(id)?.also { cache[id] = it }
    }

    /**
     * 清空 view 缓存
     */
    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache here makes lookups after the view is recreated go back to
        // findViewById.
        clearViewCache()
    }
}
