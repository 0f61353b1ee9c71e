/*
 * Builds a MallNetworkApi from the injected ApiModule's Retrofit factory, and exposes that
 * construction as a no-argument function so it can be passed straight to lazy.
 */
package com.elneren.common.common.datasource

import com.elneren.hbcommon.network.ApiModule
import com.elneren.hbcommon.network.ClientConfig
import javax.inject.Provider

class MallNetworkApiProvider(private val apiModule: Provider<ApiModule>) : (() -> MallNetworkApi) {
    private fun createNetworkApi(): MallNetworkApi {
        // Calls the Provider three times, once each for the Retrofit builder, the base URL and the
        // client.
        return apiModule.get().createRetrofit(
            baseUrl = apiModule.get().getBaseUrl(),
            client = apiModule.get().createClient(ClientConfig.DEFAULT, true)
        ).create(MallNetworkApi::class.java)
    }

    /**
     * Builds a new instance on every call; any caching is up to the caller.
     */
    override fun invoke(): MallNetworkApi {
        return createNetworkApi()
    }
}
