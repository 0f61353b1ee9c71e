package com.elneren.xiaoheihe.feature.appwidget.data.network

import com.elneren.hbcommon.network.ApiModule
import com.elneren.hbcommon.network.ClientConfig

/**
 * Each service is built once, on first access. serviceNoPara differs only by passing false to
 * createClient.
 */
internal object GameWidgetServiceGenerator {
    val service: GameWidgetApi by lazy {
        val factory = ApiModule()
        factory.createRetrofit(factory.getBaseUrl(), factory.createClient(ClientConfig.DEFAULT, true)).create(GameWidgetApi::class.java)
    }

    val serviceNoPara: GameWidgetApi by lazy {
        val factory = ApiModule()
        factory.createRetrofit(factory.getBaseUrl(), factory.createClient(ClientConfig.DEFAULT, false)).create(GameWidgetApi::class.java)
    }
}
