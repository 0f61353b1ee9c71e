package com.elneren.xiaoheihe.feature.appwidget.features.sign

import com.elneren.xiaoheihe.feature.appwidget.core.IxriLinWidgetType
import com.elneren.xiaoheihe.feature.appwidget.data.source.GameWidgetRemoteDataSource

/** The sign-in widget's kind and where its data comes from. */
object SignWidgetConfig {
    val type = IxriLinWidgetType.USER_SIGN

    fun dataSource() = GameWidgetRemoteDataSource()
}
