// Stands in for RxHttp's generated request class (rxhttp.wrapper.param.RxHttp, made by rxhttp-compiler):
// a GET request with query parameters and headers, sent on OkHttp 3 by the rxhttp await calls.
package rxhttp.wrapper.param

import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

class RxHttp private constructor(private val url: String?) {
    private val queryParams = ArrayList<Pair<String, String?>>()
    private val headers = Headers.Builder()

    /** Adds a query parameter. */
    fun add(key: String, value: Any?): RxHttp {
        queryParams.add(key to value?.toString())
        return this
    }

    fun addHeader(key: String, value: String): RxHttp {
        headers.add(key, value)
        return this
    }

    internal fun buildRequest(): Request {
        val parsed = url?.let { HttpUrl.parse(it) } ?: throw IllegalArgumentException("invalid url: $url")
        val builder = parsed.newBuilder()
        for ((key, value) in queryParams) {
            builder.addQueryParameter(key, value)
        }
        return Request.Builder().url(builder.build()).headers(headers.build()).get().build()
    }

    companion object {
        internal val client: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build()

        @JvmStatic
        fun get(url: String?): RxHttp = RxHttp(url)
    }
}
