/*
 * Wraps a RecyclerView row so adapters can find child views by id and set text on them.
 */
package app.base

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Row holder for BaseAdapter2: looks up the row's child views by id.
 */
class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The cast to T is unchecked, so the caller must name the view's real type.
     */
    fun <T : View> getView(id: Int): T = itemView.findViewById<T>(id)

    fun setText(id: Int, text: CharSequence) {
        getView<TextView>(id).text = text
    }
}
