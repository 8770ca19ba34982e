/*
 * Collects shared string keys in one object so code that stores and reads a value uses the same
 * string.
 */
package app.constants

object AppKeys {
    val TOKEN = "token"
    const val URL = "url"
    val TITLE = "title"
    //跳转登录页的标识
    val TO_LOGIN = "to_login"
    val ENTITY = "entity"
    val LANGUAGE_KEY = "language_key"
    //第一次安装应用
    val NOT_FIRST_LAUNCH = "NOT_FIRST_LAUNCH"
    val PROXY_ACCOUNT = "PROXY_ACCOUNT"
    /**
     * Same string as PROXY_ACCOUNT, so the two constants name one entry.
     */
    val PROXY_ACCOUNT_KEY = "PROXY_ACCOUNT"
    //地图key
    val MAP = "MAP"

     val ACCOUNT = "account"
     val PASSWORD = "password"


    const val IS_LOGIN = "isLogin"
    //上一次的资源
    const val UP_URL ="upUrl"
    //是否游览
    const val IS_A ="isA"
    //是否已同意隐私协议
    fun privacyAgreedKey() = "privacy_agreed"

}
