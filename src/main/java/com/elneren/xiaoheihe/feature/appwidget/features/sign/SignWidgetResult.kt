package com.elneren.xiaoheihe.feature.appwidget.features.sign

import com.elneren.xiaoheihe.feature.appwidget.core.WidgetResult
import com.elneren.xiaoheihe.feature.appwidget.data.image.SignImages
import com.elneren.xiaoheihe.feature.appwidget.data.model.SignWidgetPayload
import com.elneren.xiaoheihe.feature.appwidget.ui.WidgetUiState

/** What the sign-in widgets draw. */
data class SignWidgetResult(
    val snapshot: WidgetResult<SignWidgetPayload>,
    val images: SignImages?,
    val displayState: WidgetUiState.DisplayState,
)
