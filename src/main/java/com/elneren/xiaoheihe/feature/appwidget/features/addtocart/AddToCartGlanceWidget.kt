/*
 * Supplies the add-to-cart widget's content when Glance asks for it. provideGlance maps the Glance
 * id to the platform widget id, loads state through the use case, and logs the result. It then
 * starts composition with the app's color scheme, and renderContent draws that state with
 * drawAddToCartWidgetContent.
 */
package com.elneren.xiaoheihe.feature.appwidget.features.addtocart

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

internal class AddToCartGlanceWidget(
    private val useCase: AddToCartWidgetUseCase = AddToCartWidgetUseCase(),
) : HBGlanceWidget<AddToCartWidgetState>() {
    /**
     * Exact size mode has Glance compose content for each exact size the host reports, not fixed
     * size buckets.
     */
    override val sizeMode: SizeMode = SizeMode.Exact

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val widgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)
        val request = WidgetRequest(widgetId = widgetId)
        // The state is loaded once, before provideContent, so the composition holds this snapshot.
        // Newer data appears only when Glance runs provideGlance again.
        val ui: AddToCartWidgetState = useCase.load(context, request)
        HBLog.info(
            "[WidgetRefresh] provide add-to-cart widget, widgetId=$widgetId, " +
                "state=${ui.status}",
        )
        provideContent {
            GlanceTheme(colors = WidgetColorScheme.current) {
                HBWidgetContent(context, 1, ui)
            }
        }
    }

    @Composable
    override fun renderContent(context: Context, uiState: AddToCartWidgetState) {
        drawAddToCartWidgetContent(
            context = context,
            uiState = uiState,
        )
    }
}
