package app.extension

import android.widget.ImageView
import app.util.FilletTransformation
import app.util.RoundTransformation
import com.apzx.epzx.R
import e.e.a.l_2
import e.p.a.v

/**
 * 加载本地资源
 */
fun ImageView.loadResource(resourceId: Int) {
    l_2.d(context)
        .a(resourceId)  // 传入资源ID
        .e(R.color.bg_edit)
        .a(this)
}

/**
 * 加载图片地址
 */
fun ImageView.loadUrl(url: String) {
    v.a(context)
        .b(url)
        .b(R.color.bg_edit)
        .a(this)
}

/**
 *  加载圆角图片地址
 */
fun ImageView.loadRound(url: String,) {
    // Unlike loadUrl and loadResource, both round loaders set no bg_edit fallback.
    l_2.d(context).a(url)
        .a(RoundTransformation(context))
        .a(this)
}

/**
 *  加载圆角本地资源
 */
fun ImageView.loadRound(resourceId: Int) {
    l_2.d(context)
        .a(resourceId)  // 传入资源ID
        .a(RoundTransformation(context))
        .a(this)
}

/**
 * Here url may be null; when omitted, defaultResource is bg_edit and fillet is 4.
 */
fun ImageView.loadUrlRoundFillet(url: String?, defaultResource :Int = R.color.bg_edit,fillet:Int = 4) {
    l_2.d(context)
        .a(url)
        .e(defaultResource)
        .a(FilletTransformation(context,fillet))
        .a(this)
}
