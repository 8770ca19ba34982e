/*
 * Holds one forum post and is Serializable so ForumAdapter can pass it whole as an Intent extra;
 * the init block copies each constructor argument into its mutable property.
 */
package app.feed.model

import java.io.Serializable

class ArticleData constructor(icon: String, name: String, content: String, contentText: String) :
    Serializable {

    var icon: String
    var name: String
    var content: String
    var contentText: String

    init {
        this.icon = icon
        this.name = name
        this.content = content
        this.contentText = contentText
    }
}
