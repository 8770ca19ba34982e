// Stand-in for RxHttp's generated RxHttp request builder (rxhttp, not served): a GET request over OkHttp 3.
package rxhttp.wrapper.param

import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

class RxHttp private constructor(private val url: String?) {

    private val query = ArrayList<Pair<String, String?>>()
    private val headers = ArrayList<Pair<String, String>>()

    /** Adds a query parameter. */
    fun add(key: String, value: Any?): RxHttp {
        query.add(key to value?.toString())
        return this
    }

    fun addHeader(key: String, value: String): RxHttp {
        headers.add(key to value)
        return this
    }

    /** Builds the OkHttp request; a null or invalid url throws IllegalArgumentException. */
    internal fun buildRequest(): Request {
        val builder = HttpUrl.get(url ?: throw IllegalArgumentException("url is null")).newBuilder()
        for ((k, v) in query) {
            builder.addQueryParameter(k, v)
        }
        val request = Request.Builder().url(builder.build()).get()
        for ((k, v) in headers) {
            request.addHeader(k, v)
        }
        return request.build()
    }

    companion object {
        @JvmStatic
        internal val okHttpClient: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build()
        }

        @JvmStatic
        fun get(url: String?): RxHttp = RxHttp(url)
    }
}
