/*
 * Holds one feed-flow entry whose content is game comment link content, supplying through
 * overrides the properties LinkFeedsFlowItemModel declares.
 */
package com.elneren.data.model.feeds

import com.elneren.basebbs.bean.BBSUserInfoObj
import com.elneren.data.bean.feeds.FeedbackCateObj
import com.elneren.data.model.community.LinkStyle
import com.elneren.hbcommon.bean.ads.ADReportItem

/**
 * As a data class, equals, hashCode and copy use all eleven constructor properties; each instance
 * passes 42 upward, unlike the forward model's 40.
 */
data class GameCommentFeedsFlowItemModel(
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
    override val linkContent: IFeedFlowLinkContent.FeedsFlowGameCommentLinkContent
) : LinkFeedsFlowItemModel(42)
