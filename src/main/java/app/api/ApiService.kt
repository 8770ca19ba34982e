/*
 * Declares a suspend Retrofit call that form-POSTs the market field to home/getSwitch.
 */
package app.api

import app.base.ApiResult
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiService {

    @FormUrlEncoded
    @POST("home/getSwitch")
    suspend fun getSwitch(@Field("market") market: String): ApiResult?
}
