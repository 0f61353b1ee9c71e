/*
 * Holds one feed-flow entry whose content is forward link content, supplying through overrides the
 * properties that LinkFeedsFlowItemModel declares.
 */
package com.elneren.data.model.feeds

import com.elneren.basebbs.bean.BBSUserInfoObj
import com.elneren.data.bean.feeds.FeedbackCateObj
import com.elneren.data.model.community.LinkStyle
import com.elneren.hbcommon.bean.ads.ADReportItem

/**
 * Only linkId, linkStyle and linkContent are required; counts default to 0 and other fields to
 * null, and every instance passes 40 to the parent constructor.
 */
data class ForwardFeedsFlowItemModel(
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
    override val linkContent: IFeedFlowLinkContent.FeedsFlowForwardLinkContent
) : LinkFeedsFlowItemModel(40)
