package com.elneren.xiaoheihe.bean.game

import java.io.Serializable

/**
 * 游戏版本信息
 */
data class GameVersionObj(
    var more_protocol: String?,
    var games: List<GameObj>?
) : Serializable
