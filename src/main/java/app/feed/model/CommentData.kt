/*
 * Holds one comment row for CommentAdapter, and icon has a default so it can be omitted.
 */
package app.feed.model

class CommentData (
    var icon: String = "",
    var name: String,
    var time: String,
    var content: String
)
