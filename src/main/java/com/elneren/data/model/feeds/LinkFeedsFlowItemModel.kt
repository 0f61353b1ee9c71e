/*
 * Sealed base for link feed items: subclasses supply user, link, counters and ad data, while the
 * base derives a video check and a cached identity string from contentType, linkId, linkContent's
 * hash and linkStyle.
 */
package com.elneren.data.model.feeds

import com.elneren.basebbs.bean.BBSUserInfoObj
import com.elneren.data.bean.feeds.FeedbackCateObj
import com.elneren.data.model.community.CommunityLinkPostModel
import com.elneren.data.model.community.LinkStyle
import com.elneren.hbcommon.bean.ads.ADReportItem

sealed class LinkFeedsFlowItemModel(
    override val contentType: Int
) : IFeedsFlowItemModel {

    abstract val hSrc: String?

    abstract val user: BBSUserInfoObj?

    abstract val protocol: String?

    abstract val linkStyle: LinkStyle

    abstract val linkContent: IFeedFlowLinkContent

    abstract val linkId: Int

    abstract val linkAwardNum: Int

    abstract val adReport: ADReportItem?

    abstract val feedback: List<FeedbackCateObj>?

    abstract val commentNum: Int

    abstract val viewedNum: Int

    fun hasVideo() = linkStyle == LinkStyle.VIDEO_LINK

    /**
     * Lazy, so the string is built on first read, after subclass properties are set, and then
     * stays fixed even if linkContent's hash later changes.
     */
    private val uniqueItemModelIdDelegate by lazy {
        "$contentType-$linkId-${linkContent.hashCode()}-${linkStyle}"
    }

    override val uniqueItemModelId get() = uniqueItemModelIdDelegate

    interface ICommunityPostPreload {

        val communityPostPreload: CommunityLinkPostModel?

    }

}
