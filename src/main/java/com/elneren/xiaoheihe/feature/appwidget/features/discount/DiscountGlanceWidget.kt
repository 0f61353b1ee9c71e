/*
 * Builds the discount app widget with Glance: each provide call resolves the platform widget id,
 * loads a DiscountUiState through DiscountWidgetUseCase, logs its status and hands it to the
 * shared HBGlanceWidget content. renderContent then narrows the generic state and delegates to
 * DiscountWidgetContent.
 */
package com.elneren.xiaoheihe.feature.appwidget.features.discount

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

internal class DiscountGlanceWidget(
    private val discountWidgetUseCase: DiscountWidgetUseCase = DiscountWidgetUseCase(),
) : HBGlanceWidget<WidgetUiState<*>>() {
    /**
     * Exact makes Glance compose the content for the widget's actual reported size.
     */
    override val sizeMode: SizeMode = SizeMode.Exact

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val appWidgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)
        // The state is loaded once, before provideContent, so the composition shows this snapshot
        // until provideGlance runs again.
        val uiState: DiscountUiState = discountWidgetUseCase.load(context, WidgetRequest(widgetId = appWidgetId))
        HBLog.info("[WidgetRefresh] provide discount widget, widgetId=$appWidgetId, state=${uiState.status()}")

        provideContent {
            GlanceTheme(colors = WidgetColorScheme.current) {
                HBWidgetContent(context, 0, uiState)
            }
        }
    }

    /**
     * The cast throws ClassCastException if it gets any state other than a DiscountUiState.
     */
    @Composable
    override fun renderContent(
        context: Context,
        state: WidgetUiState<*>,
    ) = RealContent(context, state as DiscountUiState)

    @SuppressLint("RestrictedApi")
    @Composable
    fun RealContent(
        context: Context,
        uiState: DiscountUiState,
    ) {
        DiscountWidgetContent(context = context, uiState = uiState)
    }
}
