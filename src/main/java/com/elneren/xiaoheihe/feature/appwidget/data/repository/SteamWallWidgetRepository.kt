/*
 * Loads steam-wall widget data in two remote steps: it fetches the wall payload, then refreshes
 * its friends list with sign-state data from the payload's first summary URL. The second step is
 * best-effort, so its failures are logged and the first fetch's result is still returned.
 */
package com.elneren.xiaoheihe.feature.appwidget.data.repository

import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetDataSource
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetRequest
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetResult
import com.elneren.xiaoheihe.feature.appwidget.data.model.SteamWallWidgetPayload
import com.elneren.xiaoheihe.feature.appwidget.data.source.GameWidgetRemoteDataSource
import java.util.concurrent.CancellationException

internal object SteamWallWidgetRepository : WidgetDataSource<SteamWallWidgetPayload> {
    private val dataSource = GameWidgetRemoteDataSource()

    override suspend fun load(request: WidgetRequest): WidgetResult<SteamWallWidgetPayload> {
        val result = dataSource.fetchSteamWall(request)
        val payload = result.payload ?: return result
        // Without a payload or a non-blank first summary URL, the first fetch's result is returned
        // as is.
        val summaryUrl = payload.summary_url.firstOrNull()?.takeIf { it.isNotBlank() } ?: return result

        try {
            payload.friends = dataSource.fetchFriendSignState(summaryUrl, payload.friends)
        } catch (cancellationException: CancellationException) {
            throw cancellationException
        } catch (exception: Exception) {
            HBLog.warn(
                "[WidgetNetwork] steam-wall friend status failed, widgetId=${request.widgetId}, message=${exception.message}",
                exception
            )
        }
        // This is the first fetch's result object, whose payload's friends may have been replaced
        // above.
        return result
    }
}
