package com.elneren.xiaoheihe.feature.appwidget.core

import android.content.Context

/** Turns a widget's data and cached images into what its provider draws. */
interface WidgetRenderer<P : Any, I, R> {
    fun render(snapshot: WidgetResult<P>, images: I?): R
}

/**
 * Loads one kind of widget. The base load answers for every widget before any request: while the
 * privacy agreement is not accepted, the renderer gets the "privacy_not_agreed" status.
 */
abstract class WidgetUseCase<P : Any, R> {
    abstract val widgetType: IxriLinWidgetType
    abstract val renderer: WidgetRenderer<P, *, R>

    open suspend fun load(context: Context, request: WidgetRequest): R? {
        if (WidgetAccessChecker.isAccessible(context)) return null
        return renderer.render(
            WidgetResult(type = widgetType, status = WidgetAccessChecker.privacyStatus, successful = false),
            null,
        )
    }
}
