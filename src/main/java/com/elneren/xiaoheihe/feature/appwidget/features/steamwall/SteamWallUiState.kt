package com.elneren.xiaoheihe.feature.appwidget.features.steamwall

import com.elneren.xiaoheihe.feature.appwidget.core.WidgetResult
import com.elneren.xiaoheihe.feature.appwidget.data.image.SteamWallImages
import com.elneren.xiaoheihe.feature.appwidget.data.model.SteamWallWidgetPayload
import com.elneren.xiaoheihe.feature.appwidget.ui.WidgetUiState

/** What the Steam wall widget draws: the player's wall, its images, and where a tap goes. */
data class SteamWallUiState(
    val snapshot: WidgetResult<SteamWallWidgetPayload>,
    val images: SteamWallImages?,
    override val displayState: WidgetUiState.DisplayState,
) : WidgetUiState<SteamWallWidgetPayload> {
    /** The page the tap opens (the server's protocol). */
    val target: String? get() = snapshot.payload?.protocol

    /** The display state and the server's status, for the log. */
    fun stateName(): String = "$displayState/${snapshot.status}"
}
