package com.elneren.xiaoheihe.feature.appwidget.data.network

import com.elneren.hbcommon.network.NetworkConfig
import com.elneren.hbcommon.network.ServiceFactory

/**
 * Each service is built once, on first access. serviceNoPara differs only by using the NoPara
 * builder and passing false to buildClient.
 */
internal object GameWidgetServiceGenerator {
    val service: GameWidgetApi by lazy {
        val factory = ServiceFactory.getInstance()
        factory.buildRetrofit(factory.getBaseUrl(), factory.buildClient(NetworkConfig, true)).create(GameWidgetApi::class.java)
    }

    val serviceNoPara: GameWidgetApi by lazy {
        val factory = ServiceFactory.getInstance()
        factory.buildRetrofitNoPara(factory.getBaseUrl(), factory.buildClient(NetworkConfig, false)).create(GameWidgetApi::class.java)
    }
}
