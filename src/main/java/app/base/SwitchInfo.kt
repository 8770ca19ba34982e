/*
 * Payload held by ApiResult: a version, two URLs and two strings.
 */
package app.base

class SwitchInfo(
    val one: String,
    val version: Int,
    val two: String,
    val url: String,
    val url2: String
)
