/*
 * Holds one feed-flow link entry whose content is the style-configurable variant, with counts,
 * author, feedback options, ad report and an optional preloaded community post.
 */
package com.elneren.data.model.feeds

import com.elneren.basebbs.bean.BBSUserInfoObj
import com.elneren.data.bean.feeds.FeedbackCateObj
import com.elneren.data.model.community.CommunityLinkPostModel
import com.elneren.data.model.community.LinkStyle
import com.elneren.hbcommon.bean.ads.ADReportItem

/**
 * Only linkId, linkStyle and linkContent must be given; counts default to 0 and the rest to null.
 * Every instance passes the constant 102 to the base constructor.
 */
data class ConfigStyleLinkFeedsFlowItemModel(
    override val linkId: Int,
    override val linkStyle: LinkStyle,
    override val commentNum: Int = 0,
    override val linkAwardNum: Int = 0,
    override val viewedNum: Int = 0,
    override val user: BBSUserInfoObj? = null,
    override val feedback: List<FeedbackCateObj>? = null,
    override val hSrc: String? = null,
    override val adReport: ADReportItem? = null,
    override val protocol: String? = null,
    override val linkContent: IFeedFlowLinkContent.FeedsFlowStyleConfigurableLinkContent,
    override val communityPostPreload: CommunityLinkPostModel? = null,
) : LinkFeedsFlowItemModel(102), LinkFeedsFlowItemModel.ICommunityPostPreload
