/*
 * Shows a list of comments, binding each row's round avatar, name, time and text from a
 * CommentData into the adapter_comment layout. Rows come only from loadComments, which builds a
 * fixed in-memory list and hands it to the base adapter's addItems. Nothing is fetched or parsed,
 * so the rows are the same on every run.
 */
package app.feed.adapter

import android.content.Context
import android.widget.ImageView
import app.base.BaseAdapter2
import app.base.ViewHolder
import app.extension.loadRound
import app.feed.model.CommentData
import com.apzx.epzx.R

class CommentAdapter(context: Context): BaseAdapter2<CommentData>(context) {
    override fun bindHolder(holder: ViewHolder, position: Int) {
        var item = getItem(position)

        var icon = holder.getView<ImageView>(R.id.iv_head)
        // The avatar URL goes to the loadRound extension on the head ImageView, while the other
        // three fields are set as plain text.
        icon.loadRound(item.icon)

        holder.setText(R.id.tv_name, item.name)

        holder.setText(R.id.tv_time, item.time)

        holder.setText(R.id.tv_content, item.content)
    }

    override fun getLayoutId(): Int {
        return R.layout.adapter_comment
    }

    /**
     * Nothing here clears earlier rows, so whether a second call shows the nine entries twice
     * depends on addItems.
     */
    fun loadComments(){
        var itemList = ArrayList<CommentData>()
        itemList.add(CommentData(
            "https://avatar.example/qface/1/120",
            "用户A",
            "2020-3-15",
            "666"))
        itemList.add(CommentData(
            "https://avatar.example/qface/2/120",
            "用户B",
            "2020-3-15",
            "厉害 加油"))
        itemList.add(CommentData(
            "https://avatar.example/qface/3/120",
            "用户C",
            "2020-3-15",
            "不得了 不得了"))
        // This entry reuses the previous entry's avatar and name with different text, and entries
        // are not deduplicated, so the same commenter fills two rows.
        itemList.add(CommentData(
            "https://avatar.example/qface/3/120",
            "用户C",
            "2020-3-15",
            "加油"))
        itemList.add(CommentData(
            "https://avatar.example/qface/4/120",
            "用户D",
            "2020-3-15",
            "嗯嗯嗯啊"))
        itemList.add(CommentData(
            "https://avatar.example/qface/5/120",
            "用户E",
            "2020-3-15",
            "就这啊"))
        itemList.add(CommentData(
            "https://avatar.example/qface/6/120",
            "用户F",
            "2020-3-15",
            "好起来了，好起来了"))
        itemList.add(CommentData(
            "https://avatar.example/qface/7/120",
            "用户G",
            "2020-3-15",
            "哈哈哈哈哈哈"))
        itemList.add(CommentData(
            "https://avatar.example/qface/8/120",
            "用户H",
            "2020-3-15",
            "原来是这样啊"))

        addItems(itemList)
    }

}
