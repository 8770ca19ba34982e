/*
 * Holds one home feed entry; HomeAdapter fills it from JSON and uses singleImage to pick the row
 * layout.
 */
package app.feed.model

class HomeItemData (
    var title: String,
    var image1: String,
    var image2: String,
    var image3: String,
    var desc: String,
    var contentUrl: String,
    var singleImage: Boolean = false, //是否显示单张图片
)
