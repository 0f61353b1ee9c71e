package com.elneren.xiaoheihe.feature.appwidget.features.addtocart

import com.elneren.xiaoheihe.feature.appwidget.core.WidgetAccessChecker
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetRenderer
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetResult
import com.elneren.xiaoheihe.feature.appwidget.data.image.AddToCartImages
import com.elneren.xiaoheihe.feature.appwidget.data.model.AddToCartWidgetPayload
import com.elneren.xiaoheihe.feature.appwidget.ui.WidgetUiState

class AddToCartWidgetRenderer : WidgetRenderer<AddToCartWidgetPayload, AddToCartImages, AddToCartWidgetState> {
    override fun render(snapshot: WidgetResult<AddToCartWidgetPayload>, images: AddToCartImages?): AddToCartWidgetState {
        val state = if (snapshot.status == WidgetAccessChecker.privacyStatus) {
            WidgetUiState.DisplayState.PRIVACY_BLOCKED
        } else {
            WidgetUiState.DisplayState.CONTENT
        }
        return AddToCartWidgetState(snapshot, images, state)
    }
}
