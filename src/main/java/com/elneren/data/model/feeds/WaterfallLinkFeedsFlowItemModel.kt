/*
 * Holds one waterfall-style link card for a feed: its counts, author, feedback options, ad report
 * data, typed link content and an optional preloaded community post. It passes 105 to
 * LinkFeedsFlowItemModel and fills the parent's link properties from its constructor. equals,
 * hashCode and toString are written out by hand over all fourteen properties. Each of them first
 * asks the Robust PatchProxy whether changeQuickRedirect supplies a result, and runs its own body
 * only when it does not. The static changeQuickRedirect field is the only state the three methods
 * share.
 */
package com.elneren.data.model.feeds

import com.elneren.basebbs.bean.BBSUserInfoObj
import com.elneren.data.bean.FeedbackCtxDto
import com.elneren.data.bean.feeds.FeedbackCateObj
import com.elneren.data.model.community.CommunityLinkPostModel
import com.elneren.data.model.community.LinkStyle
import com.elneren.hbcommon.bean.ads.ADReportItem
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * cardTag is the only property that is not an override. linkId, linkStyle and linkContent have no
 * defaults and so must always be given.
 */
data class WaterfallLinkFeedsFlowItemModel(
    override val linkId: Int,
    override val linkStyle: LinkStyle,
    override val commentNum: Int = 0,
    override val linkAwardNum: Int = 0,
    override val viewedNum: Int = 0,
    override val user: BBSUserInfoObj? = null,
    override val feedback: List<FeedbackCateObj>? = null,
    override val feedbackConfig: FeedbackCtxDto? = null,
    override val hSrc: String? = null,
    override val adReport: ADReportItem? = null,
    override val protocol: String? = null,
    override val linkContent: IFeedFlowLinkContent.FeedsFlowWaterfallLinkContent,
    override val communityPostPreload: CommunityLinkPostModel? = null, //使用预加载数据
    val cardTag: String? = null
) : LinkFeedsFlowItemModel(105),
    LinkFeedsFlowItemModel.ICommunityPostPreload {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf(other),
            this,
            changeQuickRedirect,
            false,
            7952,
            arrayOf<Class<*>>(Any::class.java),
            Boolean::class.javaPrimitiveType
        )
        // Only a supported proxy result is used, and it is cast directly to Boolean. Otherwise
        // control falls through to the property-by-property comparison.
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        if (this === other) return true
        // The class is final, so a subclass instance can never count as equal.
        if (other !is WaterfallLinkFeedsFlowItemModel) return false

        // The primitive counts are checked first, so a mismatch ends the comparison cheaply. The
        // nullable properties use Kotlin's ==, which treats null on both sides as equal.
        if (this.linkId != other.linkId) return false
        if (this.linkStyle != other.linkStyle) return false
        if (this.commentNum != other.commentNum) return false
        if (this.linkAwardNum != other.linkAwardNum) return false
        if (this.viewedNum != other.viewedNum) return false
        if (this.user != other.user) return false
        if (this.feedback != other.feedback) return false
        if (this.feedbackConfig != other.feedbackConfig) return false
        if (this.hSrc != other.hSrc) return false
        if (this.adReport != other.adReport) return false
        if (this.protocol != other.protocol) return false
        if (this.linkContent != other.linkContent) return false
        if (this.communityPostPreload != other.communityPostPreload) return false
        if (this.cardTag != other.cardTag) return false

        return true
    }

    override fun hashCode(): Int {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            7951,
            arrayOf<Class<*>>(),
            Int::class.javaPrimitiveType
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        // Each step multiplies by 31 and adds the next hash, and Int overflow wraps silently. For
        // example, linkId 5 with a linkStyle hash of 2 gives 31*5+2=157; a commentNum of 0 then
        // gives 31*157=4867.
        var result = linkId
        result = 31 * result + linkStyle.hashCode()
        result = 31 * result + commentNum
        result = 31 * result + linkAwardNum
        result = 31 * result + viewedNum
        // hashCode on a nullable reference returns 0 for null, so a missing user only multiplies
        // the running result by 31.
        result = 31 * result + user.hashCode()
        result = 31 * result + feedback.hashCode()
        result = 31 * result + feedbackConfig.hashCode()
        result = 31 * result + hSrc.hashCode()
        result = 31 * result + adReport.hashCode()
        result = 31 * result + protocol.hashCode()
        result = 31 * result + linkContent.hashCode()
        result = 31 * result + communityPostPreload.hashCode()
        result = 31 * result + cardTag.hashCode()
        return result
    }

    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            7950,
            arrayOf<Class<*>>(),
            String::class.java
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        // Properties appear in declaration order. Nested values print with their own toString, and
        // nulls print as "null".
        return "WaterfallLinkFeedsFlowItemModel(linkId=$linkId, linkStyle=$linkStyle, commentNum=$commentNum, " +
            "linkAwardNum=$linkAwardNum, viewedNum=$viewedNum, user=$user, feedback=$feedback, " +
            "feedbackConfig=$feedbackConfig, hSrc=$hSrc, adReport=$adReport, protocol=$protocol, " +
            "linkContent=$linkContent, communityPostPreload=$communityPostPreload, " +
            "cardTag=$cardTag)"
    }
}
