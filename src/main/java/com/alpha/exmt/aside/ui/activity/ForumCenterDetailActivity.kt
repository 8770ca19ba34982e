/*
 * Shows one forum post passed in the intent under the key forumBean: its round-cropped icon, its
 * name and its contentText. Below it is a comment list filled by CommentAdapter.loadComments.
 * Focusing the comment box highlights it, hides the status row and shows the send button. Back,
 * like and send share one debounced click handler, which finds the clicked view by comparing it
 * with looked-up views. The like state lives only in the isLike field, so it starts false on every
 * launch and is not saved.
 */
package com.alpha.exmt.aside.ui.activity

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alpha.exmt.R
import com.alpha.exmt.aside.base.BaseActivity
import app.extension.loadRound
import app.extension.setDebouncedOnClickListener
import app.feed.model.ArticleData as ForumDataBean
import app.feed.adapter.CommentAdapter

class ForumCenterDetailActivity : BaseActivity(
    R.layout.activity_forum_center_detail
) {

    /**
     * Tracks which like icon is shown; it is read and flipped only through isLike() and setLike().
     */
    private var isLike: Boolean = false

    override fun initView() {

        // The cast expects the caller to have put an ArticleData under forumBean; if the extra is
        // missing, the value is null and the cast throws.
        val forumBean: ForumDataBean =
            intent.getSerializableExtra("forumBean") as ForumDataBean

        val ivHead: ImageView = findViewById(R.id.iv_head)
        ivHead.loadRound(forumBean.icon)

        val tvName: TextView = findViewById(R.id.tv_name)
        tvName.text = forumBean.name

        val tvContent: TextView = findViewById(R.id.tv_content)
        tvContent.text = forumBean.contentText

        val etContent: EditText? = findViewById(R.id.et_content)

        etContent?.setOnFocusChangeListener { view, b ->
            if (b) {
                view?.setBackgroundResource(R.drawable.border_blue_radius10)
                findViewById<LinearLayout>(R.id.ll_status).visibility = View.GONE
                findViewById<TextView>(R.id.tv_send).visibility = View.VISIBLE
            } else {
                view?.setBackgroundResource(R.drawable.border_gray_radius10)
            }
        }


        val rvComment = findViewById<RecyclerView>(R.id.rv_comment)
        rvComment.layoutManager = LinearLayoutManager(this)
        val adapter = CommentAdapter(this)
        rvComment.adapter = adapter
        adapter.loadComments()

        val ivBack: ImageView = findViewById(R.id.iv_back)
        val ivLike: ImageView = findViewById(R.id.iv_like)
        val tvSend: TextView = findViewById(R.id.tv_send)

        setDebouncedOnClickListener(
            ivBack,
            ivLike,
            tvSend
        ) {
            // the clicked view is the receiver
            when (this) {
                this@ForumCenterDetailActivity.findViewById<ImageView>(R.id.iv_back) -> finish()
                this@ForumCenterDetailActivity.findViewById<ImageView>(R.id.iv_like) -> {
                    if (isLike()) {
                        this@ForumCenterDetailActivity.findViewById<ImageView>(R.id.iv_like).setImageResource(R.mipmap.icon_un_like)
                    } else {
                        this@ForumCenterDetailActivity.findViewById<ImageView>(R.id.iv_like).setImageResource(R.mipmap.icon_like)
                    }
                    setLike(!isLike())
                }

                this@ForumCenterDetailActivity.findViewById<TextView>(R.id.tv_send) -> {}
            }
        }
    }

    fun isLike(): Boolean {
        return isLike
    }

    fun setLike(like: Boolean) {
        isLike = like
    }
}
