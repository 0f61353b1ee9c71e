/*
 * Serializable upload payload that pairs a nullable last-played Long with a nullable list of
 * usage-time entries.
 */
package com.elneren.data.bean.UsageStatistics

import java.io.Serializable

data class UploadUsageInfoObj(
        // 	产品id
        var bundle_id: String?,
        var last_played: Long?,
        // 	游玩时间日志
        var play_time: List<DetailTotalUsageTimeObj>?
) : Serializable
