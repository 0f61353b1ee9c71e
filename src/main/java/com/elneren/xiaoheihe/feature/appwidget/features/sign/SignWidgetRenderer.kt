package com.elneren.xiaoheihe.feature.appwidget.features.sign

import com.elneren.xiaoheihe.feature.appwidget.core.WidgetAccessChecker
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetRenderer
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetResult
import com.elneren.xiaoheihe.feature.appwidget.data.image.SignImages
import com.elneren.xiaoheihe.feature.appwidget.data.model.SignWidgetPayload
import com.elneren.xiaoheihe.feature.appwidget.ui.WidgetUiState

class SignWidgetRenderer : WidgetRenderer<SignWidgetPayload, SignImages, SignWidgetResult> {
    override fun render(snapshot: WidgetResult<SignWidgetPayload>, images: SignImages?): SignWidgetResult {
        val state = if (snapshot.status == WidgetAccessChecker.privacyStatus) {
            WidgetUiState.DisplayState.PRIVACY_BLOCKED
        } else {
            WidgetUiState.DisplayState.CONTENT
        }
        return SignWidgetResult(snapshot, images, state)
    }
}
