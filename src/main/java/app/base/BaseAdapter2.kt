package app.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Single-layout adapter over its own list. Subclasses supply the layout and binding, and clicks
 * report the adapter position.
 */
abstract class BaseAdapter2<T>(
    private val context: Context, var needItemClick: Boolean = true
) : RecyclerView.Adapter<ViewHolder>(), View.OnClickListener {
    private val list: MutableList<T> = ArrayList()
    private var itemClick: ItemClickListener? = null

    var lastCreatedViewType = 0

    /**
     * @return layoutId
     */
    abstract fun getLayoutId(): Int

    override fun getItemCount(): Int = list.size

    fun clearAllItem() {
        list.clear()
        notifyDataSetChanged()
    }

    /**
     * removeAt throws when i is out of range. After a removal the whole list is redrawn.
     */
    fun removePosition(i: Int) {
        list.removeAt(i)
        notifyDataSetChanged()
    }

    /**
     * 增加第一个项
     *
     * @param t 增加量
     */
    fun addFirstItem(t: T) {
        list.add(0, t)
        notifyItemInserted(0)
    }

    /**
     * 增加项
     *
     * @param t 增加量
     */
    fun addItem(t: T) {
        list.add(t)
        // The new item's index is the last position: size 3 after adding means position 2.
        notifyItemInserted(list.size - 1)
    }

    /**
     * 获得一个项
     *
     * @param index 的位置
     */
    fun getItem(index: Int): T = list[index]

    /**
     * 添加集合中的所有项目
     *
     * @param list 添加
     */
    fun addItems(list: Collection<T>?) {
        // A null collection throws here instead of being ignored.
        this.list.addAll(list!!)
        notifyDataSetChanged()
    }

    /**
     * 设置项目点击监听
     *
     * @param listener 监听
     */
    fun setItemClickListener(listener: ItemClickListener?) {
        itemClick = listener
    }

    /**
     * 创建 ViewHolder
     *
     * @param parent   父
     * @param viewType 式
     * @return [ViewHolder]
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Holds the type of the most recently created holder, not the type of the row being bound.
        lastCreatedViewType = viewType
        return ViewHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false))
    }

    /**
     * 表明Holder
     *
     * @param holder   保持持有人
     * @param position 位置
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindHolder(holder, position)
        if (needItemClick) {
            // The holder goes in the tag so the single shared onClick can read its current position.
            holder.itemView.tag = holder
            holder.itemView.setOnClickListener(this)
        }
    }

    /**
     * 表明Holder
     *
     * @param holder    保持持有人
     * @param position  位置
     */
    protected abstract fun bindHolder(holder: ViewHolder, position: Int)

    open fun onItemChildClick(position: Int) {

    }


    /**
     * 点击项目
     *
     * @param v 被点击的视图
     */
    override fun onClick(v: View) {
        val position = (v.tag as ViewHolder).adapterPosition
        if (position == RecyclerView.NO_POSITION) return
        itemClick?.onItemClick(position)
        // The external listener runs before the subclass hook.
        onItemChildClick(position)
    }

    interface ItemClickListener {
        /**
         * 点击项目
         *
         * @param position 的位置*/
        fun onItemClick(position: Int)
    }
}
