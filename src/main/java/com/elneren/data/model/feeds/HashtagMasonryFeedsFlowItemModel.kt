/*
 * Holds one link item for a hashtag masonry feed: its counts, author, feedback options, ad report
 * and basic link content, all fixed at construction and exposed as overrides of the base link
 * model. Equality, hashing and the text form are built field by field over the same eleven
 * properties, so two items match exactly when every one of those values matches.
 */
package com.elneren.data.model.feeds

import com.elneren.basebbs.bean.BBSUserInfoObj
import com.elneren.data.bean.feeds.FeedbackCateObj
import com.elneren.data.model.community.LinkStyle
import com.elneren.hbcommon.bean.ads.ADReportItem

/**
 * Hand-written equals, hashCode and toString replace the generated ones. The superclass argument
 * (-2) is the same for every instance.
 */
data class HashtagMasonryFeedsFlowItemModel(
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
    override val linkContent: IFeedFlowLinkContent.FeedsFlowBasicLinkContent,
) : LinkFeedsFlowItemModel(-2) {

    /**
     * Checks identity first, then the exact type, then each property in declaration order, and
     * stops at the first difference. Nullable properties compare equal when both are null, and any
     * state held only by the superclass is not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HashtagMasonryFeedsFlowItemModel) return false

        if (linkId != other.linkId) return false
        if (linkStyle != other.linkStyle) return false
        if (commentNum != other.commentNum) return false
        if (linkAwardNum != other.linkAwardNum) return false
        if (viewedNum != other.viewedNum) return false
        if (user != other.user) return false
        if (feedback != other.feedback) return false
        if (hSrc != other.hSrc) return false
        if (adReport != other.adReport) return false
        if (protocol != other.protocol) return false
        if (linkContent != other.linkContent) return false

        return true
    }

    /**
     * Folds the same properties that equals compares, so equal items hash alike. Each step
     * multiplies by 31 and adds the next value, a null adds 0, and Int overflow wraps silently.
     * With linkId 7, the second step gives 217 plus the linkStyle hash.
     */
    override fun hashCode(): Int {
        var result = linkId
        result = 31 * result + linkStyle.hashCode()
        result = 31 * result + commentNum
        result = 31 * result + linkAwardNum
        result = 31 * result + viewedNum
        result = 31 * result + (user?.hashCode() ?: 0)
        result = 31 * result + (feedback?.hashCode() ?: 0)
        result = 31 * result + (hSrc?.hashCode() ?: 0)
        result = 31 * result + (adReport?.hashCode() ?: 0)
        result = 31 * result + (protocol?.hashCode() ?: 0)
        result = 31 * result + linkContent.hashCode()
        return result
    }

    /**
     * Names every property in turn, and nested objects print through their own toString.
     */
    override fun toString(): String {
        return "HashtagMasonryFeedsFlowItemModel(" +
                "linkId=$linkId, " +
                "linkStyle=$linkStyle, " +
                "commentNum=$commentNum, " +
                "linkAwardNum=$linkAwardNum, " +
                "viewedNum=$viewedNum, " +
                "user=$user, " +
                "feedback=$feedback, " +
                "hSrc=$hSrc, " +
                "adReport=$adReport, " +
                "protocol=$protocol, " +
                "linkContent=$linkContent)"
    }
}
