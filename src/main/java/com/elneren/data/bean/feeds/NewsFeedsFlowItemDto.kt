/*
 * Extends the base link feed item with nested content read from the news_content key; content_type
 * defaults to 101 unless passed in.
 */
package com.elneren.data.bean.feeds

import com.google.gson.annotations.SerializedName
import com.elneren.data.bean.community.CommunityPostPreloadData
import com.elneren.hbuikit.bean.UiKitViewObj

open class NewsFeedsFlowItemDto(override val content_type: Int = 101, @SerializedName("news_content") var newsContent: LinkContentDto? = null
) : BaseLinkFeedsFlowItemDto() {
    /**
     * Holds hide_comment as a string, a bottom-left UI kit view and preload detail read from
     * preload_detail.
     */
    data class LinkContentDto(
        var hide_comment: String? = null,
        var bottom_left_uidsl: UiKitViewObj? = null,
        @SerializedName("preload_detail")
        var preloadDetail: CommunityPostPreloadData? = null
    )
}
