/*
 * Shows a list of forum posts read from a bundled asset file. initView styles the status bar and
 * attaches a vertical LinearLayoutManager and a ForumAdapter to the RecyclerView. It then loads
 * the list synchronously on the main thread. readForumJson returns the file text, or an empty
 * string if reading fails. loadForumList turns each JSON object into an ArticleData item and
 * passes the whole batch to the adapter in one addItems call.
 */
package com.alpha.exmt.aside.ui.activity

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alpha.exmt.R
import com.alpha.exmt.aside.base.BaseActivity
import app.extension.setDebouncedOnClickListener
import app.feed.model.ArticleData as ForumDataBean
import app.feed.adapter.ForumAdapter
import com.alpha.exmt.aside.util.StatusBarUtils
import org.json.JSONArray
import org.json.JSONObject
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class ForumCenterActivity : BaseActivity(R.layout.activity_forum_center) {

    override fun finish() {
        super.finish()
        this.overridePendingTransition(0, R.anim.bottom_out)
    }

    override fun initView() {
        StatusBarUtils.setStatusBarLightMode(this, false)
        StatusBarUtils.setStatusBarColor(this, R.color.blue_thumb)
        val rvForum =
            findViewById<RecyclerView>(R.id.rv_forum)

        rvForum.layoutManager = LinearLayoutManager(this)

        val adapter = ForumAdapter(this)
        rvForum.adapter = adapter
        this.loadForumList(adapter)

        val ivBack: ImageView = findViewById(R.id.iv_back)

        setDebouncedOnClickListener(
            ivBack
        ) {
            finish()
        }
    }


    private fun loadForumList(adapter: ForumAdapter) {
        val jsonStr = readForumJson(this)

        // An empty string means the asset could not be read, so the list stays empty and JSONArray
        // never parses empty input.
        if (jsonStr.isEmpty()) return

        val forumArray = JSONArray(jsonStr)

        val list = mutableListOf<ForumDataBean>()

        for (i in 0 until forumArray.length()) {
            // Each element must be an object with string fields icon, name, content and
            // content_text. If any key is missing, getString throws and the load stops.
            val forumObj = forumArray[i] as JSONObject
            val icon = forumObj.getString("icon")
            val name = forumObj.getString("name")
            val content = forumObj.getString("content")
            val contentText = forumObj.getString("content_text")

            list.add(
                ForumDataBean(
                    icon = icon,
                    name = name,
                    content = content,
                    contentText = contentText
                )
            )
        }

        adapter.addItems(list)
    }

    private fun readForumJson(context: Context): String {
        val assetManager = context.assets
        try {
            val inputStream = assetManager.open("forum_json")
            val inputStreamReader = InputStreamReader(inputStream)
            val bufferedReader = BufferedReader(inputStreamReader)
            val stringBuilder = StringBuilder()
            var line: String?
            while (bufferedReader.readLine().also { line = it } != null) {
                // readLine strips line terminators, so a newline is added back after each line and
                // the result always ends with one.
                stringBuilder.append(line).append("\n")
            }
            return stringBuilder.toString()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return ""
    }

}
