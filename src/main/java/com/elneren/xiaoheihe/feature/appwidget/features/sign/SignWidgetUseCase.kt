/*
 * Produces the sign widget's rendered result by getting a snapshot from the snapshot cache, which
 * is handed a data-source fetch. When the snapshot has a payload, its images are cached. Missing
 * data is logged, and the snapshot and images go to the renderer.
 */
package com.elneren.xiaoheihe.feature.appwidget.features.sign

import android.content.Context
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetRequest
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetSnapshotCache
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetUseCase
import com.elneren.xiaoheihe.feature.appwidget.data.image.WidgetImageCacheService
import com.elneren.xiaoheihe.feature.appwidget.data.model.SignWidgetPayload

class SignWidgetUseCase : WidgetUseCase<SignWidgetPayload, SignWidgetResult>() {
    override val widgetType = SignWidgetConfig.type
    override val renderer: SignWidgetRenderer = SignWidgetRenderer()

    override suspend fun load(context: Context, request: WidgetRequest): SignWidgetResult {
        // A non-null result from the base load is returned as-is, so the snapshot lookup and the
        // fetch are skipped.
        super.load(context, request)?.let { return it }
        val snapshot = WidgetSnapshotCache.loadWithFallback(
            context = context,
            type = widgetType,
            payloadClass = SignWidgetPayload::class.java,
            request = request,
            source = "sign"
        ) {
            SignWidgetConfig.dataSource().fetchSign(request)
        }
        // A null payload leaves images null, and render still receives that null.
        val images = if (snapshot.payload == null) {
            HBLog.warn("[WidgetFallback] sign payload null, extraParams=${request.extraParams}")
            null
        } else {
            WidgetImageCacheService.cacheSignImages(context, snapshot.payload)
        }
        // No image could be resolved, so the renderer falls back to an empty frame
        if (snapshot.payload != null && images?.images?.all { it?.bitmap == null } != false) {
            // The condition holds when images or its list is null, when the list is empty, or when
            // every bitmap is null, because null and true both differ from false.
            HBLog.warn("[WidgetFallback] sign images missing, use empty frame fallback, extraParams=${request.extraParams}")
        }
        return renderer.render(snapshot, images)
    }
}
