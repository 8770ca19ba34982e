/*
 * Builds the app's single Retrofit ApiService. OkHttp runs TokenInterceptor and then
 * LogInterceptor on every call, so LogInterceptor sees each request as TokenInterceptor passed it
 * on, and Gson converts the bodies.
 */
package app.api

import com.alpha.exmt.proto.ProtoBase
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit service on ProtoBase.baseUrl, built on first use, so the base url must be loaded by then.
 */
object ApiClient {
    /**
     * The lazy block runs once, and its result is shared by every caller of instance after that.
     */
    val instance: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(ProtoBase.baseUrl)
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(TokenInterceptor())
                    .addInterceptor(LogInterceptor())
                    .build()
            )
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
