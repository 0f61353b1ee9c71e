/*
 * Groups a post's body and stats, plus an optional bbs_link_content object, for Gson mapping.
 */
package com.elneren.data.bean.community

import com.google.gson.annotations.SerializedName

data class CommunityPostPreloadData(
    val body: LinkContentBodyDto,
    val stats: LinkContentStatsDto,
    @SerializedName("bbs_link_content")
    val bbsLinkContent: DetailBbsLinkContentDto?,
)
