/*
 * Holds a banner's image URL, target URL and text, and is Serializable.
 */
package app.feed.model

import java.io.Serializable

class BannerData(var imageUrl: String, var contentUrl: String, var content: String) : Serializable
