/*
 * Adds ImageView loaders that fetch a resource ID or URL into the view: Picasso handles plain URLs
 * and Glide handles the rest. Plain loads show R.color.bg_edit while pending, the round variants
 * pass the image through RoundTransformation, and loadUrlRoundFillet combines a caller-chosen
 * placeholder with FilletTransformation.
 */
package app.extension

import android.widget.ImageView
import app.util.FilletTransformation
import app.util.RoundTransformation
import com.apzx.epzx.R
import com.bumptech.glide.Glide
import com.squareup.picasso.Picasso

/**
 * 加载本地资源
 */
fun ImageView.loadResource(resourceId: Int) {
    Glide.with(context)
        .load(resourceId)  // 传入资源ID
        .placeholder(R.color.bg_edit)
        .into(this)
}

/**
 * 加载图片地址
 */
fun ImageView.loadUrl(url: String) {
    Picasso.with(context)
        .load(url)
        .placeholder(R.color.bg_edit)
        .into(this)
}

/**
 *  加载圆角图片地址
 */
fun ImageView.loadRound(url: String,) {
    Glide.with(context).load(url)
        .transform(RoundTransformation(context))
        .into(this)
}

/**
 *  加载圆角本地资源
 */
fun ImageView.loadRound(resourceId: Int) {
    Glide.with(context)
        .load(resourceId)  // 传入资源ID
        .transform(RoundTransformation(context))
        .into(this)
}

/**
 * fillet, defaulting to 4, goes unchanged to FilletTransformation.
 */
fun ImageView.loadUrlRoundFillet(url: String?, defaultResource :Int = R.color.bg_edit,fillet:Int = 4) {
    Glide.with(context)
        .load(url)
        .placeholder(defaultResource)
        .transform(FilletTransformation(context,fillet))
        .into(this)
}
