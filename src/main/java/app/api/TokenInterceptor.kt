/*
 * Adds a "token" header to every outgoing request through a rebuilt request, then proceeds down
 * the chain.
 */
package app.api

import okhttp3.Interceptor
import okhttp3.Response

class TokenInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // todo 获取Token
        val token = "token"

        val requestBuilder = chain.request().newBuilder()

        requestBuilder.addHeader("token", token)
        return chain.proceed(requestBuilder.build())
    }
}
