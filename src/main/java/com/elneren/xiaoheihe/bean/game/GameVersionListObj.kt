package com.elneren.xiaoheihe.bean.game

import java.io.Serializable

/**
 * 游戏版本列表信息
 */
data class GameVersionListObj(
    var list: MutableList<GameObj>?,
    var key_point: String?,
    var is_use_new_style: String?
) : Serializable
