/*
 * Models one feed-flow entry for a draft link by overriding the properties of
 * LinkFeedsFlowItemModel, with linkContent narrowed to the draft content type.
 */
package com.elneren.data.model.feeds

import com.elneren.basebbs.bean.BBSUserInfoObj
import com.elneren.data.bean.feeds.FeedbackCateObj
import com.elneren.data.model.community.LinkStyle
import com.elneren.hbcommon.bean.ads.ADReportItem

/**
 * Only linkId, linkStyle and linkContent are required; counts default to 0 and optional fields to
 * null. Every instance passes the fixed value 104 to the superclass.
 */
data class DraftLinkFeedsFlowItemModel(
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
    override val linkContent: IFeedFlowLinkContent.FeedsFlowDraftLinkContent,
) : LinkFeedsFlowItemModel(104)
