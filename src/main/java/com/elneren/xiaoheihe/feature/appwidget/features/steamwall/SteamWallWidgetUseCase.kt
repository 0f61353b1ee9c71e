/*
 * Builds the Steam wall widget's UI state. The base use case gets the first chance to answer; if
 * it returns null, a payload snapshot is loaded through the snapshot cache and the payload's
 * images are cached. The code then logs why a fallback look will be shown, and passes the snapshot
 * and images to a single shared FallbackRenderer. createWidgetUi and the renderer property both
 * return that same renderer.
 */
package com.elneren.xiaoheihe.feature.appwidget.features.steamwall

import android.content.Context
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetRequest
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetSnapshotCache
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetUseCase
import com.elneren.xiaoheihe.feature.appwidget.data.image.SteamWallImages
import com.elneren.xiaoheihe.feature.appwidget.data.image.WidgetImageCacheService
import com.elneren.xiaoheihe.feature.appwidget.data.model.SteamWallWidgetPayload

class SteamWallWidgetUseCase : WidgetUseCase<SteamWallWidgetPayload, SteamWallUiState>() {
    override val widgetType = SteamWallWidgetModule.type
    private val fallbackRenderer = FallbackRenderer()
    override val renderer: FallbackRenderer get() = fallbackRenderer

    override suspend fun load(context: Context, request: WidgetRequest): SteamWallUiState {
        // A state already resolved by the base use case wins.
        super.load(context, request)?.let { return it }
        // The lambda loads from the module's repository. The returned snapshot's payload may still
        // be null, and the steps below allow for that.
        val snapshot = WidgetSnapshotCache.loadWithFallback(context, widgetType, SteamWallWidgetPayload::class.java, request, "steam-wall") { SteamWallWidgetModule.repository().load(request) }
        var cacheResult: SteamWallImages? = null
        if (snapshot.payload == null) {
            HBLog.info("[WidgetFallback] steam-wall payload null, widgetId=" + request.widgetId)
        } else {
            // Images are cached only when a payload exists; with a null payload, cacheResult stays
            // null and render receives null.
            cacheResult = WidgetImageCacheService.cacheSteamWallImages(context, snapshot.payload)
        }
        val payload = snapshot.payload
        if (payload != null) {
            // Both branches only log, and the render call below gets the same inputs either way.
            if (!payload.is_bind_steam) {
                HBLog.info("[WidgetFallback] steam-wall not bind steam, show bind placeholder, widgetId=" + request.widgetId)
            } else if (cacheResult?.backgroundImage?.bitmap == null) {
                HBLog.info("[WidgetFallback] steam-wall background missing, use color fallback, widgetId=" + request.widgetId)
            }
        }
        return createWidgetUi().render(snapshot, cacheResult)
    }

    fun createWidgetUi(): FallbackRenderer {
        return fallbackRenderer
    }
}
