/*
 * Carries the counters and per-viewer flags for a link content item, filled from snake_case JSON
 * keys.
 */
package com.elneren.data.bean.community

import com.google.gson.annotations.SerializedName

/**
 * Built in code without a follow status, followStatus falls back to the FOLLOWABLE state's code,
 * and battery falls back to null.
 */
data class LinkContentStatsDto(
    @SerializedName("comment_num")
    val commentNum: Int,

    @SerializedName("link_award_num")
    val linkAwardNum: Int,

    @SerializedName("favour_count")
    val favourCount: Int,

    @SerializedName("is_award_link")
    val isAwardLink: String,

    @SerializedName("is_favour")
    val isFavour: String,

    @SerializedName("follow_status")
    val followStatus: Int = UserFollowState.FOLLOWABLE.followStateCode,

    val battery: LinkBatteryObj? = null,
)
