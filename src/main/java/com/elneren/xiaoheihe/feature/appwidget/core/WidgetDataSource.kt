package com.elneren.xiaoheihe.feature.appwidget.core

/** Where a widget's data comes from: one load a request. */
interface WidgetDataSource<T> {
    suspend fun load(request: WidgetRequest): WidgetResult<T>
}
