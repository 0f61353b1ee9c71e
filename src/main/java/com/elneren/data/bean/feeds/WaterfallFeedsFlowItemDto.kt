/*
 * Feed item whose content type defaults to 105, with an optional waterfall card holding a
 * thumbnail, preload detail and a tag.
 */
package com.elneren.data.bean.feeds

import com.elneren.data.bean.community.CommunityPostPreloadData

class WaterfallFeedsFlowItemDto(
    override val content_type: Int = 105,
    var waterfall_content: WaterfallContentDto? = null
) : BaseLinkFeedsFlowItemDto() {

    data class WaterfallContentDto(
        var thumb: WaterfallThumbDto? = null, // 封面图
        var preload_detail: CommunityPostPreloadData? = null,
        var card_tag: String? = null
    )

    /**
     * Width, height and ratio are nullable strings rather than numbers, so any arithmetic on them
     * needs parsing and a null check first.
     */
    data class WaterfallThumbDto(
        var url: String?=null,
        var width: String?=null,
        var height: String?=null,
        var ratio: String?=null, // 宽高比例
        var fill_type: String? = null // 填充类型
    )
}
