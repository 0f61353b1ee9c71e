/*
 * Singleton data source that fetches the new-comer notification and hands back only the response's
 * result, building the network API on first use.
 */
package com.elneren.common.common.datasource

import com.google.gson.JsonObject
import com.elneren.hbcommon.network.ApiModule
import javax.inject.Provider
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RetrofitMallNetworkDataSource @Inject constructor(
    apiModule: Provider<ApiModule>,
) {

    /**
     * Default Kotlin lazy is synchronized, so concurrent first calls build Retrofit only once.
     */
    private val networkApi = lazy(
        MallNetworkApiProvider(apiModule),
    )

    private fun getNetworkApi(): MallNetworkApi = networkApi.value

    /**
     * Returns null whenever the response's result is null.
     */
    suspend fun getNewComerNotifyJsonStr(): JsonObject? {
        return getNetworkApi().getNewComerNotify().result
    }
}
