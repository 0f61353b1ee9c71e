/*
 * Builds the discount widget's UI state, using the base class's result when it is non-null and
 * otherwise a snapshot from WidgetSnapshotCache.loadWithFallback, whose block fetches from the
 * discount data source. Images are cached for a non-null payload, and an empty list or missing
 * images are only logged before the layout renders.
 */
package com.elneren.xiaoheihe.feature.appwidget.features.discount

import android.content.Context
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetRequest
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetSnapshotCache
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetUseCase
import com.elneren.xiaoheihe.feature.appwidget.data.image.WidgetImageCacheService
import com.elneren.xiaoheihe.feature.appwidget.data.model.DiscountWidgetPayload

class DiscountWidgetUseCase : WidgetUseCase<DiscountWidgetPayload, DiscountUiState>() {
    override val widgetType = DiscountWidgetSpec.type

    /**
     * Kept as a typed field so load can call render, and the same instance is the renderer.
     */
    val widgetLayout = DiscountWidgetLayout()

    override val renderer = widgetLayout

    override suspend fun load(context: Context, request: WidgetRequest): DiscountUiState {
        val localSnapshot = super.load(context, request)
        // A non-null base result skips the cache and fetch path entirely.
        if (localSnapshot != null) return localSnapshot
        val snapshot = WidgetSnapshotCache.loadWithFallback(
            context = context,
            type = widgetType,
            payloadClass = DiscountWidgetPayload::class.java,
            request = request,
            source = "discount"
        ) {
            DiscountWidgetSpec.dataSource().fetchDiscount(request)
        }
        val payload = snapshot.payload
        val images = if (payload == null) {
            HBLog.warn("[WidgetFallback] discount payload null, widgetId=${request.widgetId}")
            null
        } else {
            WidgetImageCacheService.cacheDiscountImages(context, payload)
        }
        val list = payload?.list
        if (list.isNullOrEmpty()) {
            HBLog.warn("[WidgetFallback] discount list empty, widgetId=${request.widgetId}")
        } else {
            val imageList = images?.images.orEmpty()
            // all is true on an empty list, so absent images also log this warning.
            if (imageList.all { it?.key == null }) {
                HBLog.warn("[WidgetFallback] discount images missing, widgetId=${request.widgetId}")
            }
        }
        // Rendering still runs after any warning, with images null when the payload was null.
        return widgetLayout.render(snapshot, images)
    }
}
