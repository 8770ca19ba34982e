/*
 * Builds the home feed from a bundled JSON asset and shows each entry with one of two row layouts.
 * loadData reads the asset through readAssetJson, turns each JSON object into a HomeItemData and
 * appends the list. getItemViewType maps the item's singleImage flag to 0 or 1, and getLayoutId
 * picks the layout for the holder being created. bindHolder then fills the shared title,
 * description and first image, plus two more images for the multi-image type. Tapping a row opens
 * BrowserActivity with the item's contentUrl, and taps under 500 ms apart are ignored.
 */
package app.feed.adapter

import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.widget.ImageView
import app.base.BaseAdapter2
import app.base.ViewHolder
import app.extension.loadUrl
import app.extension.loadUrlRoundFillet
import app.feed.model.HomeItemData
import com.alpha.exmt.activity.BrowserActivity
import com.apzx.epzx.R
import org.json.JSONArray
import org.json.JSONObject
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class HomeAdapter constructor(context: Context) : BaseAdapter2<HomeItemData>(context) {
    private var singleImageType = 0
    private val multiImageType = 1
    var context = context

    /**
     * Example: an item with singleImage true yields 0 and gets adapter_home_single_img, while
     * false yields 1 and gets adapter_home.
     */
    override fun getItemViewType(position: Int): Int {
        //是否显示单张图片
        if (getItem(position).singleImage){
            return singleImageType
        }

        return multiImageType
    }

    /**
     * Chooses by lastCreatedViewType; any unknown type falls back to adapter_home.
     */
    override fun getLayoutId(): Int {
        //加载不同的布局
        return when (lastCreatedViewType) {
            // With no position parameter, the layout depends entirely on lastCreatedViewType
            // matching the value getItemViewType returned for the row being created.
            singleImageType -> R.layout.adapter_home_single_img

            multiImageType -> R.layout.adapter_home
            else -> R.layout.adapter_home
        }
    }

    override fun bindHolder(holder: ViewHolder, position: Int) {
        var item = getItem(position)
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_desc, item.desc)

        var iv1 = holder.getView<ImageView>(R.id.iv1)
        iv1.loadUrl(item.image1)

        // The single-image type has no branch, so only iv1 is loaded for it, and iv2 and iv3 are
        // looked up only for the multi-image type.
        when(getItemViewType(position)) {
            multiImageType -> {
                var iv2 = holder.getView<ImageView>(R.id.iv2)
                var iv3 = holder.getView<ImageView>(R.id.iv3)
                iv2.loadUrlRoundFillet(item.image2,0,10)
                iv3.loadUrlRoundFillet(item.image3,0,10)

            }
        }
    }

    var lastClickTime: Long = 0
    override fun onItemChildClick(position: Int) {
        // Taps less than 500 ms after the last accepted tap are dropped, and lastClickTime is kept
        // per adapter instance.
        if (System.currentTimeMillis() - lastClickTime < 500){
            return
        }

        lastClickTime = System.currentTimeMillis()
        context.startActivity(Intent(context, BrowserActivity::class.java)
            .putExtra("url", getItem(position).contentUrl))
    }

    fun loadData(){
        // An empty result, including the one returned after an IOException, ends loading with no
        // rows added.
        var jsonStr = readAssetJson(context)
        if (jsonStr.isEmpty()){
            return
        }

        // The JSONArray constructor throws on malformed text, and getString throws JSONException
        // when a key is missing, so every object needs all six string keys. Neither exception is
        // caught here.
        val jsonArray = JSONArray(jsonStr)
        val itemList = ArrayList<HomeItemData>()

        var length = jsonArray.length()

        for (index in 0 until length){
            var item = jsonArray.get(index) as JSONObject

            var title = item.getString("title")
            var image1 = item.getString("image1")
            var image2 = item.getString("image2")
            var image3 = item.getString("image3")
            var desc = item.getString("desc")
            var contentUrl = item.getString("contentUrl")

            // isSingleImg is optional: getBoolean throws when the key is absent or not a boolean,
            // the catch swallows that, and the row keeps false and the multi-image layout.
            var isSingleImg = false
            try {
                isSingleImg = item.getBoolean("isSingleImg")
            } catch (e: Exception) {
            }

            itemList.add(HomeItemData(title, image1, image2, image3, desc, contentUrl, isSingleImg))
        }
        addItems(itemList)
    }

    /**
     * Reads the home_list_json asset line by line and rejoins the lines with a newline after each,
     * so the text gains a trailing newline, which the JSON parser ignores.
     */
    private fun readAssetJson(context: Context): String {
        var assets: AssetManager = context.assets
        try {
            val inputStreamReader =
                InputStreamReader(assets.open("home_list_json")) //打开json格式文件
            val bufferedReader =
                BufferedReader(inputStreamReader)
            val stringBuilder = StringBuilder()
            var line: String? = null
            // also stores each non-null line into line before the null check, and the loop ends
            // when readLine returns null at the end of the stream.
            while (bufferedReader.readLine()?.also { line = it } != null)
                stringBuilder.append(line).append("\n")
            return stringBuilder.toString()
        } catch (e: IOException) {
            e.printStackTrace()
            return ""
        }
    }
}
