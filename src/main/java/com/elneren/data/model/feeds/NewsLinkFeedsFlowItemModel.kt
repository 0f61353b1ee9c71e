/*
 * Holds one news link entry in the feed flow as immutable data, overriding the
 * LinkFeedsFlowItemModel properties and also exposing an optional preloaded community post through
 * ICommunityPostPreload.
 */
package com.elneren.data.model.feeds

import com.elneren.basebbs.bean.BBSUserInfoObj
import com.elneren.data.bean.feeds.FeedbackCateObj
import com.elneren.data.model.community.CommunityLinkPostModel
import com.elneren.data.model.community.LinkStyle
import com.elneren.hbcommon.bean.ads.ADReportItem

/**
 * Only linkId, linkStyle and linkContent must be passed; counts default to zero, the rest to null,
 * and the superclass always gets 101.
 */
data class NewsLinkFeedsFlowItemModel(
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

    override val linkContent: IFeedFlowLinkContent.FeedsFlowNewsLinkContent,

    override val communityPostPreload: CommunityLinkPostModel? = null,
) : LinkFeedsFlowItemModel(101), LinkFeedsFlowItemModel.ICommunityPostPreload
