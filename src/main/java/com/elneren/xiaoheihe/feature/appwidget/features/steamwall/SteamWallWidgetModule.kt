package com.elneren.xiaoheihe.feature.appwidget.features.steamwall

import com.elneren.xiaoheihe.feature.appwidget.core.IxriLinWidgetType
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetDataSource
import com.elneren.xiaoheihe.feature.appwidget.data.model.SteamWallWidgetPayload
import com.elneren.xiaoheihe.feature.appwidget.data.repository.SteamWallWidgetRepository

/** The Steam wall widget's kind and where its data comes from. */
object SteamWallWidgetModule {
    val type = IxriLinWidgetType.STEAM_WALL

    fun repository(): WidgetDataSource<SteamWallWidgetPayload> = SteamWallWidgetRepository
}
