/*
 * Binds each integer item into the iv_content image through loadResource, so each item is used as
 * an image resource id. A child click on any item opens UnderStandProjectActivity with a slide-up
 * entry animation.
 */
package app.feed.adapter

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import app.base.BaseAdapter2
import app.base.ViewHolder
import app.extension.loadResource
import com.alpha.exmt.aside.ui.activity.UnderStandProjectActivity
import com.apzx.epzx.R

class ProjectChildAdapter(val activity: Activity) : BaseAdapter2<Int>(activity) {

    override fun getLayoutId() = R.layout.adapter_project_child

    override fun bindHolder(holder: ViewHolder, position: Int) {
        // The item is a plain Int taken from the adapter's data at this position and handed
        // straight to loadResource.
        val item = getItem(position)
        (holder.getView(R.id.iv_content) as ImageView).loadResource(item)
    }

    override fun onItemChildClick(position: Int) {
        activity.run{
            // The clicked position is never read, so every item opens the same activity.
            startActivity(Intent(activity, UnderStandProjectActivity::class.java))
            // Called right after startActivity so the new screen slides in from the bottom while
            // this one stays in place.
            overridePendingTransition(R.anim.bottom_in,R.anim.stay)
        }
    }
}
