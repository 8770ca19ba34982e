/*
 * Response wrapper pairing SwitchInfo data with a message and numeric code.
 */
package app.base

class ApiResult(val data: SwitchInfo, val msg: String, val code: Int)
