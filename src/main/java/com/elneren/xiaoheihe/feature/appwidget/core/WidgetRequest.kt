package com.elneren.xiaoheihe.feature.appwidget.core

/** What a widget asks the server for: one placed widget or all of a kind, and extra query values. */
data class WidgetRequest(
    val widgetId: Number? = null,
    val isRefresh: Boolean = false,
    val extraParams: Map<String, String> = emptyMap(),
)
