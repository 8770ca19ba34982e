/*
 * Shows news rows with the title, the keywords as the description and a cover image loaded by
 * Picasso, and opens BrowserActivity with the article URL when a row is tapped. Taps less than 500
 * ms after the previous accepted tap are dropped.
 */
package app.feed.adapter

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import app.base.BaseAdapter2
import app.base.ViewHolder
import app.feed.model.NewsData
import com.alpha.exmt.activity.BrowserActivity
import com.apzx.epzx.R
import com.squareup.picasso.Picasso

class NewChildAdapter(context: Context): BaseAdapter2<NewsData>(context) {
    val context = context

    override fun bindHolder(holder: ViewHolder, position: Int) {
        var item = getItem(position)
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_desc, item.keywords)

        var iv = holder.getView<ImageView>(R.id.iv1)
        // Picasso is called directly here to load coverUrl into iv1, unlike the image extensions
        // used by the other adapters.
        Picasso.with(context).load(item.coverUrl).into(iv)

    }

    override fun getLayoutId(): Int {
        return R.layout.adapter_new_child
    }

    var lastClickTime: Long = 0
    override fun onItemChildClick(position: Int) {
        if (System.currentTimeMillis() - lastClickTime < 500){
            return
        }

        lastClickTime = System.currentTimeMillis()
        context.startActivity(Intent(context, BrowserActivity::class.java)
            .putExtra("url", getItem(position).articleUrl))
    }
}
