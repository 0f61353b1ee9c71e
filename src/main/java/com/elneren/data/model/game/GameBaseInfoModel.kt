/*
 * Holds a game's basic information as an immutable data class, with every field defaulted so an
 * instance can be built from partial data.
 */
package com.elneren.data.model.game

import com.elneren.data.model.mall.GamePriceModel

/**
 * gameId defaults to an empty string and the rest to null or false; follow counts are kept as
 * strings.
 */
data class GameBaseInfoModel(
        val gameId: String = "",
        val name: String? = null,
        val gameType: String? = null,
        val isFree: Boolean = false,
        val ixrilinPrice: GamePriceModel? = null,
        val price: GamePriceModel? = null,
        val priceInfo: GamePriceModel? = null,
        val followState: String? = null,  // 关注状态
        val followNum: String? = null,  // 关注人数
        val protocol: String? = null,
        val hSrc :  String? = null
)
