package com.elneren.xiaoheihe.bean.game

import androidx.compose.runtime.internal.StabilityInferred
import java.io.Serializable

/**
 * 封测
 */
@StabilityInferred(parameters = 0)
data class CloseBetaInfoObj(
    var plan_name: String?,  // 封测名称
    var plan_tag: String?,   // 封测标签
    var plan_id: String?,    // 封测 ID
    var appid: String?,      // 游戏 ID
    var date_start_text: String?, // 封测开始日期
    var date_end_text: String?,   // 封测结束日期
    var time_start_text: String?, // 封测开始时间
    var time_end_text: String?    // 封测结束时间
) : Serializable
