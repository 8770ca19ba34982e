/*
 * Exposes the switch query statically by forwarding it to ApiClient.instance.
 */
package app.api

import app.base.ApiResult

class SwitchRepository {

    companion object {
        suspend fun getSwitch(market: String): ApiResult? =
            ApiClient.instance.getSwitch(market)

    }

}
