/*
 * Fills a vertical list for one news channel, chosen by the index stored in the arguments. Index 3
 * gets a HomeAdapter that loads its own data through loadData. Every other index gets a
 * NewChildAdapter filled from the entry of ArticleCatalog.articleGroups at the same position.
 * Nothing is set up if the fragment has no context when initView runs.
 */
package app.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseAdapter2
import app.base.BaseFragment
import app.feed.adapter.HomeAdapter
import app.feed.adapter.NewChildAdapter
import app.feed.model.ArticleCatalog
import app.feed.model.NewsData
import com.apzx.epzx.R
import androidx.recyclerview.widget.RecyclerView

class NewsChildFragment() : BaseFragment() {

    // Kept in the arguments, so the fragment the system rebuilds after a restart shows the same channel.
    constructor(channelIndex: Int) : this() {
        arguments = Bundle().apply { putInt("channelIndex", channelIndex) }
    }

    /**
     * getInt returns 0 when the key is absent, so arguments without it behave as channel 0.
     */
    private val channelIndex get() = requireArguments().getInt("channelIndex")

    override fun bindLayout(): Int = R.layout.fragment_news_child

    override fun initView() {
        val rv_news = requireView().findViewById<RecyclerView>(R.id.rv_news)
        context?.let {
            // NewsFragment creates indices 0 to 4, so only the fourth tab takes this branch, and
            // the others read the static catalog.
            if (channelIndex == 3) {
                context?.let {
                    val adapter = HomeAdapter(it)
                    rv_news.layoutManager = LinearLayoutManager(it)
                    rv_news.adapter = adapter
                    adapter.loadData()
                }
            } else {
                val adapter: BaseAdapter2<NewsData> = NewChildAdapter(it)
                rv_news.layoutManager = LinearLayoutManager(it)
                rv_news.adapter = adapter
                adapter.addItems(ArticleCatalog.articleGroups[channelIndex])
            }
        }
    }
}
