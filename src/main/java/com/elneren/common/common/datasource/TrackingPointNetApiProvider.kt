/*
 * Builds a TrackingPointNetApi from the ApiModule's Retrofit factory, as a no-argument function
 * that RetrofitTrackingPointReportNet uses as its lazy initializer.
 */
package com.elneren.common.common.datasource

import com.elneren.hbcommon.network.ApiModule
import com.elneren.hbcommon.network.BuildConfig
import javax.inject.Provider

class TrackingPointNetApiProvider(private val apiModule: Provider<ApiModule>) :
    (() -> TrackingPointNetApi) {
    private fun createNetworkApi(): TrackingPointNetApi {
        // Unlike the mall provider, the client is built from
        // BuildConfig.DEFAULT_COROUTINES_CALL_FACTORY rather than ClientConfig.DEFAULT.
        return apiModule.get().createRetrofit(
            baseUrl = apiModule.get().getBaseUrl(),
            client = apiModule.get().createClient(BuildConfig.DEFAULT_COROUTINES_CALL_FACTORY, true)
        ).create(TrackingPointNetApi::class.java)
    }

    /**
     * Creates a fresh instance each time; reuse relies on the caller's lazy wrapper.
     */
    override fun invoke(): TrackingPointNetApi {
        return createNetworkApi()
    }
}
