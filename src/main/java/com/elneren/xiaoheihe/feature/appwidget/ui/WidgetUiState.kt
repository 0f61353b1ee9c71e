package com.elneren.xiaoheihe.feature.appwidget.ui

/** How a widget shows its result, drawn from data of type [T]. */
interface WidgetUiState<out T> {
    val displayState: DisplayState

    enum class DisplayState {
        /** The server's data (or the last snapshot of it). */
        CONTENT,
        /** The privacy agreement is not accepted: the widget shows the fallback view. */
        PRIVACY_BLOCKED,
    }
}
