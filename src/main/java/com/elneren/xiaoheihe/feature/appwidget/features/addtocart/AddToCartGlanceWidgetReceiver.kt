/*
 * Ties AddToCartGlanceWidget to the platform's widget broadcasts. It also keeps AppWidgetStatus in
 * step with widget lifecycle events, marking widgets enabled or disabled as the host reports
 * changes.
 */
package com.elneren.xiaoheihe.feature.appwidget.features.addtocart

import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import com.elneren.xiaoheihe.feature.appwidget.AppWidgetStatus

internal class AddToCartGlanceWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = AddToCartGlanceWidget()

    /**
     * 系统触发的更新入口。
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        // Enabled status is recorded on every update, not only in onEnabled, before Glance
        // refreshes the given ids.
        AppWidgetStatus.onWidgetEnabled(context)
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        AppWidgetStatus.onWidgetEnabled(context)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        // Android calls onDisabled when the last instance of this widget is removed.
        AppWidgetStatus.onWidgetDisabled(context)
    }
}
