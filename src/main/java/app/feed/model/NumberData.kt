/*
 * As a data class, its equality, hashCode and copy cover all eight constructor fields, and
 * children holds elements of any type.
 */
package app.feed.model

data class NumberData(
    val children: List<Any>,
    val courseId: Int,
    val id: Int,
    val name: String,
    val order: Int,
    val parentChapterId: Int,
    val userControlSetTop: Boolean,
    val visible: Int
)
