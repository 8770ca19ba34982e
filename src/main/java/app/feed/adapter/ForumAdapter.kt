/*
 * Lists forum posts with a round avatar, name and content, and opens ForumCenterDetailActivity for
 * a tapped row, passing the whole ArticleData as the forumBean extra. A 500 ms guard on clicks
 * keeps rapid taps from starting the screen twice.
 */
package app.feed.adapter

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import app.base.BaseAdapter2
import app.base.ViewHolder
import app.extension.loadRound
import app.feed.model.ArticleData
import com.alpha.exmt.aside.ui.activity.ForumCenterDetailActivity
import com.apzx.epzx.R

/**
 * @des: 论股坛
 */
class ForumAdapter (context: Context) : BaseAdapter2<ArticleData>(context) {
    val context = context

    override fun bindHolder(holder: ViewHolder, position: Int) {
        var item = getItem(position)

        var icon = holder.getView<ImageView>(R.id.iv_head)
        icon.loadRound(item.icon)

        holder.setText(R.id.tv_name, item.name)

        // Only content is bound here, while contentText reaches the detail screen inside the
        // extra.
        holder.setText(R.id.tv_content, item.content)
    }

    override fun getLayoutId(): Int {
        return R.layout.adapter_forum
    }

    var lastClickTime: Long = 0
    override fun onItemChildClick(position: Int) {
        // Example: a tap at 10,000 ms after an accepted one at 9,700 ms gives 300 < 500 and is
        // dropped, while the first tap passes because lastClickTime starts at 0.
        if (System.currentTimeMillis() - lastClickTime < 500){
            return
        }

        lastClickTime = System.currentTimeMillis()
        // putExtra accepts the item because ArticleData is Serializable.
        context.startActivity(Intent(context, ForumCenterDetailActivity::class.java)
            .putExtra("forumBean", getItem(position)))
    }
}
