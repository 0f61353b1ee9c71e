/*
 * Produces the add-to-cart widget state: a non-null result from the base load is returned first;
 * otherwise WidgetSnapshotCache supplies the payload, its images are cached, and both go to the
 * renderer. A missing payload or cover only logs a warning.
 */
package com.elneren.xiaoheihe.feature.appwidget.features.addtocart

import android.content.Context
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.feature.appwidget.core.IxriLinWidgetType
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetRequest
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetSnapshotCache
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetUseCase
import com.elneren.xiaoheihe.feature.appwidget.data.image.WidgetImageCacheService
import com.elneren.xiaoheihe.feature.appwidget.data.model.AddToCartWidgetPayload

class AddToCartWidgetUseCase : WidgetUseCase<AddToCartWidgetPayload, AddToCartWidgetState>() {
    override val widgetType: IxriLinWidgetType = AddToCartWidgetDefinition.type
    /**
     * The same instance is also exposed as renderer, so load renders with that object.
     */
    val builder = AddToCartWidgetRenderer()
    override val renderer = builder

    override suspend fun load(context: Context, request: WidgetRequest): AddToCartWidgetState {
        super.load(context, request)?.let { return it }

        val result = WidgetSnapshotCache.loadWithFallback(
            context = context,
            type = widgetType,
            payloadClass = AddToCartWidgetPayload::class.java,
            request = request,
            source = "add-to-cart",
        ) {
            // Passed as the fetch step to loadWithFallback, which decides when to call it.
            AddToCartWidgetDefinition.dataSource().fetchAddToCart(request)
        }
        val payload = result.payload
        // images stays null when payload is null, so render then receives null images.
        val images = payload?.let { WidgetImageCacheService.cacheAddToCartImages(context, it) }
        if (payload == null) {
            HBLog.warn("[WidgetFallback] add-to-cart payload null, widgetId=${request.widgetId}")
        } else if (images?.coverImage?.bitmap == null) {
            HBLog.warn("[WidgetFallback] add-to-cart cover missing, use placeholder, widgetId=${request.widgetId}")
        }
        // Runs even after a warning, and is given the whole result rather than only its payload.
        return builder.render(result, images)
    }
}
