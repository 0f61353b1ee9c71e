/*
 * Link feed item whose card is built from server-chosen views; content_type defaults to 102 and
 * link_content holds the layout data.
 */
package com.elneren.data.bean.feeds

import com.google.gson.annotations.SerializedName
import com.elneren.data.bean.community.CommunityPostPreloadData
import com.elneren.hbuikit.bean.UiKitViewObj

class ConfigStyleFeedsFlowItemDto(
    override val content_type: Int = 102,
    @SerializedName("link_content")
    var linkContent: LinkContentDto? = null
) : BaseLinkFeedsFlowItemDto() {

    /**
     * The top, content and bottom view types pick the views for the card's three regions, and the
     * uidsl fields carry UI kit data; preloadDetail comes from preload_detail.
     */
    data class LinkContentDto(
        var top_view_type: Int = 0,  // 顶部view
        var content_view_type: Int = 0,   // 内容view
        var bottom_view_type: Int = 0, // 底部view
        var positions: BBSLinkImagePositionObj? = null,
        var bottom_uidsl: UiKitViewObj? = null, // 底部View uikit数据
        var sub_uidsl: UiKitViewObj? = null,
        var user_right_uidsl: UiKitViewObj? = null,
        var content_view_news_config: ContentViewNewsConfig? = null, // news样式的视图
        @SerializedName("preload_detail")
        var preloadDetail: CommunityPostPreloadData? = null  // 预加载的详情内容
    )
}
