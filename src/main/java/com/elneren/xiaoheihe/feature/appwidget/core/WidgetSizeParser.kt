package com.elneren.xiaoheihe.feature.appwidget.core

import android.appwidget.AppWidgetManager
import android.os.Bundle

/** Reads a placed widget's size (dp) from its options. */
object WidgetSizeParser {
    fun readWidth(options: Bundle?): Int = options?.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) ?: 0

    /** Whether the launcher has given the placed widget its size yet. */
    fun isResolved(options: Bundle?): Boolean =
        readWidth(options) > 0 && (options?.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT) ?: 0) > 0
}
