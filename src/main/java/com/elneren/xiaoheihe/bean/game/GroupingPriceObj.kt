package com.elneren.xiaoheihe.bean.game

import java.io.Serializable

/**
 * 拼团价格信息
 */
data class GroupingPriceObj(
    var price: String?,
    var desc: String?,
    var deadline_timestamp: String?
) : Serializable
