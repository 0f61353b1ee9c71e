/*
 * Models one feed-flow entry for a game comment list link, passing the fixed value -3 to its
 * LinkFeedsFlowItemModel supertype, which declares every property it overrides.
 */
package com.elneren.data.model.feeds

import com.elneren.basebbs.bean.BBSUserInfoObj
import com.elneren.data.bean.feeds.FeedbackCateObj
import com.elneren.data.model.community.LinkStyle
import com.elneren.hbcommon.bean.ads.ADReportItem

/**
 * Only linkId, linkStyle and linkContent must be supplied; counts default to zero and the other
 * fields to null.
 */
data class GameCommentListFeedsFlowItemModel(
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
    override val linkContent: IFeedFlowLinkContent.FeedsFlowGameCommentListLinkContent
) : LinkFeedsFlowItemModel(-3)
