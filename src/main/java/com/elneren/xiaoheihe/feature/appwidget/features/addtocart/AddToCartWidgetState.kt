package com.elneren.xiaoheihe.feature.appwidget.features.addtocart

import com.elneren.xiaoheihe.feature.appwidget.core.WidgetResult
import com.elneren.xiaoheihe.feature.appwidget.data.image.AddToCartImages
import com.elneren.xiaoheihe.feature.appwidget.data.model.AddToCartWidgetPayload
import com.elneren.xiaoheihe.feature.appwidget.ui.WidgetUiState

/** What the add-to-cart widget draws: the free game, its cover and platform icon, and where a tap goes. */
data class AddToCartWidgetState(
    val widgetData: WidgetResult<AddToCartWidgetPayload>,
    val images: AddToCartImages?,
    override val displayState: WidgetUiState.DisplayState,
) : WidgetUiState<AddToCartWidgetPayload> {
    /** The game's page the tap opens (the server's protocol). */
    val protocol: String? get() = widgetData.payload?.proto

    /** The display state and the server's status, for the log. */
    val status: String get() = "$displayState/${widgetData.status}"
}
