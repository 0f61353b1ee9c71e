package com.elneren.xiaoheihe.feature.appwidget.features.discount

import com.elneren.xiaoheihe.feature.appwidget.core.IxriLinWidgetType
import com.elneren.xiaoheihe.feature.appwidget.data.source.GameWidgetRemoteDataSource

/** The discount widget's kind and where its data comes from. */
object DiscountWidgetSpec {
    val type = IxriLinWidgetType.DISCOUNT

    fun dataSource() = GameWidgetRemoteDataSource()
}
