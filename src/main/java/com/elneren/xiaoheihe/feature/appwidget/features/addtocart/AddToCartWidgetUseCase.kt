package com.elneren.xiaoheihe.feature.appwidget.features.addtocart

import android.content.Context
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.feature.appwidget.core.IxriLinWidgetType
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetRequest
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetSnapshotCache
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetUseCase
import com.elneren.xiaoheihe.feature.appwidget.data.image.WidgetImageCacheService
import com.elneren.xiaoheihe.feature.appwidget.data.model.AddToCartWidgetPayload
import com.elneren.xiaoheihe.feature.appwidget.ui.WidgetPlaceholder

class AddToCartWidgetUseCase : WidgetUseCase<AddToCartWidgetPayload, AddToCartWidgetState>() {
    override val widgetType: IxriLinWidgetType = AddToCartWidgetDefinition.type
    /**
     * The same renderer instance also serves as the placeholder.
     */
    val builder = AddToCartWidgetRenderer()
    override val placeholder: WidgetPlaceholder
        get() = builder

    override suspend fun load(context: Context, request: WidgetRequest): AddToCartWidgetState? {
        // A non-null state from the base class is returned as is, skipping the snapshot fetch and
        // image preparation below.
        super.load(context, request)?.let { return it }

        val result = WidgetSnapshotCache.loadWithFallback(
            context = context,
            widgetType = widgetType,
            payloadClass = AddToCartWidgetPayload::class.java,
            request = request,
            fallbackAssetName = "add-to-cart",
        ) {
            AddToCartWidgetDefinition.repository.fetchSnapshot(request)
        }
        val payload = result.payload
        // Images are prepared only when a payload exists; with a null payload, render receives
        // null images.
        val images = payload?.let { WidgetImageCacheService.prepareImages(context, it) }
        if (payload == null) {
            HBLog.warn("[WidgetFallback] add-to-cart payload null, widgetId=${request.widgetId}")
        } else if (images?.cover?.bitmap == null) {
            HBLog.warn("[WidgetFallback] add-to-cart cover missing, use placeholder, widgetId=${request.widgetId}")
        }
        return builder.render(result, images)
    }
}
