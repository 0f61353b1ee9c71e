package com.elneren.xiaoheihe.feature.appwidget.features.discount

import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import com.elneren.xiaoheihe.feature.appwidget.AppWidgetStatus

/**
 * Android 系统通过 receiver 注册入口触发小组件刷新。
 */
internal class DiscountGlanceWidgetReceiver : GlanceAppWidgetReceiver() {
    /**
     * Each receiver instance creates its own widget, and with it its own default
     * DiscountWidgetUseCase.
     */
    override val glanceAppWidget: GlanceAppWidget = DiscountGlanceWidget()

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        AppWidgetStatus.onWidgetEnabled(context)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        AppWidgetStatus.onWidgetDisabled(context)
    }

    /**
     * AppWidgetStatus.onWidgetEnabled runs on every update, not only on the first enable, so it must
     * tolerate repeated calls.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        // 先调用 AppWidgetStatus.onWidgetEnabled，再进入 Glance 框架处理。
        AppWidgetStatus.onWidgetEnabled(context)
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }
}
