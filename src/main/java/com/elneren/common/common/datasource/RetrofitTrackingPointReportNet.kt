/*
 * Implements TrackingPointReport by sending post-share events through a TrackingPointNetApi. The
 * API is created lazily on the first report, and each call returns the response's msg.
 */
package com.elneren.common.common.datasource

import com.elneren.hbcommon.network.ApiModule
import javax.inject.Provider
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RetrofitTrackingPointReportNet @Inject constructor(
    apiModule: Provider<ApiModule>,
) : TrackingPointReport {

    /**
     * The provider runs once, on first access to value; later reports reuse that instance.
     */
    private val networkApi = lazy(
        TrackingPointNetApiProvider(apiModule),
    )

    private fun getNetworkApi(): TrackingPointNetApi = networkApi.value

    /**
     * Null arguments are passed to postShare unchanged; the returned msg may itself be null.
     */
    override suspend fun reportPostShare(
        postId: String?,
        channel: String?,
        reportExt: Map<String, String>?
    ): String? {

        return getNetworkApi().postShare(
            postId = postId,
            channel = channel,
            reportExt = reportExt
        ).msg
    }

}
