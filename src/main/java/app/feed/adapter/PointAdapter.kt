/*
 * Draws indicator dots where only the position matters: the row equal to selectedPosition shows
 * view_select and every other row shows view_un_select. setSelectedPosition changes the index and
 * rebinds all rows.
 */
package app.feed.adapter

import android.content.Context
import android.view.View
import app.base.BaseAdapter2
import app.base.ViewHolder
import com.apzx.epzx.R

class PointAdapter (context: Context): BaseAdapter2<String>(context) {
    /**
     * Starts at 0, so the first dot is selected before any call, and an index outside the list
     * leaves every row unselected.
     */
    private var selectedPosition = 0

    override fun bindHolder(holder: ViewHolder, position: Int) {

        var viewSelect = holder.getView<View>(R.id.view_select)
        var viewUnSelect = holder.getView<View>(R.id.view_un_select)

        // Both views are hidden first so a reused holder drops its previous state, and then
        // exactly one becomes visible. Example: with selectedPosition 2, row 2 shows view_select
        // and rows 0, 1 and 3 show view_un_select.
        viewSelect.visibility = View.INVISIBLE
        viewUnSelect.visibility = View.INVISIBLE

        if (selectedPosition == position){
            viewSelect.visibility = View.VISIBLE
        } else {
            viewUnSelect.visibility = View.VISIBLE
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.item_point
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position

        notifyDataSetChanged()
    }
}
