/*
 * Connects the Steam wall Glance widget to Android's app widget broadcasts and mirrors enable,
 * disable and update events into AppWidgetStatus. Each lifecycle method first offers the call to
 * Robust's PatchProxy. Only when no patch reports the call as supported does it run the Glance
 * default and the status update.
 */
package com.elneren.xiaoheihe.feature.appwidget.features.steamwall

import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import com.elneren.xiaoheihe.feature.appwidget.AppWidgetStatus
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class SteamWallGlanceWidgetReceiver : GlanceAppWidgetReceiver() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override val glanceAppWidget: GlanceAppWidget
        get() = widget
    /**
     * Created once per receiver instance, and the glanceAppWidget getter returns this same object
     * on every call.
     */
    private val widget: GlanceAppWidget = SteamWallGlanceWidget()
    override fun onDisabled(context: Context) {
        if (!PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 35856, arrayOf(Context::class.java), Void.TYPE).isSupported) {
            super.onDisabled(context)
            AppWidgetStatus.onWidgetDisabled(context)
        }
    }

    override fun onEnabled(context: Context) {
        if (!PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 35855, arrayOf(Context::class.java), Void.TYPE).isSupported) {
            super.onEnabled(context)
            AppWidgetStatus.onWidgetEnabled(context)
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        if (!PatchProxy.proxy(arrayOf(context, appWidgetManager, appWidgetIds), this, changeQuickRedirect, false, 35854, arrayOf(Context::class.java, AppWidgetManager::class.java, IntArray::class.java), Void.TYPE).isSupported) {
            // An update also marks the widget enabled, and does so before Glance's own update
            // runs, whereas onEnabled calls super first.
            AppWidgetStatus.onWidgetEnabled(context)
            super.onUpdate(context, appWidgetManager, appWidgetIds)
        }
    }
}
