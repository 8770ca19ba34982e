/*
 * Holds one news row: NewChildAdapter shows the title, keywords and cover, and opens articleUrl on
 * tap.
 */
package app.feed.model

class NewsData (
    var title: String,
    var coverUrl: String,
    var keywords: String,
    var articleUrl: String
)
