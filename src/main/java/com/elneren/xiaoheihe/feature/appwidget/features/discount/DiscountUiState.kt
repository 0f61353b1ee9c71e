package com.elneren.xiaoheihe.feature.appwidget.features.discount

import com.elneren.xiaoheihe.feature.appwidget.core.WidgetResult
import com.elneren.xiaoheihe.feature.appwidget.data.image.DiscountImages
import com.elneren.xiaoheihe.feature.appwidget.data.model.DiscountWidgetPayload
import com.elneren.xiaoheihe.feature.appwidget.ui.WidgetUiState

/** What the discount widget draws: the games and their covers, one a slot. */
data class DiscountUiState(
    val snapshot: WidgetResult<DiscountWidgetPayload>,
    val discountImages: DiscountImages?,
    override val displayState: WidgetUiState.DisplayState,
) : WidgetUiState<DiscountWidgetPayload> {
    /** The display state and the server's status, for the log. */
    fun status(): String = "$displayState/${snapshot.status}"
}
