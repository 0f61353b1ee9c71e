package com.elneren.xiaoheihe.feature.appwidget.features.steamwall

import com.elneren.xiaoheihe.feature.appwidget.core.WidgetAccessChecker
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetRenderer
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetResult
import com.elneren.xiaoheihe.feature.appwidget.data.image.SteamWallImages
import com.elneren.xiaoheihe.feature.appwidget.data.model.SteamWallWidgetPayload
import com.elneren.xiaoheihe.feature.appwidget.ui.WidgetUiState

/** The Steam wall widget's renderer (the bind placeholder and the colour fallback are drawn from its state). */
class FallbackRenderer : WidgetRenderer<SteamWallWidgetPayload, SteamWallImages, SteamWallUiState> {
    override fun render(snapshot: WidgetResult<SteamWallWidgetPayload>, images: SteamWallImages?): SteamWallUiState {
        val state = if (snapshot.status == WidgetAccessChecker.privacyStatus) {
            WidgetUiState.DisplayState.PRIVACY_BLOCKED
        } else {
            WidgetUiState.DisplayState.CONTENT
        }
        return SteamWallUiState(snapshot, images, state)
    }
}
