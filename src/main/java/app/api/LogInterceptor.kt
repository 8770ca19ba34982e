/*
 * Logs each request URL and response body, then hands back a response carrying the same body text.
 */
package app.api

import app.extension.ToastUtils
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

class LogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        //读取返回值
        val response: Response = chain.proceed(chain.request())
        val responseBody: ResponseBody? = response.body()
        val body: String? = responseBody?.string()
        ToastUtils.log("request Url ${chain.request().url()}", "LogInterceptor ")
        ToastUtils.log("response body:$body", "LogInterceptor ")

        // string() consumes the body, so it is rebuilt with the original content type; when there
        // is no body, the untouched response is returned.
        return body?.let { response.newBuilder().body(ResponseBody.create(responseBody.contentType(), it)).build() } ?: response
    }
}
