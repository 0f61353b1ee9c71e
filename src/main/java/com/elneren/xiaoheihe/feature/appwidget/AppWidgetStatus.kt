package com.elneren.xiaoheihe.feature.appwidget

import android.content.Context

/** Remembers whether a widget of the app is placed on the home screen. */
object AppWidgetStatus {
    private const val prefsName = "ixrilin_widget_status"
    private const val enabledKey = "enabled"

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    fun onWidgetEnabled(context: Context) {
        prefs(context).edit().putBoolean(enabledKey, true).apply()
    }

    fun onWidgetDisabled(context: Context) {
        prefs(context).edit().putBoolean(enabledKey, false).apply()
    }
}
