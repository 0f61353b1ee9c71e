package com.elneren.xiaoheihe.feature.appwidget.features.discount

import com.elneren.xiaoheihe.feature.appwidget.core.WidgetAccessChecker
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetRenderer
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetResult
import com.elneren.xiaoheihe.feature.appwidget.data.image.DiscountImages
import com.elneren.xiaoheihe.feature.appwidget.data.model.DiscountWidgetPayload
import com.elneren.xiaoheihe.feature.appwidget.ui.WidgetUiState

class DiscountWidgetLayout : WidgetRenderer<DiscountWidgetPayload, DiscountImages, DiscountUiState> {
    override fun render(snapshot: WidgetResult<DiscountWidgetPayload>, images: DiscountImages?): DiscountUiState {
        val state = if (snapshot.status == WidgetAccessChecker.privacyStatus) {
            WidgetUiState.DisplayState.PRIVACY_BLOCKED
        } else {
            WidgetUiState.DisplayState.CONTENT
        }
        return DiscountUiState(snapshot, images, state)
    }
}
