package com.elneren.xiaoheihe.feature.appwidget.features.steamwall

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.glance.GlanceId
import androidx.glance.GlanceTheme
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetRequest
import com.elneren.xiaoheihe.feature.appwidget.ui.HBGlanceWidget
import com.elneren.xiaoheihe.feature.appwidget.ui.WidgetColorScheme
import com.elneren.xiaoheihe.feature.appwidget.ui.WidgetUiState

class SteamWallGlanceWidget(
    private val useCase: SteamWallWidgetUseCase = SteamWallWidgetUseCase(),
) : HBGlanceWidget() {

    /**
     * Single composes one layout for the widget's minimum size, not one per available size.
     */
    override val sizeMode: SizeMode = SizeMode.Single

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // Turns the Glance id into the platform int id that the request and log use.
        val widgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)
        // The state is loaded once, before provideContent, so the composition shows this snapshot
        // and nothing inside it reloads.
        val state = useCase.load(context, WidgetRequest(widgetId = widgetId))
        HBLog.info("[WidgetRefresh] provide steam-wall widget, widgetId=$widgetId, state=${state.stateName()}")
        provideContent {
            GlanceTheme(colors = WidgetColorScheme.colorScheme()) {
                HBWidgetContent(context, widgetId = 0, state)
            }
        }
    }

    @Composable
    override fun renderContent(context: Context, state: WidgetUiState) {
        // Only a SteamWallUiState may reach here; any other WidgetUiState makes this cast throw
        // ClassCastException.
        RealContent(context, state as SteamWallUiState)
    }

    @SuppressLint("RestrictedApi")
    @Composable
    fun RealContent(context: Context, uiState: SteamWallUiState) {
        steamWallContent(context, uiState)
    }
}
