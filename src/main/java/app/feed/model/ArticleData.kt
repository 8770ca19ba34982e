package app.feed.model

import java.io.Serializable

/**
 * Serializable so ForumAdapter can pass it as the forumBean intent extra.
 */
class ArticleData constructor(icon: String, name: String, content: String, content_text: String) :
    Serializable {

    var icon: String
    var name: String
    var content: String
    var content_text: String

    init {
        this.icon = icon
        this.name = name
        this.content = content
        this.content_text = content_text
    }
}
