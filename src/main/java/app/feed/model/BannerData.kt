package app.feed.model

/**
 * All three fields are required; none has a default value.
 */
class BannerData(var imageUrl: String, var contentUrl: String, var content: String)
