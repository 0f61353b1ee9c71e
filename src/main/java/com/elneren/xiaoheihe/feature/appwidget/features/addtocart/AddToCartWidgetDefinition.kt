package com.elneren.xiaoheihe.feature.appwidget.features.addtocart

import com.elneren.xiaoheihe.feature.appwidget.core.IxriLinWidgetType
import com.elneren.xiaoheihe.feature.appwidget.data.source.GameWidgetRemoteDataSource

/** The add-to-cart widget's kind and where its data comes from. */
object AddToCartWidgetDefinition {
    val type = IxriLinWidgetType.ADD_TO_CART

    fun dataSource() = GameWidgetRemoteDataSource()
}
