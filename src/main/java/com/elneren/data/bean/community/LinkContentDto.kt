/*
 * Holds one link content item as Gson maps it from JSON, with snake_case keys renamed onto
 * camelCase properties through SerializedName.
 */
package com.elneren.data.bean.community

import com.google.gson.annotations.SerializedName

/**
 * Body and stats are required, while every other block is nullable and defaults to null, so
 * callers must check which kind-specific content block is present.
 */
data class LinkContentDto(
    val body: LinkContentBodyDto,
    val stats: LinkContentStatsDto,
    val access: LinkContentAccessDto? = null,
    val config: LinkContentConfigDto? = null,

    @SerializedName("share_info")
    val share: LinkShareInfoDto? = null,

    @SerializedName("bbs_link_content")
    val bbsLinkContent: DetailBbsLinkContentDto? = null,

    @SerializedName("game_comment_content")
    val gameCommentContent: DetailGameCommentContentDto? = null,

    @SerializedName("web_content")
    val webContent: DetailWebContentDto? = null,

    @SerializedName("roll_room_content")
    val rollRoomContent: DetailRollRoomContentDto? = null,
)
