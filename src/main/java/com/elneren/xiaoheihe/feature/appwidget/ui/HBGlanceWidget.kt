package com.elneren.xiaoheihe.feature.appwidget.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.glance.appwidget.GlanceAppWidget

/**
 * Contravariant in T, so a widget typed for a general WidgetUiState can also render any more
 * specific state type.
 */
abstract class HBGlanceWidget<in T : WidgetUiState<*>> : GlanceAppWidget() {
    /**
     * Renders the widget's own content.
     */
    @Composable
    abstract fun renderContent(context: Context, uiState: T)

    /**
     * Shows the privacy notice when the widget is privacy-blocked, otherwise the widget's own content.
     */
    @Composable
    open fun HBWidgetContent(context: Context, style: Int, uiState: T) {
        // Only PRIVACY_BLOCKED replaces the content; every other display state reaches
        // renderContent.
        if (uiState.displayState == WidgetUiState.DisplayState.PRIVACY_BLOCKED) {
            PrivacyBlocked(context, style)
        } else {
            renderContent(context, uiState)
        }
    }
}
