package com.elneren.xiaoheihe.feature.appwidget.core

/** A widget's data as the server (or the snapshot cache) gave it, with the server's status. */
data class WidgetResult<T>(
    val type: IxriLinWidgetType,
    val payload: T? = null,
    val status: String? = null,
    val message: String? = null,
    val updatedAt: Long = System.currentTimeMillis(),
    val successful: Boolean = true,
)
